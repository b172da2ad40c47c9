/*
 * Shows a full-screen, swipeable gallery of photos that come in the launching intent, with a row
 * of page dots. initData builds one page view per image and hands the list to a PhotoPagerAdapter
 * on the ViewPager. Remote names in "photoStr" are used when present; otherwise local file paths
 * from the "photoList" items are used. currentIndex is shared by the start page, the dot row and
 * the page-change listener, which moves the selected dot as the user swipes. Tapping any photo
 * closes the screen.
 */
package com.sellara.gx.wtsm.activity.contacts;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.lzy.imagepicker.bean.ImageItem;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.adapter.PhotoPagerAdapter;
import com.sellara.gx.wtsm.utils.Properties;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoShowActivity extends BaseActivity{

    private ViewPager photoVp;

    private List<ImageItem> mList;
    /**
     * Index of the page whose dot is selected. It starts at the intent's "position" (0 when
     * absent) and is updated by onPageSelected.
     */
    private int currentIndex;
    private PhotoPagerAdapter ppAdapter;
    private List<String> strList;
    /**
     * Page views in display order. Its size sets both the page count and the dot count.
     */
    private List<View> pfList;
    private LinearLayout dotLl;
    private List<ImageView> dots;
    private LinearLayout.LayoutParams mDotParams;
    private int mOriginCenterX;
    private int mOriginCenterY;
    private float mScaleY;
    private float mScaleX;
    private float mTranslationX;
    private float mTranslationY;
    private int mOriginWidth;
    private int mOriginHeight;
    private float mTargetWidth;
    private float mTargetHeight;
    private int mOriginLeft;
    private int mOriginTop;

    @Override
    protected void initView() {

        photoVp = (ViewPager) findViewById(R.id.photo_vp);
        dotLl = (LinearLayout) findViewById(R.id.llLayoutDots);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void setRootView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        setContentView(R.layout.activity_photo_show);
        // The status bar colour setter exists only from Lollipop on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public void initData() {

        mList = new ArrayList<ImageItem>();
        mList = getIntent().getParcelableArrayListExtra("photoList");
        currentIndex = getIntent().getIntExtra("position", 0);
        strList = getIntent().getStringArrayListExtra("photoStr");
        pfList = new ArrayList<>();

        // Remote names take priority, and the local list is used only when photoStr is null or
        // empty. If both lists are empty, pfList stays empty, the pager gets no pages and no dots
        // are added.
        if (strList != null && strList.size() > 0){
            for(int i =0;i<strList.size();i++){
                Log.e("strList", "initData: "+strList.get(i) );

                View photo_view = LayoutInflater.from(this).inflate(R.layout.layout_image, null);

                    PhotoView photo_preview_img = (PhotoView) photo_view.findViewById(R.id.photo_preview_img);

                    // Each name is appended to Properties.imgUrl to form the address.
                    // DiskCacheStrategy.ALL lets Glide keep the downloaded data on disk.
                    Glide.with(this)  //图片加载
                            .load(Properties.imgUrl + strList.get(i))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(photo_preview_img);

                // A tap anywhere on a photo finishes the activity, so the tap works as a close
                // action.
                photo_preview_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                pfList.add(photo_view);
            }
        }else if(mList != null && mList.size() > 0){
            for(int i =0;i<mList.size();i++){

                Log.e("mList", ": "+ mList.get(i).path);

                View photo_view = LayoutInflater.from(this).inflate(R.layout.layout_image, null);

                PhotoView photo_preview_img = (PhotoView) photo_view.findViewById(R.id.photo_preview_img);

                    // Local items are loaded from their path as a File, with Glide's default
                    // caching.
                    File file = new File(mList.get(i).path);
                    Glide.with(this)  //图片加载
                            .load(file)
                            .into(photo_preview_img);

                photo_preview_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                pfList.add(photo_view);
            }
        }

        ppAdapter = new PhotoPagerAdapter(pfList);
        photoVp.setAdapter(ppAdapter);
        // The start page is set before initViewPager adds the listener, so onPageSelected does not
        // run for it; initDots marks the first dot itself.
        photoVp.setCurrentItem(currentIndex);
        initDots(pfList.size());
        initViewPager();

    }

    private void initDots(int max) {
        dots = new ArrayList<ImageView>();
        mDotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //设定dot间的距离
        mDotParams.rightMargin= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics());
        // Dots are added only for two or more pages, so with one page the dots list stays empty.
        // The right margin is 10dp converted to pixels, e.g. 30px at a display density of 3.
        if (max > 1) {
            for (int i = 0; i < max; i ++) {
                ImageView imageView = new ImageView(getApplicationContext());
                imageView.setImageResource(R.drawable.select_dots);
                imageView.setSelected(false);
                dotLl.addView(imageView, mDotParams);
                dots.add(imageView);
            }
            // currentIndex must be a valid page index here. For example, position 2 with 5 photos
            // selects the third dot.
            dots.get(currentIndex).setSelected(true);
        }
    }

    public void initViewPager() {
        photoVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * @param position              当前页面，及你点击滑动的页面
             * @param positionOffset        当前页面偏移的百分比
             * @param positionOffsetPixels  当前页面偏移的像素位置
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("vivi", "onPageScrolled:  position    " + position + "   positionOffset   " + positionOffset + "  positionOffsetPixels " + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // The previous dot is cleared before currentIndex moves, so exactly one dot stays
                // selected. For example, swiping from page 1 to page 2 clears dots[1] and sets
                // dots[2].
                dots.get(currentIndex).setSelected(false);
                currentIndex = position;
                dots.get(currentIndex).setSelected(true);
            }

            /**
             * @param state The new scroll state.
             * @see ViewPager#SCROLL_STATE_IDLE
             * @see ViewPager#SCROLL_STATE_DRAGGING
             * @see ViewPager#SCROLL_STATE_SETTLING
             */
            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("vivi", "onPageScrollStateChanged: " + state);
            }
        });
    }

}
