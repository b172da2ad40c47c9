/*
 * Lets the user build a QR code whose dots are drawn over a chosen photo, then verify, save and
 * upload it. A gallery pick is cropped (or on API 22 read directly), compressed with Luban and
 * loaded by getPhoto, which sizes the two image views and calls setQrCode. The color, dot-size,
 * round-dot, filter and face controls each re-render through the shared AwesomeQRCodeA.Renderer,
 * which is created on first use and then reused. Dragging or pinching the overlay view re-renders
 * from its drawing cache on every touch event. Saving first checks with QRCodeDecoder that the
 * rendered code scans, then writes images to the gallery, uploads a file with the token fetched at
 * the end of initView, and posts the returned key to the server.
 */
package com.sellara.gx.wtsm.activity.wode;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ch.ielse.view.SwitchView;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.MyApplication;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.adapter.BaseRecyclerAdapter;
import com.sellara.gx.wtsm.adapter.YuanDianDialog;
import com.sellara.gx.wtsm.model.FilterBean;
import com.sellara.gx.wtsm.model.LoginResult;
import com.sellara.gx.wtsm.model.QiNiuResult;
import com.sellara.gx.wtsm.ui.MyImageView;
import com.sellara.gx.wtsm.ui.awesomeqrcode.AwesomeQRCodeA;
import com.sellara.gx.wtsm.ui.dialog.ColorSelectDialog;
import com.sellara.gx.wtsm.ui.dialog.GPUImageDialog;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.AppUtil;
import com.sellara.gx.wtsm.utils.PermissionHelper;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;
import com.sellara.gx.wtsm.utils.Util;
import com.sellara.gx.wtsm.utils.gpuimage.GPUImageUtil;
import com.sellara.gx.wtsm.utils.photo.BitmapTool;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * use 二维码制作
 */
