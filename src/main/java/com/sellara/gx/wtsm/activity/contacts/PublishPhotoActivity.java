/*
 * Lets the user write a post and attach either pictures or one video, then reorder or drag-delete
 * the items in a three-column grid and publish the post. Items come from the launching intent or
 * from the image picker's result. They are kept in three lists that must stay in step: iList holds
 * the media to upload, showList holds what the adapter shows plus a trailing add tile, and
 * dragImages holds the paths handed to the drag callback. Publishing runs in a fixed order: the
 * title-bar button checks the input, requsetToken fetches an upload token, then each picture is
 * compressed and uploaded or the video is uploaded. Once every key is back, a save request goes to
 * the server, and a 0001 reply posts a VideoEvent, sets RESULT_OK and finishes.
 */
package com.sellara.gx.wtsm.activity.contacts;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.adapter.BaseRecyclerAdapter;
import com.sellara.gx.wtsm.adapter.BaseViewHolder;
import com.sellara.gx.wtsm.adapter.PublishPhotoAdapter;
import com.sellara.gx.wtsm.model.QiNiuResult;
import com.sellara.gx.wtsm.model.eventbean.VideoEvent;
import com.sellara.gx.wtsm.ui.recyclerview.MyCallBack;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppUtil;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.RequestFailedUtil;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;
import com.sellara.gx.wtsm.utils.Util;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PublishPhotoActivity extends BaseActivity{
    private static final String TAG = "PublishPhotoActivity";
    private static final String IMAGE_FILE_NAME = "sxvt_code_image.jpg";
    /**
     * Suffix of each picture's storage key. It follows the millisecond time and the grid index.
     */
    private static final String IMAGE_CIRCLE = "image_circle.jpg";
    /**
     * Suffix of the video's storage key. It has no index because a video post uploads a single
     * file.
     */
    private static final String VIDEO_CIRCLE = "video_sxvt.mp4";
    private LinearLayout remindLl;
    private LinearLayout whoLl;
    private TextView deleteGoneTv;

    /**
     * Selection limit that takePhotobg passes to the image picker.
     */
    public static final int IMAGE_SIZE = 9;
    private LinearLayout addressLl;
    private EditText contentEt;
    private Gson gson;
    /**
     * Upload token set by requsetToken. Every uploadManager.put call passes it, so no upload may
     * start before that request succeeds.
     */
    private String qnToken;
    private UploadManager uploadManager;
    private List<ImageItem> showList;
    /**
     * Media that will be uploaded, in grid order, with the add tile kept out. A single item with a
     * non-empty videoPath makes the post a video post.
     */
    private ArrayList<ImageItem> iList;
    /**
     * Storage keys with their size suffixes. The upload callbacks fill it and the send methods
     * read it.
     */
    private List<String> sList;
    /**
     * Login token read in initData and sent with every save request.
     */
    private String token;
    /**
     * Text captured when publish is pressed. Edits made while the uploads run do not change what
     * is sent.
     */
    private String contentStr;
    /**
     * Created on each publish. It is closed on any upload failure, in each save request's
     * onFinished, and in onDestroy.
     */
    private LoadingDialog lDialog;
    private RecyclerView photoRecycler;
    private PublishPhotoAdapter mAdapter;
    private ItemTouchHelper itemTouchHelper;
    private MyCallBack myCallBack;
    /**
     * Paths that mirror showList, handed to MyCallBack. The long-press handler treats its last
     * index as the add tile's position.
     */
    private ArrayList<String> dragImages;
    private LinearLayout detailsLl;
    /**
     * Paths of the pictures passed in by the intent.
     */
    private ArrayList<String> originImages;

    /**
     * Binds views and wires taps and long presses on the grid. initData builds MyCallBack from
     * mAdapter and attaches it to photoRecycler, so this must run before initData.
     */
    @Override
    protected void initView() {
        gson = new Gson();
        uploadManager = new UploadManager();

        contentEt = (EditText) findViewById(R.id.content_et);
        addressLl = (LinearLayout) findViewById(R.id.tpublish_address_ll);
        whoLl = (LinearLayout) findViewById(R.id.tpublish_who_ll);
        remindLl = (LinearLayout) findViewById(R.id.tpublish_remind_ll);
        detailsLl = (LinearLayout) findViewById(R.id.details_ll);
        deleteGoneTv = (TextView) findViewById(R.id.delete_gone_tv);

        photoRecycler = (RecyclerView) findViewById(R.id.photo_recycler);
       // Three columns, the same divisor refreshLayout uses to count rows.
       photoRecycler.setLayoutManager(new GridLayoutManager(this,3));

        mAdapter = new PublishPhotoAdapter();
        photoRecycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // A video tile plays its video instead of opening the picture viewer.
                if (showList.get(position).videoPath != null && !TextUtils.isEmpty(showList.get(position).videoPath)){
                    Intent intent = new Intent(PublishPhotoActivity.this, VideoShowActivity.class);
                    intent.putExtra("videoUrl",showList.get(position).videoPath);
                    startActivity(intent);
                }else {
                    if (!TextUtils.isEmpty(showList.get(position).path)
                            &&showList.get(position).path.contains("android.resource://")) {
                        Log.e(TAG, "onItemClick: 选择图片" );

                        final AlertDialog dialog = new AlertDialog.Builder(PublishPhotoActivity.this).create();
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.dialog_carme);
                        // The custom layout is set on the window after show(), once the dialog
                        // exists.
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        //设置窗口动画
                        window.setWindowAnimations(R.style.dialog);
                        window.setGravity(Gravity.BOTTOM);
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        Button cancel = (Button) window.findViewById(R.id.cancel_tv);
                        Button carme_tv = (Button) window.findViewById(R.id.carme_tv);
                        Button xiangce_tv = (Button) window.findViewById(R.id.xiangce_tv);

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        carme_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Camera route: the picker opens with its take-picture flag.
                                dialog.dismiss();
                                takePhoto();
                            }
                        });
                        xiangce_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Album route: multi-select picker.
                                dialog.dismiss();
                                takePhotobg();
                            }
                        });
                    }
                    else {
                        // Any other tile opens the picture viewer over iList at the tapped
                        // position. The tile's screen position and size are passed so the viewer
                        // can animate from it. Grid positions match iList positions because the
                        // add tile is always last.
                        Intent intent = new Intent(PublishPhotoActivity.this, PhotoShowActivity.class);
                        intent.putParcelableArrayListExtra("photoList",iList);
                        intent.putExtra("position", position);
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        intent.putExtra("left", location[0]);
                        intent.putExtra("top", location[1]);

                        intent.putExtra("height", view.getHeight());
                        intent.putExtra("width", view.getWidth());

                        overridePendingTransition(0, 0);
                        startActivity(intent);
                    }

                }
            }
        });
        mAdapter.setOnLongItemClicks(new PublishPhotoAdapter.OnLongItemClicks() {
            @Override
            public void onLongItemClick(BaseViewHolder holder) {
                // Every tile but the last can be dragged. The last one is normally the add tile
                // and stays put. It may still be dragged when the only item is a video, which has
                // no add tile.
                if (holder.getLayoutPosition() != dragImages.size() - 1) {
                    itemTouchHelper.startDrag(holder);
                }else {
                    if (iList.size() == 1 && iList.get(0).videoPath != null){
                        itemTouchHelper.startDrag(holder);
                    }
                }
            }
        });
    }
    /**
     * Moves the details block below the grid. Rows = ceil(items / 3), capped at 3, each row being
     * fontSize_40_dip plus fontSize_90_dip high, plus fontSize_120_dip and 10 px. Example: 5 items
     * gives 5 / 3 = 1 with a remainder, so 2 rows.
     */
    private void refreshLayout() {
        int line = mAdapter.getItemCount() / 3;
        if (mAdapter.getItemCount() % 3 != 0)
            line++;
        // Four rows happen, for example, with nine pictures plus the add tile (10 items: 10 / 3 =
        // 3 with a remainder, so 4). That case is sized as three rows.
        if (4 == line)
            line = 3;
        int detailsHeight = (getResources().getDimensionPixelSize(R.dimen.fontSize_40_dip) + getResources()
                .getDimensionPixelSize(R.dimen.fontSize_90_dip))
                * line + getResources().getDimensionPixelSize(R.dimen.fontSize_120_dip) + 10;
        RelativeLayout.LayoutParams detailsParams = (RelativeLayout.LayoutParams) detailsLl.getLayoutParams();
        detailsParams.setMargins(0, detailsHeight, 0, 0);
        detailsLl.setLayoutParams(detailsParams);
        detailsLl.setVisibility(View.VISIBLE);
    }
    /**
     * Title bar on the decor view's first child. The left icon closes without publishing, and the
     * right button starts the publish.
     */
    @Override
    public void initTitle() {
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup)this.getWindow().
                getDecorView()).getChildAt(0)).setLeftIcon(R.drawable.cha).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        }).setRight("发表").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text is required and iList must hold at least one item. Only then does the token
                // request start and the loading dialog appear. Every later callback closes that
                // dialog.
                contentStr = contentEt.getText().toString();
                if (TextUtils.isEmpty(contentStr))
                    ToastUtil.show(PublishPhotoActivity.this, "说点什么吧...");
                else if (iList.size() == 0){
                    ToastUtil.show(PublishPhotoActivity.this, "必须传入最少一张图片");
                } else{
                    requsetToken();
                    lDialog = new LoadingDialog(PublishPhotoActivity.this);
                    lDialog.setLoadingText("上传中...").show();
                }
            }
        }).setTitle("发表图文").create();
    }
    /**
     * Saves a type 0 post: the text plus every picture key, sent as repeated pictures[] parameters
     * in sList order, which is grid order. Code 0001 means success and any other code goes to
     * RequestFailedUtil. onFinished closes the dialog whatever the outcome.
     */
    private void sendTextCircle(String content) {
        // 同学圈图文接口
        String url = Properties.formalUrl + Properties.timeline_ajax_save;
        final RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("message", content);
        for (int i = 0; i < sList.size(); i++) {
            params.addBodyParameter("pictures[]", sList.get(i));
        }
        params.addBodyParameter("type", "0");
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, result);
                try {
                    JSONObject jObject = new JSONObject(result);
                    String code = jObject.optString("code");
                    String message =jObject.optString("message");

                    // On success, subscribers get an "image" VideoEvent, the caller gets
                    // RESULT_OK, and the screen closes.
                    if (!"0001".equals(code)){
                        RequestFailedUtil.failedManage(PublishPhotoActivity.this, code, message);
                    }else {
                        ToastUtil.show(PublishPhotoActivity.this, "发表成功");
                        EventBus.getDefault().post(new VideoEvent("image"));
                        PublishPhotoActivity.this.setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                lDialog.close();
            }
        });
    }
    /**
     * Same save request as sendTextCircle, but type 1 and without a message.
     */
    private void sendImageCircle() {
        // 同学圈纯图片接口
        String url = Properties.formalUrl + Properties.timeline_ajax_save;
        final RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        for (int i = 0; i < sList.size(); i++) {
            params.addBodyParameter("pictures[]", sList.get(i));
        }
        params.addBodyParameter("type", "1");
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess: sendImageCircle" + result);
                try {
                    JSONObject jObject = new JSONObject(result);
                    String code = jObject.optString("code");
                    String message =jObject.optString("message");

                    if (!"0001".equals(code)){
                        RequestFailedUtil.failedManage(PublishPhotoActivity.this, code, message);
                    }else {
                        ToastUtil.show(PublishPhotoActivity.this, "发表成功");
                        EventBus.getDefault().post(new VideoEvent("image"));
                        PublishPhotoActivity.this.setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                lDialog.close();
            }
        });
    }
    /**
     * Saves a type 2 post: the text plus the video key as video_url. On success it posts a "video"
     * VideoEvent.
     */
    private void sendVideoCircle(String content) {
        // 同学圈视频接口
        String url = Properties.formalUrl + Properties.timeline_ajax_save;
        final RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("message", content);
         // getVideoKey adds exactly one key before calling this, so index 0 is the video.
         params.addBodyParameter("video_url", sList.get(0));
        params.addBodyParameter("type", "2");
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, result);
                try {
                    JSONObject jObject = new JSONObject(result);
                    String code = jObject.optString("code");
                    String message =jObject.optString("message");

                    if (!"0001".equals(code)){
                        RequestFailedUtil.failedManage(PublishPhotoActivity.this, code, message);
                    }else {
                        ToastUtil.show(PublishPhotoActivity.this, "发表成功");
                        EventBus.getDefault().post(new VideoEvent("video"));
                        PublishPhotoActivity.this.setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                lDialog.close();
            }
        });
    }
    /**
     * Opens the picker straight into camera mode. Like the album route it uses request code 100,
     * so onActivityResult treats both results the same way.
     */
    private void takePhoto() {
        Intent intent =new Intent(PublishPhotoActivity.this,ImageGridActivity.class);
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS,true);
        startActivityForResult(intent, 100);
    }

    /**
     * The picker is a shared instance, so multi mode and the IMAGE_SIZE limit are set on it before
     * each launch. The current iList is passed under IMAGES.
     */
    private void takePhotobg() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(IMAGE_SIZE);
        Intent intent = new Intent(PublishPhotoActivity.this, ImageGridActivity.class);
        intent.putExtra("IMAGES", iList);
        startActivityForResult(intent, 100);
    }
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_publish_photo);
    }

    /**
     * Builds the lists from the intent: an images list of pictures, or a videoPath with its
     * coverImgPath, or a coverImgPath alone. Picture posts get a trailing add tile. A video post
     * gets none, so pictures cannot be added to it from the grid.
     */
    @Override
    public void initData() {
        iList = new ArrayList<>();
        showList = new ArrayList<>();
        dragImages = new ArrayList<>();
        originImages = new ArrayList<>();
        ArrayList<ImageItem> imageList = getIntent().getParcelableArrayListExtra("images");
        if (imageList != null) {
            iList.addAll(imageList);
            showList.addAll(imageList);
            for (ImageItem iItem : imageList) {
                originImages.add(iItem.path);
                dragImages.add(iItem.path);
            }
            ImageItem addTile = new ImageItem();
            addTile.path = "android.resource://" + AppUtil.getPackageInfo(getApplicationContext()).packageName
                    + "/mipmap/2131558420";
            dragImages.add(addTile.path);
            showList.add(addTile);
        }
        String videoPath = getIntent().getStringExtra("videoPath");
        String coverImgPath = getIntent().getStringExtra("coverImgPath");
        getIntent().getStringExtra("duration");
        // A video becomes one item. Its path is the cover image the grid shows and its videoPath
        // is the file to upload.
        if (videoPath != null){
            ImageItem videoItem = new ImageItem();
            videoItem.path = coverImgPath;
            videoItem.videoPath = videoPath;
            dragImages.add(coverImgPath);
            iList.add(videoItem);
            showList.add(videoItem);
        } else if (coverImgPath != null){
            ImageItem coverItem = new ImageItem();
            coverItem.path = coverImgPath;
            iList.add(coverItem);
            showList.add(coverItem);
            dragImages.add(coverItem.path);
            ImageItem addTile = new ImageItem();
            addTile.path = "android.resource://" + AppUtil.getPackageInfo(getApplicationContext()).packageName
                    + "/mipmap/2131558420";
            dragImages.add(addTile.path);
            showList.add(addTile);
        }
        // MyCallBack gets the adapter and dragImages. After each drag, clearView below rebuilds
        // showList and iList from the adapter's data.
        myCallBack = new MyCallBack(mAdapter,dragImages,dragImages);
        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(photoRecycler);
        myCallBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean delete) {
                // While a dragged tile is over the delete zone, the zone turns red. Moving off
                // turns it back to orangered.
                if (delete) {
                    deleteGoneTv.setBackgroundResource(R.color.red);
                    deleteGoneTv.setText("放开手指，进行删除");
                } else {
                    deleteGoneTv.setText("拖动到此处，进行删除");
                    deleteGoneTv.setBackgroundResource(R.color.orangered);
                }
            }
            @Override
            public void dragState(boolean start) {
                // The delete zone shows only while a drag is in progress.
                if (start) {
                    deleteGoneTv.setVisibility(View.VISIBLE);
                } else
                    deleteGoneTv.setVisibility(View.GONE);
            }

            @Override
            public void clearView() {
                // After a drag or delete the adapter's list is the new order. iList takes it minus
                // the trailing add tile, which is last while any picture remains (a lone video has
                // none). If nothing remains, the add tile is put back so the grid can still open the picker.
                showList = mAdapter.getData();
                iList.clear();
                iList.addAll(showList);
                if (iList.size() == 0){
                    ImageItem addTile = new ImageItem();
                    addTile.path = "android.resource://"
                            + AppUtil.getPackageInfo(PublishPhotoActivity.this.getApplicationContext()).packageName
                            + "/mipmap/2131558420";
                    showList.add(addTile);
                }else if (iList.get(iList.size()-1).path.contains("android.resource://")) {
                    iList.remove(iList.size()-1);
                }
                refreshLayout();
            }
        });
         // Read once here and sent with each save request. requsetToken reads SharedData again
         // itself.
         token = SharedData.getInstance().getString("token");
        // The adapter is filled only after the lists are built, and refreshLayout then sizes the
        // details block for the first item count.
        mAdapter.addData(showList);
        refreshLayout();
    }

    /**
     * POSTs the login token to get an upload token. onSuccess then chooses between the video
     * upload and the picture uploads.
     */
    public void requsetToken() {
        String urlString = Properties.formalUrl + Properties.card_get_qiniu_token;
        RequestParams params = new RequestParams(urlString);
        params.addBodyParameter("token", SharedData.getInstance().getString("token"));
        params.setUseCookie(false);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The upload token is taken from the data field of the response and is needed
                // before any upload. A refusal (such as an expired login) goes to RequestFailedUtil.
                QiNiuResult qiNiuResult = gson.fromJson(result, QiNiuResult.class);
                if (!"0001".equals(qiNiuResult.getCode())) {
                    lDialog.close();
                    RequestFailedUtil.failedManage(PublishPhotoActivity.this, qiNiuResult.getCode(), qiNiuResult.getMessage());
                    return;
                }
                qnToken = qiNiuResult.getData();
                // The video route runs only when iList is one item with a non-empty videoPath.
                // Every other case, a lone cover picture included, uploads as pictures.
                if (iList.size() == 1 &&iList.get(0).videoPath != null && !TextUtils.isEmpty(iList.get(0).videoPath)){
                    getVideoKey();
                }
               else uploadImages();
            }

            // A network error ends the publish with the failure toast. onFinished does nothing, so
            // on success the dialog stays up while the uploads run.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                uploadFailed();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /** An upload that cannot go on closes the loading dialog and says so. */
    private void uploadFailed() {
        lDialog.close();
        ToastUtil.show(PublishPhotoActivity.this, "上传失败");
    }

    private void uploadImages() {
        // sList is reset on every publish, so keys from an earlier attempt are not counted. It has
        // one empty slot per image, in grid order. Each image is compressed and uploaded asynchronously.
        sList=new ArrayList<String>(Collections.<String>nCopies(iList.size(), null));
        for (int i = 0; i < iList.size(); i++) {
            File mFile = new File(iList.get(i).path);
            // Each file keeps its index i, so its key lands in slot i whatever order the uploads
            // finish in.
            lubanPhoto(this,mFile, Util.getFile("").getAbsolutePath(), i);
        }
    }
    /**
     * Compresses one image with Luban into the given directory, leaving out small files below the
     * ignoreBy(100) threshold, then uploads the result. index is the image's slot in sList.
     */
    public void lubanPhoto(Context context, File photos,String path, final int index){
        Luban.with(context)
                .load(photos)                                   //传人要压缩的图片
                .ignoreBy(100)                                  //忽略不压缩图片的大小
                .setTargetDir(path)                        //设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        Log.e(TAG, "onStart: 开始了" );
                    }
                    @Override
                    public void onSuccess(File file) {
                        Log.e(TAG, "onSuccess: 成功");
                        long time = System.currentTimeMillis();
                        // The compressed file is decoded only to read its width and height for the
                        // size suffix. The time is read per image, and the index in the key keeps
                        // two images from the same millisecond apart.
                        final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath()).copy(Bitmap.Config.ARGB_8888, true);
                        // The storage key is a fixed prefix, the current milliseconds, the grid
                        // index and a fixed file name. Uploads need the qnToken fetched in requsetToken.
                        uploadManager.put(file, "card/sxvt/" + time + "_" + index + IMAGE_CIRCLE, qnToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                                Log.e(TAG, key);
                                // A failed upload closes the dialog and shows the failure toast.
                                // Its slot stays null, so the check below never passes and the
                                // post is not sent, even though the other uploads finish.
                                if (!rinfo.isOK()) {
                                    uploadFailed();
                                    return;
                                }
                                // Each key goes into its image's slot, so their order follows the
                                // grid. Each key carries the pixel size, for example
                                // "card/sxvt/<millis>_0image_circle.jpg?size=1080*1920".
                                sList.set(index, key + "?size=" + bitmap.getWidth() + "*" + bitmap.getHeight());
                                // Only the upload that fills the last empty slot sends the post.
                                // Uploads that finish earlier just set their key.
                                if (!sList.contains(null)) {

                                    sendTextCircle(contentStr);
                                }
                            }
                        }, new UploadOptions(null, "test-type", true, null, null));
                    }
                    // A compression failure ends the publish the same way a failed upload does.
                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        uploadFailed();
                    }
                }).launch();    //启动压缩
    }
    /**
     * Uploads the video file under a key made of the millisecond time and VIDEO_CIRCLE. The size
     * suffix comes from the cover image bitmap. sList starts empty and this single key makes its
     * size equal iList's size of one, which triggers sendVideoCircle.
     */
    private void getVideoKey() {
        sList=new ArrayList<String>();
        long time = System.currentTimeMillis();
        File file = new File(iList.get(0).videoPath);
       dealWithVideo(iList.get(0).videoPath);
        // Decoded from the cover image path only so the key can carry its pixel size.
        final Bitmap mBitmap = BitmapFactory.decodeFile(iList.get(0).path);
        uploadManager.put(file, "card/sxvt/" + time + VIDEO_CIRCLE, qnToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                if (!rinfo.isOK()) {
                    uploadFailed();
                    return;
                }
                Log.e(TAG, key + "?size=" + mBitmap.getWidth() + "*" + mBitmap.getHeight());
                sList.add(key + "?size=" + mBitmap.getWidth() + "*" + mBitmap.getHeight());
                if (iList.size() == sList.size()) {
                    sendVideoCircle(contentStr);
                }
            }
        }, new UploadOptions(null, "test-type", true, null, null));
    }
    /**
     * Runs EpEditor on the video with rotation(90, true). The output goes to a new file named
     * after the current milliseconds, created by Util.CreateFile. Only success is logged, and
     * failure and progress are ignored.
     */
    public void dealWithVideo(String url) {
        EpVideo epVideo = new EpVideo(url);
        epVideo.rotation(90, true);
        long mTime = System.currentTimeMillis();
        File mFile = Util.CreateFile(mTime + ".mp4");
        Log.e(TAG, "dealWithVideo: " + mFile.getPath());
        //准备输出选项
        EpEditor.OutputOption outputOption = new EpEditor.OutputOption(mFile.getAbsolutePath());
        EpEditor.exec(epVideo, outputOption, new OnEditorListener() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "onSuccess: ");
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }
    /**
     * Handles both picker routes (request code 100). The returned selection replaces iList
     * completely, a video included. showList gets the selection plus a fresh add tile, dragImages
     * is rebuilt from showList so its last entry is the add tile, and the adapter is reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the grid as it was.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    iList.clear();
                    showList.clear();
                    iList.addAll(images);
                    ImageItem addTile = new ImageItem();
                    addTile.path = "android.resource://" + AppUtil.getPackageInfo(getApplicationContext()).packageName
                            + "/mipmap/2131558420";
                    showList.addAll(iList);
                    showList.add(addTile);
                    dragImages.clear();
                    for (ImageItem item : showList) {
                        dragImages.add(item.path);
                    }
                    mAdapter.clearData();
                    mAdapter.addData(showList);
                    mAdapter.notifyDataSetChanged();
                    refreshLayout();
                }
            }
        }
    }

    /**
     * Closes the loading dialog if the screen goes away during an upload. lDialog stays null until
     * the first publish, hence the check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lDialog != null)
            lDialog.close();
    }
}
