/*
 * Lays out up to four images from a list of relative paths as a grid of nested LinearLayouts: one
 * square image, two side by side, three as one tall image beside a column of two, or four and more
 * as two rows of two with the rest dropped. setmUrls and setmUrl change the list and call
 * initView, which posts the build so it can read the width captured in onLayout. Each image's size
 * comes from that width and the pixel margin. Glide loads each image into a cropping ImageView
 * from the Properties prefix plus the path.
 */
package com.sellara.gx.wtsm.ui.friendcircle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.utils.Properties;

import java.util.ArrayList;
import java.util.List;

public class ImageGroupView extends LinearLayout {

    private Context mContext;

    private List<String> mUrls = new ArrayList<>();//图片的地址链接
    /**
     * Holds pixels once the constructor has converted the default; setmMargin also stores pixels.
     */
    private int mMargin = 1;//图片间的距离,默认为1dp
    /**
     * Stays 0 until the first onLayout call, so sizes worked out before any layout are based on 0.
     */
    private int width;//控件的宽度
    /**
     * Equals the image count capped at 4, and also serves as the divisor in the row arithmetic
     * below.
     */
    private int countRow;//布局样式，可选：1,2,3,4
    private int imgWidth;//图片的宽度
    private int imgHeight;//图片的高度
    /**
     * Every build rewrites this to the smaller of the list size and 4, so the starting value only
     * matters before the first build.
     */
    private int maxPhoto = 4;//最多显示图片的数量
    private ImgIndexListeren mImgIndexListeren;