public class QrCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Suffix for the saved preview file and its upload key; decode prefixes the current
     * millisecond count, so each save gets a distinct file name and a distinct key under card/.
     */
    private static final String IMAGE_FILE_NAME = "sxvt_code_image.jpg";
    private static final String TAG = "QrCodeActivity";
    private TextView color_iv, jingdu;
    private LinearLayout xc, ys;
    private Button commit_bt;
    private SwitchView yuandianfangdian, face_isopen;
    Bitmap mBitmapSelectBitmap;
    private int maxFace = 1;// 识别图片上最多的人脸个数，可以修改
    /**
     * Sized from maxFace when the field initializes, so with maxFace at 1 findFaces fills at most
     * one entry and only the first face is ever used.
     */
    private FaceDetector.Face[] mFaces = new FaceDetector.Face[maxFace];//Face的定义范围为api level 1
    private FaceDetector mFaceDetector;//在face的detector范围为api level 1
    /**
     * Count returned by findFaces in doFace; the loop there reads only this many entries of
     * mFaces.
     */
    private int mFactFaces;//初始为值为实际识别到的人脸个数
    /**
     * RGB_565 copy of the background, because android.media.FaceDetector only accepts bitmaps in
     * that format.
     */
    private Bitmap mFaceImage;//初始化识别人脸的位图Bitmap.Config.RGB_565
    private Gson gson = new Gson();
    /**
     * Dark-dot color as an ARGB int. 0 means unset and is replaced by opaque black inside
     * setQrCode and repeatQrCode. It is persisted under the key color as its decimal string, so
     * negative values such as -16777216 for black round-trip through parseInt.
     */
    int allColor = 0;
    /**
     * Login token from SharedData, sent with both the upload-token request and the submit request;
     * it stays null when nothing is stored.
     */
    private String token;
    /**
     * Null until the first setQrCode or repeatQrCode call. The save, color and precision handlers
     * treat null as no code generated yet and fall back to the stored code image.
     */
    AwesomeQRCodeA.Renderer renderer;
    private LoginResult.DataBean dUser;
    /**
     * QR content id: taken from the stored login user, then replaced by the user_id intent extra
     * when that is present.
     */
    String userId;
    Bitmap newBitmap;
    /**
     * Loading dialog shown while saving; each failure path in decode and submit's onFinished close
     * it.
     */
    private LoadingDialog lDialog;
    /**
     * Upload token, set only when requsetToken's request succeeds; decode passes whatever value is
     * present at save time.
     */
    private String qnToken;
    private UploadManager uploadManager;
    /**
     * Storage key of the last uploaded code image, which submit sends to the server.
     */
    private String vtCode;
    private int imageWidth;
    private int imageHeight;
    /**
     * Entries of R.array.list_jingdu, parsed with Float.parseFloat into the dot scale when one is
     * picked.
     */
    private String[] jingduarray;
    /**
     * Shows the rendered code; hidden while the user drags the overlay.
     */
    MyImageView iv_erweima;
    /**
     * Overlay holding the background photo; its image matrix is changed by drag and pinch, and its
     * drawing cache becomes the code background.
     */
    MyImageView iv_imageHead;
    /**
     * Keeps a snapshot of the overlay taken on each finger release, also used when saving the head
     * image.
     */
    MyImageView min_iv;
    /**
     * 临时文件名和截图的设置
     */
    public static final String IMAGE_FILE_NAME_TEMP = "faceImage_temp.jpg";
    /**
     * Crop output target on external storage; cropRawPhotobg asks the crop activity to write here
     * and request code 0 reads it back through imageCropUri.
     */
    private File cropFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME_TEMP);
    private Uri imageCropUri = Uri.fromFile(cropFile);
    /**
     * Dot scale passed to the renderer; starts at 0.4 and is replaced by the entry chosen in the
     * precision dialog.
     */
    float size = 0.4f;
    /**
     * Mirrors the face switch and is passed to the renderer's isFace option on every render.
     */
    boolean isFace = false;
    private PermissionHelper mHelper;
    private GPUImage gpuImage;
    private TextView filterTv;
    private LinearLayout qrcode_filter_ll;
    /**
     * Filter previews, rebuilt on every filterData call; empty when there is no thumbnail.
     */
    private List<FilterBean> fList;
    /**
     * Small thumbnail used only to render the filter previews; null means no image has been loaded
     * yet.
     */
    private Bitmap filterBitmap;
    /**
     * Created on the first filter click and reused afterwards; getPhoto refreshes its data when
     * the photo changes.
     */
    private GPUImageDialog gpuDialog;
    /**
     * Set by doFace when at least one face was found; gates the repeatQrCode call after doFace.
     */
    private boolean isExistFace;
    /**
     * Face bounds in pixels of the background bitmap, computed by doFace and passed to
     * repeatQrCode.
     */
    private float top;
    private float bottom;
    private float right;
    private float left;

    @Override
    protected void initView() {
        // Reads the login token once; both server requests in this activity depend on it.
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("token"))) {
            token = SharedData.getInstance().getString("token");
        }
        uploadManager = new UploadManager();
        filterTv = (TextView) findViewById(R.id.filter_select_tv);
        qrcode_filter_ll = (LinearLayout) findViewById(R.id.qrcode_filter_ll);
        qrcode_filter_ll.setOnClickListener(this);
        face_isopen = (SwitchView) findViewById(R.id.face_isopen);
        iv_erweima = (MyImageView) findViewById(R.id.qrcode);
        iv_imageHead = (MyImageView) findViewById(R.id.qrcode_my);
        yuandianfangdian = (SwitchView) findViewById(R.id.yuandian_open);
        xc = (LinearLayout) findViewById(R.id.open_xc_ll);
        ys = (LinearLayout) findViewById(R.id.qrcode_qjcolor_ll);
        ys.setOnClickListener(this);
        color_iv = (TextView) findViewById(R.id.color_iv);
        jingdu = (TextView) findViewById(R.id.jingdu);
        jingdu.setOnClickListener(this);
        mHelper = new PermissionHelper(this);
        min_iv = (MyImageView) findViewById(R.id.min_iv);
        xc.setOnClickListener(this);

        commit_bt = (Button) findViewById(R.id.commit_bt);
        commit_bt.setOnClickListener(this);

        // The stored user is needed in submit too, where its id decides whether the new code is
        // kept locally.
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("user"))) {
            dUser = gson.fromJson(SharedData.getInstance().getString("user"), LoginResult.DataBean.class);
            userId = dUser.getId();
        }
        // An explicit user_id extra makes the code for that user instead of the logged-in one.
        String idStr = getIntent().getStringExtra("user_id");
        if (!TextUtils.isEmpty(idStr)) {
            userId = idStr;
        }

        // Restores the last saved code image, showing it and using it as the background bitmap so
        // the face switch has something to work on.
        if (AppUtil.getDiskBitmap("/storage/emulated/0/我的微通三维码/mycode.jpg") != null) {
            bitmap = AppUtil.getDiskBitmap("/storage/emulated/0/我的微通三维码/mycode.jpg");
            iv_erweima.setImageBitmap(bitmap);
            newBitmap = AppUtil.getDiskBitmap("/storage/emulated/0/我的微通三维码/myqrcode.jpg");
        }
        Log.e(TAG, "initView: " + AppUtil.getDiskBitmap("/storage/emulated/0/我的微通三维码/myqrcode.jpg"));
        // Restores the last saved head image into both the overlay and the snapshot view, and
        // builds the filter thumbnail from it.
        if (AppUtil.getDiskBitmap("/storage/emulated/0/我的微通三维码/myqrcode.jpg") != null) {
            iv_imageHead.setImageBitmap(AppUtil.getDiskBitmap("/storage/emulated/0/我的微通三维码/myqrcode.jpg"));
            min_iv.setImageBitmap(AppUtil.getDiskBitmap("/storage/emulated/0/我的微通三维码/myqrcode.jpg"));
            filterBitmap = BitmapTool.creatThumbnail(MyApplication.GetAppContext(), AppUtil.getDiskBitmap("/storage/emulated/0/我的微通三维码/myqrcode.jpg"));
        }
        // Restores the last chosen dot color and shows it on the color swatch.
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("color"))) {
            color_iv.setBackgroundColor(Integer.parseInt(SharedData.getInstance().getString("color")));
            allColor = Integer.parseInt(SharedData.getInstance().getString("color"));
        }

        // Turning face mode on runs detection on the current background and, when a face fits,
        // re-renders with the face bounds; without a background it only shows a toast.
        face_isopen.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                if (bitmap != null) {
                    isFace = true;
                    Log.e(TAG, "toggleToOn: " + isFace);
                    view.toggleSwitch(true);
                    doFace();
                    if (isExistFace) {
                        repeatQrCode(bitmap, allColor, size, isCircle, left, top, right, bottom);
                    }
                } else {
                    ToastUtil.show(QrCodeActivity.this, "请选择一张图片");
                }
            }

            @Override
            public void toggleToOff(SwitchView view) {
                // Turning face mode off re-renders without bounds, or shows the stored code when
                // nothing has been rendered yet.
                view.toggleSwitch(false);
                isFace = false;
                Log.e(TAG, "toggleToOff: " + isFace);
                if (renderer == null) {
                    iv_erweima.setImageBitmap(AppUtil.getDiskBitmap("/storage/emulated/0/我的微通三维码/mycode.jpg"));
                } else {
                    try {
                        setQrCode(bitmap, allColor, size, isCircle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Posted to the main thread's queue, so the touch listener is installed only after
        // initView has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                iv_imageHead.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // isMove is reset on every event and set true only on ACTION_UP;
                        // setQrCode's callback reads it to decide whether to rerun face detection
                        // after a render.
                        isMove = false;
                        // Masking the action strips the pointer index, so second-finger down and
                        // up events match the POINTER cases.
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_DOWN:
                                // While a finger is down the overlay is opaque and the code view
                                // is hidden, so the user sees the photo they are moving.
                                iv_imageHead.setAlpha(1.0f);
                                min_iv.setDrawingCacheEnabled(true);
                                // 获取 min_iv 图片
                                newBitmap = min_iv.getDrawingCache(false);
                                iv_imageHead.setDrawingCacheBackgroundColor(Color.WHITE);
                                // 保存绘图缓存
                                iv_imageHead.setDrawingCacheEnabled(true);
                                //设置绘图缓存并获取Bitmap
                                bitmap = iv_imageHead.getDrawingCache(false);
                                // 将二维码图片隐藏
                                iv_erweima.setVisibility(View.GONE);
                                mode = DRAG;
                                //记录图片当前矩阵
                                currentMaritx.set(iv_imageHead.getImageMatrix());
                                startPoint.set(event.getX(), event.getY());
                                break;
                            case MotionEvent.ACTION_UP:
                                // On release the overlay turns transparent again, the code view
                                // reappears and the snapshot view keeps the new framing.
                                iv_imageHead.setAlpha(0.0f);
                                iv_erweima.setVisibility(View.VISIBLE);
                                min_iv.setImageBitmap(iv_imageHead.getDrawingCache(false));
                                mode = 0;
                                isMove = true;
                                iv_imageHead.setImageMatrix(matrix);
                                break;
                            case MotionEvent.ACTION_POINTER_DOWN:
                                // A second finger switches to zoom. The 10-pixel minimum skips
                                // pinches whose fingers start almost on top of each other, where
                                // the scale ratio would jump.
                                mode = ZOOM;
                                //两指按下时 记录两指间距离
                                startDis = distance(event);
                                if (startDis > 10f) {
                                    midPoint = mid(event);
                                    currentMaritx.set(iv_imageHead.getImageMatrix());//记录当前的缩放倍数
                                }
                                break;
                            case MotionEvent.ACTION_POINTER_UP:
                                mode = 0;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (mode == DRAG) {
                                    // Delta from the touch-down point, not from the previous
                                    // event; e.g. down at (100,100) and now at (130,90) gives a
                                    // translation of (30,-10) applied to the saved matrix.
                                    float dx = event.getX() - startPoint.x;//得到的是一个增量
                                    float dy = event.getY() - startPoint.y;
                                    matrix.set(currentMaritx);//在上一次的基础上
                                    matrix.postTranslate(dx, dy);
                                } else if (mode == ZOOM) {
                                    float endDis = distance(event);//结束距离
                                    if (endDis > 10f) {
                                        // Ratio of the current to the starting finger distance,
                                        // e.g. 200/100 gives 2, scaling the saved matrix about the
                                        // midpoint between the fingers.
                                        float scale = endDis / startDis;
                                        Log.v("scale=", String.valueOf(scale));
                                        matrix.set(currentMaritx);
                                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                                    }
                                }
                                iv_imageHead.setImageMatrix(matrix);
                                break;
                            default:
                                break;
                        }

                        iv_imageHead.setImageMatrix(matrix);
                        // Every touch event, moves included, starts a new asynchronous render from
                        // the overlay's current drawing cache.
                        setQrCode(iv_imageHead.getDrawingCache(false), allColor, size, isCircle);
                        // Returning true consumes the event so the later MOVE and UP events for
                        // this gesture keep arriving.
                        return true;//一定要重写为true
                    }
                });
            }
        });
        // Round-dot switch: with an existing renderer only the dot shape changes and its current
        // settings are re-rendered; otherwise setQrCode builds a renderer from the overlay cache,
        // or from bitmap when that cache is null.
        yuandianfangdian.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);
                isCircle = true;
                if (renderer != null) {
                    // The renderer is already configured from earlier calls, so only the dot shape
                    // is changed before rendering again.
                    renderer.roundedDots(isCircle).renderAsync(new AwesomeQRCodeA.Callback() {
                        @Override
                        public void onRendered(AwesomeQRCodeA.Renderer renderer, final Bitmap bitmap) {
                            QrCodeActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The rendered bitmap is copied into a mutable ARGB_8888
                                    // bitmap on the UI thread before it is shown.
                                    Bitmap myb = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                    iv_erweima.setImageBitmap(myb);
                                }
                            });
                        }

                        @Override
                        public void onError(AwesomeQRCodeA.Renderer renderer, Exception e) {
                            Log.e(TAG, "onError: " + e.toString());
                            e.printStackTrace();
                        }
                    });
                } else {
                    if (iv_imageHead.getDrawingCache(false) != null) {
                        setQrCode(iv_imageHead.getDrawingCache(false), allColor, size, isCircle);
                    } else {
                        setQrCode(bitmap, allColor, size, isCircle);
                    }
                }
            }

            @Override
            public void toggleToOff(SwitchView view) {
                // Mirror of the on branch with round dots turned off.
                view.toggleSwitch(false);
                isCircle = false;
                if (renderer != null) {
                    renderer.roundedDots(isCircle).renderAsync(new AwesomeQRCodeA.Callback() {
                        @Override
                        public void onRendered(AwesomeQRCodeA.Renderer renderer, final Bitmap bitmap) {
                            QrCodeActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap myb = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                    iv_erweima.setImageBitmap(myb);
                                }
                            });
                        }

                        @Override
                        public void onError(AwesomeQRCodeA.Renderer renderer, Exception e) {
                            Log.e(TAG, "onError: " + e.toString());
                            e.printStackTrace();
                        }
                    });
                } else {
                    if (iv_imageHead.getDrawingCache(false) != null) {
                        setQrCode(iv_imageHead.getDrawingCache(false), allColor, size, isCircle);
                    } else {
                        setQrCode(bitmap, allColor, size, isCircle);
                    }
                }
            }
        });
        //获取图片上传token
        requsetToken();
    }

    @Override
    public void initTitle() {
        // Builds the title bar with a close icon that finishes this activity through
        // AppManagerUtil.
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.cha)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                })
                .setTitle("微通三维码制作")
                .create();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_qrcode);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Saving needs a generated code. It renders synchronously and hands the result to
            // decode, which checks that it scans before anything is stored or uploaded.
            case R.id.commit_bt:
                 /*
                  * 保存二维码
                  * */
                if (renderer != null) {
                    lDialog = new LoadingDialog(QrCodeActivity.this);
                    lDialog.setLoadingText("保存中...").show();
                    try {
                        decode(renderer.render(), "该微通三维码无法识别，请重新生成其他样式的微通三维码,保存到本地失败 ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(QrCodeActivity.this, "微通三维码没有更改，无需保存");
                }
                break;
            // Precision picker: a bottom dialog listing the dot scales from the resources; picking
            // one stores it in size and re-renders when a code exists.
            case R.id.jingdu:
                final AlertDialog yuandian = new AlertDialog.Builder(this).create();
                yuandian.show();
                Window window = yuandian.getWindow();
                window.setContentView(R.layout.dialog_jingdu);
                ListView list = (ListView) window.findViewById(R.id.jingdu_list);
                jingduarray = getResources().getStringArray(R.array.list_jingdu);
                List<String> items = new ArrayList<String>();
                for (String jind : jingduarray) {
                    items.add(jind);
                    Log.e("ADDDD", jind);
                }
                Log.e("ADDDD", items.size() + "");
                YuanDianDialog ydd = new YuanDianDialog(this, items);
                list.setAdapter(ydd);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        size = Float.parseFloat(jingduarray[i]);
                        if (renderer != null) {
                            setQrCode(bitmap, allColor, Float.parseFloat(jingduarray[i]), isCircle);
                        } else {
                            iv_erweima.setImageBitmap(AppUtil.getDiskBitmap("/storage/emulated/0/我的微通三维码/mycode.jpg"));
                        }
                        yuandian.dismiss();
                    }
                });
                // The window is styled after show() so the layout, bottom gravity and transparent
                // background apply to the created dialog window.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setWindowAnimations(R.style.dialog);
                window.setGravity(Gravity.BOTTOM);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                break;
            // Storage permission is requested first; the gallery opens only after it is granted.
            case R.id.open_xc_ll:
                /*
                  *打开相册
                  * Afterpermission 读取SDCard
                  */
                mHelper.requestPermissions("请授予读取相册权限！", new PermissionHelper.PermissionListener() {
                    @Override
                    public void doAfterGrand(String... permission) {
                        takePhotobg();
                    }

                    @Override
                    public void doAfterDenied(String... permission) {
                        ToastUtil.show(QrCodeActivity.this, "没有权限被拒绝了");
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.qrcode_filter_ll:
                // filterData yields 0 entries when no image is loaded, which is what the size
                // check below detects.
                filterData();
                if (fList.size() < 1) {
                    ToastUtil.show(MyApplication.GetAppContext(), "请先选择图片");
                    return;
                }
                // The dialog is created once; later clicks reshow it and reselect and scroll to
                // the last applied filter.
                if (gpuDialog == null) {
                    gpuDialog = new GPUImageDialog(QrCodeActivity.this, fList, onItemClick);
                    gpuDialog.show();
                    final Window mWindow = gpuDialog.getWindow();
                    mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    mWindow.setWindowAnimations(R.style.dialog);
                    mWindow.setGravity(Gravity.BOTTOM);
                    mWindow.setBackgroundDrawableResource(android.R.color.transparent);
                } else {
                    gpuDialog.show();
                    gpuDialog.selectFilter(filterSelect);
                    gpuDialog.MoveToPosition(filterSelect);
                }
                break;
            // The chosen color is applied and persisted only once a code has been rendered; before
            // that the stored code image is shown unchanged.
            case R.id.qrcode_qjcolor_ll:
                ColorSelectDialog mColorDialog = new ColorSelectDialog(QrCodeActivity.this);
                mColorDialog.setColorValueLinstener(new ColorSelectDialog.ColorValueLinstener() {
                    @Override
                    public void getColorValue(int colorValue) {
                        Log.e(TAG, "getColorValue: " + colorValue);
                        if (renderer != null) {
                            allColor = colorValue;
                            SharedData.getInstance().set("color", "" + allColor);
                            color_iv.setBackgroundColor(colorValue);
                            if (size != 0) {
                                setQrCode(bitmap, allColor, size, isCircle);
                            } else {
                                setQrCode(bitmap, allColor, size, isCircle);
                            }
                        } else {
                            iv_erweima.setImageBitmap(AppUtil.getDiskBitmap("/storage/emulated/0/我的微通三维码/mycode.jpg"));
                        }
                    }
                });
                mColorDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Renders one preview per filter index 0 to 14 on the thumbnail. Since filterBitmap does not
     * change during the loop, the result has either 0 or 15 entries.
     */
    private List<FilterBean> filterData() {
        fList = new ArrayList<>();
        if (gpuImage == null) {
            gpuImage = new GPUImage(this);
        }
        FilterBean fBean;
        for (int i = 0; i < 15; i++) {
            fBean = new FilterBean();
            if (filterBitmap == null) {
                return fList;
            }
            fBean.setmBitmap(GPUImageUtil.getGPUImageFromAssets(this, gpuImage, i, filterBitmap));
            fBean.setFilterType(GPUImageUtil.getFilterEffectName(i));
            fList.add(fBean);
        }
        return fList;
    }

    /**
     * @Description: 打开系统相册
     */
    private void takePhotobg() {
        // Opens the system picker for any image; the result returns under request code 4.
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, 4);
    }

    /**
     * Request code 4 is the gallery pick and 0 the crop result. Both routes save a full ARGB copy
     * under a timestamped name and pass it to lubanPhoto, which ends in getPhoto.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // A cancelled pick or crop does nothing.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (data != null) {
            if (data.getData() != null) {
                Log.e("dataPath", data.getData().toString());
            }
        }
        switch (requestCode) {
            case 0:
                // The crop activity wrote its output to imageCropUri, so the image is read from
                // there rather than from the returned intent.
                long time = System.currentTimeMillis();
                File file = null;
                try {
                    file = Util.saveFile(BitmapFactory.decodeStream(getContentResolver().openInputStream(imageCropUri)).copy(Bitmap.Config.ARGB_8888, true), time + "original_image.jpg");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                lubanPhoto(QrCodeActivity.this, file, Util.getFile("").getAbsolutePath());
                break;
            case 4:
                if (data != null) {
                    // On API 22 the picked image is used as is; on other versions it is first sent
                    // to the square crop activity.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                        time = System.currentTimeMillis();
                        file = null;
                        try {
                            file = Util.saveFile(BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData())).copy(Bitmap.Config.ARGB_8888, true), time + "original_image.jpg");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        lubanPhoto(QrCodeActivity.this, file, Util.getFile("").getAbsolutePath());
                    } else {
                        cropRawPhotobg(data.getData());
                    }

                }
                break;
        }
    }

    /**
     * @Description: 设置预览图片
     * @param filePath
     * @return void
     */
    public void getPhoto(String filePath) {


        // Decodes the compressed file and fits both image views to its aspect ratio, so the
        // overlay lines up exactly with the rendered code.
        bitmap = BitmapFactory.decodeFile(filePath);

        ViewGroup.LayoutParams iv_erweimaLp = iv_erweima.getLayoutParams();
        ViewGroup.LayoutParams iv_imageHeadLp = iv_imageHead.getLayoutParams();
        float bitWidth = bitmap.getWidth();
        float bithight = bitmap.getHeight();
        float bitScale = bitWidth / bithight;

        // E.g. with getScreenWith returning 1080, a 1600x1200 wide image gets 648x486; with
        // getScreenHeight returning 1920, a 1000x1500 tall image gets 426x640. Square images take
        // the tall branch.
        float screenWidth = DeviceUtils.getScreenWith(this) * 3 / 5;
        float screenHeight = DeviceUtils.getScreenHeight(this) * 1 / 3;
        if (bitWidth > bithight) {// 表示宽图
            // 按照原比例显示
            iv_erweimaLp.width = (int) screenWidth;
            iv_erweimaLp.height = (int) (screenWidth / bitScale);
            iv_imageHeadLp.width = (int) screenWidth;
            iv_imageHeadLp.height = (int) (screenWidth / bitScale);

        } else {
            // 作为高图按原比例显示
            iv_erweimaLp.width = (int) (screenHeight * bitScale);
            iv_erweimaLp.height = (int) screenHeight;
            iv_imageHeadLp.width = (int) (screenHeight * bitScale);
            iv_imageHeadLp.height = (int) screenHeight;
        }
        iv_erweima.setImageBitmap(bitmap);
        iv_imageHead.setImageBitmap(bitmap);
        min_iv.setImageBitmap(bitmap);

        filterBitmap = BitmapTool.creatThumbnail(MyApplication.GetAppContext(), bitmap);
        // A new photo resets the filter choice and refreshes an open filter dialog with previews
        // of the new thumbnail.
        filterSelect = 0;
        if (gpuDialog != null) {
            filterData();
            gpuDialog.setData(fList);
        }
        if (size != 0) {
            setQrCode(bitmap, allColor, size, isCircle);
        } else {
            setQrCode(bitmap, allColor, size, isCircle);
        }
    }

    /**
     * @Description: luban鲁班压缩
     * @param context
     * @param photos
     * @param path
     * @return void
     */
    public void lubanPhoto(Context context, File photos, String path) {
        // Luban leaves files under 100 KB uncompressed, writes its output into path, and on
        // success passes the result to getPhoto; failures are only logged.
        Luban.with(context).load(photos)
                .ignoreBy(100)
                .setTargetDir(path)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e(TAG, "onStart: 开始了");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e(TAG, "onSuccess: 成功" + file.getAbsolutePath());
                        getPhoto(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                    }
                }).launch();
    }

    /*
    *
    * 生成二维码
    *  @param abitmap
    　　* @param allColor
    　　* @param dotScale
    　　* @return void
    　　*
    * */

    public void setQrCode(Bitmap abitmap, int allColors, float dotScale, boolean roundDots) {
        // Renders a code whose content is codeUrl plus the user id, drawn over abitmap, and shows
        // it when the asynchronous render finishes.
        Log.e(TAG, "setQrCode: ");
        if (allColors == 0) {
            allColors = Color.parseColor("#000000");
        }

        // Created lazily and kept, so the save, color and round-dot handlers can reuse it.
        if (renderer == null) {
            renderer = new AwesomeQRCodeA.Renderer();
        }

        // The output is square at the background's width with no margin. The later roundedDots(roundDots)
        // call overrides the roundedDots(true) before it.
        renderer.contents(Properties.codeUrl + "?id=" + userId)
                .size(abitmap.getWidth())
                .margin(0)
                .background(abitmap)
                .roundedDots(true)
                .colorDark(allColors)
                .autoColor(false)
                .backgroundAlpha(1.0f)
                .dotScale(dotScale)
                .isFace(isFace)
                .roundedDots(roundDots)
                // async generate
                .renderAsync(new AwesomeQRCodeA.Callback() {
                    @Override
                    public void onRendered(AwesomeQRCodeA.Renderer renderer, final Bitmap bitmap) {
                        // Render callbacks arrive off the UI thread, so the result is copied and
                        // set on the view through runOnUiThread.
                        QrCodeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, "run:============== ");
                                Bitmap myb = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                iv_erweima.setImageBitmap(myb);
                                // After a drag ends with face mode on, face detection runs again
                                // on the moved background and, if a face fits, repeatQrCode
                                // renders once more with its bounds; repeatQrCode's own callback
                                // stops there.
                                if (isMove) {
                                    if (face_isopen.isOpened()) {
                                        doFace();
                                        if (isExistFace) {
                                            repeatQrCode(QrCodeActivity.this.bitmap, allColor, size, isCircle, left, top, right, bottom);
                                        }
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(AwesomeQRCodeA.Renderer renderer, Exception e) {
                        Log.e(TAG, "onError: " + e.toString());
                        e.printStackTrace();
                    }
                });
    }

    /*
    * 保存二维码
    *
    * */
    private void decode(final Bitmap bitmap, final String errorTip) {
        // Decoding runs in the background; an empty result means the rendered code did not scan,
        // so nothing is saved and the dialog closes.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return QRCodeDecoder.syncDecodeQRCode(bitmap);
            }

            @Override
            protected void onPostExecute(String result) {
                if (TextUtils.isEmpty(result)) {
                    Toast.makeText(QrCodeActivity.this, errorTip, Toast.LENGTH_SHORT).show();
                    lDialog.close();
                } else {
                    // The bitmap checked is the renderer output, while the one saved and uploaded
                    // is iv_erweima's drawing cache.
                    iv_erweima.setDrawingCacheEnabled(true);
                    //保存二维码到系统相册
                    AppUtil.saveCodeToGallery(QrCodeActivity.this, iv_erweima.getDrawingCache());
                    try {
                        long time = System.currentTimeMillis();
                        File file = Util.saveFile(iv_erweima.getDrawingCache(), time + IMAGE_FILE_NAME);
                        // The key is card/ plus the timestamped file name; on success the key is
                        // what the server receives through submit.
                        uploadManager.put(file, "card/" + time + IMAGE_FILE_NAME, qnToken,
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                                        Log.e("LOGGGG", key);
                                        if (!rinfo.isOK()) {
                                            ToastUtil.show(QrCodeActivity.this, "图片上传失败");
                                            lDialog.close();
                                            return;
                                        }
                                        vtCode = key;
                                        //将上传后的图片key提交到服务器
                                        submit(vtCode);
                                    }
                                }, new UploadOptions(null, "test-type", true, null, null));
                    } catch (IOException e) {
                        // This failure path, a failed upload and submit's onFinished close the loading
                        // dialog.
                        lDialog.close();
                        e.printStackTrace();
                    }
                    //保存头像到系统相册
                    if (iv_imageHead.getDrawingCache(false) != null) {
                        AppUtil.saveImageToGallery(QrCodeActivity.this, iv_imageHead.getDrawingCache(false));
                    } else {
                        min_iv.setDrawingCacheEnabled(true);
                        AppUtil.saveImageToGallery(QrCodeActivity.this, min_iv.getDrawingCache(false));
                    }
                }
            }
        }.execute();
    }

    /**
     * Fetches the upload token with the login token and stores the data field of the parsed
     * QiNiuResult in qnToken.
     */
    public void requsetToken() {
        String url = Url + "/card/get_qiniu_token";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.setUseCookie(false);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                qnToken = gson.fromJson(result, QiNiuResult.class).getData();
                Log.e("GSON", "onSuccess: upload token received");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * @param
     * @return
     * @use 提交微通三维码
     */

    private void submit(final String vtCode) {
        // Posts the uploaded key as sxvt_code with the login token.
        String url = Url + "/user/ajax_sxvtcode";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("sxvt_code", vtCode);
        params.setUseCookie(false);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e(TAG, s + "==" + vtCode);
                ToastUtil.show(QrCodeActivity.this, "制作完成");
                // The new code is stored locally only when it was made for the logged-in user, not
                // for a user passed through user_id.
                if (userId.equals(dUser.getId())) {
                    SharedData.getInstance().set("vt_code", vtCode);
                }
                // The key is returned to the caller in the result intent before this activity
                // finishes.
                Intent intent = new Intent();
                intent.putExtra("vtCode", vtCode);
                setResult(RESULT_OK, intent);
                AppManagerUtil.instance().finishActivity();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("JIApu", "111");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                Log.e("JIApu", e.getMessage());
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the saving dialog always closes once
                // submit ends.
                lDialog.close();
            }
        });
    }

    /**
     * 裁剪原始的图片
     */
    public void cropRawPhotobg(Uri uri) {
        // Asks the system crop activity for a square crop written to imageCropUri; return-data
        // false means the image comes back through that file, read under request code 0.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // From API 24 the crop activity needs explicit read access to the picked content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);// 设置是否可缩放
        intent.putExtra("scaleUpIfNeeded", true);

        // 输出路径
        intent.putExtra("output", imageCropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection 不启用人脸识别
        intent.putExtra("return-data", false);// 是否直接返回，默认false
        startActivityForResult(intent, 0);
    }


    /**
     * True only between a finger release and the next touch event.
     */
    private boolean isMove = false;
    private boolean isCircle = false;
    private float myEyesDistance;
    private PointF startPoint = new PointF();
    /**
     * matrix is the live overlay transform; currentMaritx is its copy at the start of a drag or
     * pinch.
     */
    private Matrix matrix = new Matrix();
    private Matrix currentMaritx = new Matrix();
    private static final int DRAG = 1;       //移动
    private static final int ZOOM = 2;       //缩放
    /**
     * 0 means no gesture, DRAG one finger, ZOOM two fingers.
     */
    private int mode = 0;       //当前模式
    private float startDis = 0;    //开始距离
    private PointF midPoint;    //中间点
    private int filterSelect = 0;
    /**
     * Code bitmap doFace shows after a successful detection: a fresh render, or the stored code
     * when no renderer exists.
     */
    Bitmap finalBmp;
    /**
     * Current background for most renders; replaced by getPhoto, by the overlay cache on
     * touch-down, and read by doFace and the filter handler.
     */
    Bitmap bitmap;

    /**
     * Applying a filter: renders the chosen filter index on the full background, shows it in the
     * overlay, updates the dialog selection and the label, then re-renders the code over the
     * filtered image.
     */
    BaseRecyclerAdapter.OnItemClick onItemClick = new BaseRecyclerAdapter.OnItemClick() {
        @Override
        public void onItemClick(View view, int position) {
            Log.e(TAG, "onItemClick: " + position);
            iv_imageHead.setImageBitmap(GPUImageUtil.getGPUImageFromAssets(QrCodeActivity.this, gpuImage, position, bitmap));
            if (gpuDialog != null) {
                filterSelect = position;
                gpuDialog.selectFilter(filterSelect);
            }
            filterTv.setText(fList.get(position).getFilterType());
            Log.e(TAG, "onItemClick: " + allColor + "....." + size + ".........." + isCircle);
            setQrCode(GPUImageUtil.getGPUImageFromAssets(QrCodeActivity.this, gpuImage, position, bitmap), allColor, size, isCircle);
        }
    };


    /*
    * 图片人脸识别
    * */
    public void doFace() {
        // Finds at most one face in the background. If its box fits inside the code image it
        // stores bounds for repeatQrCode and shows the code image; otherwise it returns without
        // changing the bounds or the preview.
        Log.e(TAG, "doFace=====: ");
        iv_imageHead.setDrawingCacheBackgroundColor(Color.WHITE);
        // 保存绘图缓存 于iv_imageHead
        iv_imageHead.setDrawingCacheEnabled(true);

        //拷贝图片 因为设置了位图为只读模式，所以需创建图像进行运算
        mFaceImage = bitmap.copy(Bitmap.Config.RGB_565, true);
        imageWidth = mFaceImage.getWidth();
        imageHeight = mFaceImage.getHeight();
        mFaceDetector = new FaceDetector(imageWidth, imageHeight, maxFace);
        //返回人脸数量
        mFactFaces = mFaceDetector.findFaces(mFaceImage, mFaces);
        Log.e("face", mFactFaces + "个数");
        if (mFactFaces >= 1) {
            isExistFace = true;
            Paint mPaint = new Paint();
            mPaint.setColor(Color.GREEN);
            mPaint.setAntiAlias(true);// 去除锯齿
            mPaint.setStyle(Paint.Style.STROKE);
            for (int i = 0; i < mFactFaces; i++) {
                FaceDetector.Face face = mFaces[i];
                //获取中心点
                PointF mPoint = new PointF();
                face.getMidPoint(mPoint);

                myEyesDistance = face.eyesDistance();

                if (renderer != null) {
                    try {
                        finalBmp = renderer.render();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    finalBmp = AppUtil.getDiskBitmap("/storage/emulated/0/我的微通三维码/mycode.jpg").copy(Bitmap.Config.ARGB_8888, true);
                }
                new Canvas(finalBmp);
                // 人脸区域超出二维码范围时不处理
                if ((int) mPoint.y - myEyesDistance < 0 || (int) mPoint.x - myEyesDistance < 0 || (int) (mPoint.x - myEyesDistance) + (int) (myEyesDistance * 2) > finalBmp.getWidth() || (int) (mPoint.y - myEyesDistance) + (int) (myEyesDistance * 2.5) > finalBmp.getHeight()) {
                    return;
                }
                myEyesDistance = face.eyesDistance();
                Log.e("QrCodeActivity", "doFace:得到人脸中心点和眼间距离参数----- " + myEyesDistance);
                // 左右
                left = mPoint.x - myEyesDistance;
                //上下
                top = mPoint.y - myEyesDistance - 30;
                // 左右
                right = mPoint.x + myEyesDistance + 20;
                bottom = (float) (mPoint.y + myEyesDistance * 1.5 + 20);
                Log.e("QrCodeActivity", "face: left================" + left);
                Log.e("QrCodeActivity", "face top: ================" + top);
                iv_erweima.setImageBitmap(finalBmp);
            }
        } else {
            // No face clears the flag, so callers skip repeatQrCode and the user is asked to pick
            // another image.
            isExistFace = false;
            ToastUtil.show(this, "未识别到人脸，请重新选择");
        }
    }

    /*
    * 计算两个触摸点之间的距离
    * */
    private static float distance(MotionEvent event) {
        // Needs two pointers, so it is only called on ACTION_POINTER_DOWN and in ZOOM mode. E.g.
        // fingers at (0,0) and (30,40) give 50.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /*
    * 计算两个触摸点的中点
    * */
    private static PointF mid(MotionEvent event) {
        // Averages the first two pointers, e.g. (0,0) and (30,40) give (15,20).
        float midX = event.getX(1) + event.getX(0);
        float midY = event.getY(1) + event.getY(0);
        return new PointF(midX / 2, midY / 2);
    }

    /**
     * @Description: 按人脸区域重新生成二维码
     * @param abitmap
     * @param allColor
     * @param dotScale
     * @param isCircle
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @return void
     */
    public void repeatQrCode(Bitmap abitmap, int allColor, float dotScale, boolean isCircle, float left,
                             float top, float right, float bottom) {
        Log.e(TAG, "repeatQrCode: =====");
        if (allColor == 0) {
            allColor = Color.parseColor("#000000");
        }
        if (renderer == null) {
            renderer = new AwesomeQRCodeA.Renderer();
        }

        // Same settings as setQrCode plus the face bounds from doFace. Its callback only displays
        // the result, so it never starts another detection.
        renderer.contents(Properties.codeUrl + "?id=" + userId)
                .size(abitmap.getWidth())
                .margin(0)
                .background(abitmap)
                .roundedDots(true)
                .colorDark(allColor)
                .autoColor(false)
                .backgroundAlpha(1.0f)
                .dotScale(dotScale)
                .roundedDots(isCircle)
                .left(left)
                .right(right)
                .top(top)
                .bottom(bottom)
                .isFace(isFace)
                // async generate
                .renderAsync(new AwesomeQRCodeA.Callback() {
                    @Override
                    public void onRendered(AwesomeQRCodeA.Renderer renderer, final Bitmap bitmap) {
                        QrCodeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap myb = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                iv_erweima.setImageBitmap(myb);
                            }
                        });
                    }

                    @Override
                    public void onError(AwesomeQRCodeA.Renderer renderer, Exception e) {
                        Log.e(TAG, "onError: " + e.toString());
                        e.printStackTrace();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Closes a loading dialog that is still showing when the activity is destroyed.
        super.onDestroy();
        if (lDialog != null) {
            lDialog.close();
        }
    }
}