    /**
     * Every constructor ends here: rows stack vertically, and the default margin is converted once
     * so the field holds pixels from here on.
     */
    public ImageGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        setOrientation(VERTICAL);
        mMargin = dp2px(mContext, mMargin);
    }

    public ImageGroupView(Context context) {
        this(context, null);
    }

    public ImageGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The width is read after super has laid out the children; the posted build in initView
        // uses it.
        super.onLayout(changed, l, t, r, b);
        //得到布局后控件的宽度
        width = getWidth();
    }

    /**
     * The children change only when the posted build runs, not during this call itself.
     */
    public void initView() {
        removeAllViews();

        // The build is posted so it runs after a pending layout has set width. Views are removed
        // right away, so an empty list leaves the group empty, and again by each build, so that
        // builds queued by several calls leave one set of rows.
        post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                if (mUrls.size() == 0) {
                    return;
                } else {
                    // Example at width 721 px and a 3 px margin: one image is 721 by 721, two are
                    // (721-3)/2 = 359 wide and 721 tall, and three or more use 359 by 359 cells.
                    if (mUrls.size() == 1) {
                        imgWidth = width;
                        imgHeight = width;
                        countRow = 1;
                    } else if (mUrls.size() == 2) {
                        imgWidth = (width - mMargin) / 2;
                        imgHeight = width;
                        countRow = 2;
                    } else if (mUrls.size() == 3) {
                        imgWidth = (width - mMargin) / 2;
                        imgHeight = (width - mMargin) / 2;
                        countRow = 3;
                    } else {
                        imgWidth = (width - mMargin) / 2;
                        imgHeight = (width - mMargin) / 2;
                        countRow = 4;
                    }

                    //需要显示的图片的行数，通过此值控制图片的底边距
                    int countCol = 1;
                    // countCol counts rows of cells: it is 2 only for the two-by-two grid, and at
                    // most four images are drawn.
                    if (mUrls.size() >= 4) {
                        countCol = 2;
                        maxPhoto = 4;
                    } else {
                        maxPhoto = mUrls.size();
                    }

                    LinearLayout waiLayout = null;//横向的行布局
                    LinearLayout tLayout = null;//三图样式中右侧的纵向布局

                    for (int i = 0; i < maxPhoto; i++) {
                        //第一张图片时，或四图样式的第三张图片时，新建一行
                        if (i == 0 || (i == 2 && countRow == 4)) {
                            waiLayout = new LinearLayout(mContext);
                            waiLayout.setOrientation(HORIZONTAL);
                            waiLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }

                        // In the three-image layout the second and third images go into this
                        // column, which sits to the right of the tall first image.
                        if (i == 1 && countRow == 3) {
                            tLayout = new LinearLayout(mContext);
                            tLayout.setOrientation(VERTICAL);
                            tLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }

                        ImageView img = new ImageView(mContext);
                        //-------------------------------- 设置布局属性 -----------------------------------
                        LayoutParams p = null;
                        // The first of three images is as tall as the full width, so it spans the
                        // stacked pair on its right.
                        if (i == 0 && countRow == 3) {
                            p = new LayoutParams(imgWidth, width);
                        } else {
                            p = new LayoutParams(imgWidth, imgHeight);
                        }
                        //每张图片都设置左边距和上边距
                        p.leftMargin = mMargin;
                        p.topMargin = mMargin;
                        //只有单张图片时设置右边距
                        if ((1 % countRow) + i == 0) {
                            p.rightMargin = mMargin;
                        }
                        //根据图片所在的行数设置底边距
                        int rowCount = 0;
                        // rowCount is the 1-based row of index i with countRow cells per row; with
                        // three images, i=2 gives 3 % 3 == 0 so 3 / 3 = 1, and i=0 gives 0 + 1 =
                        // 1.
                        if (((i + 1) % countRow) == 0) {
                            rowCount = ((i + 1) / countRow);
                        } else {
                            rowCount = ((i + 1) / countRow) + 1;
                        }

                        // With one to three images every index lands in row 1, equal to countCol,
                        // so each image gets a bottom margin apart from the exception below.
                        if (rowCount == countCol) {
                            if (countRow == 3 && i == 1) {//三图样式中右上角的图片不设置底边距
                            } else {
                                p.bottomMargin = mMargin;
                            }
                        }
                        img.setLayoutParams(p);
                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Paths are appended to the Properties.imgUrl prefix; on a failed load
                        // Glide shows the camera drawable instead.
                        Glide.with(mContext)
                                .load(Properties.imgUrl + mUrls.get(i))
                                .error(R.drawable.grid_camera)
                                .into(img);

                        // tLayout was made at i == 1 in this same pass, and it joins the row only
                        // once, after the third image is in it.
                        if (countRow == 3 && i > 0) {
                            tLayout.addView(img);
                            if (i == 2 && tLayout.getParent() == null) {//右侧纵向布局放入行布局中
                                waiLayout.addView(tLayout);

                            }
                        } else {
                            waiLayout.addView(img);
                        }
                        // A row is added to this view the first time it gets a child; later images
                        // in the same row find it already parented and skip this.
                        if (waiLayout.getParent() == null) {
                            addView(waiLayout);
                        }
                    }
                }
            }
        });
    }

    /**
     * 将dp值转换为px值。
     *
     * @param context 上下文。
     * @param dpValue 要转换的dp值。
     * @return dp值转换后的px值。
     */
    public int dp2px(Context context, int dpValue) {
        // Rounds to the nearest pixel: 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25, cast to 3.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns the live list; edits made through it show only after the next initView.
     */
    public List<String> getmUrls() {
        return mUrls;
    }

    /**
     * 设置图片的地址链接,例:"image_url"
     *
     * @param mUrls
     */
    public void setmUrls(List<String> mUrls) {
        // Copies the elements, so later changes to the caller's list do not reach this view;
        // passing the list from getmUrls clears it before the copy and leaves it empty.
        this.mUrls.clear();
        this.mUrls.addAll(mUrls);
        initView();
    }

    /**
     * 添加一个图片的地址链接
     *
     * @param mUrl
     */
    public void setmUrl(String mUrl) {
        // Appends without removing, so repeated calls grow the list, and only the first four
        // entries are drawn.
        this.mUrls.add(mUrl);
        initView();
    }

    public int getmMargin() {
        return mMargin;
    }

    /**
     * 设置控件之间图片的距离
     *
     * @param mMargin 图片之间的距离(dp)
     */
    public void setmMargin(int mMargin) {
        // Converts to pixels but does not rebuild; the new margin applies from the next initView.
        this.mMargin = dp2px(mContext, mMargin);
    }

    /**
     * 图片下标回调
     *
     * @param index 图片的下标
     */
    public interface ImgIndexListeren {
        void getPosition(int index);
    }

    public void setImgIndexListeren(ImgIndexListeren mImgIndexListeren) {
        this.mImgIndexListeren = mImgIndexListeren;
    }
}
