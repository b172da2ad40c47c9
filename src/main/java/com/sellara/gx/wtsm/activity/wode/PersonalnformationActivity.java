/*
 * Lets the signed-in user edit their profile: real name, nickname, sex, province and city, and
 * avatar. initView builds the views, sets the shared image picker to one circular 800-pixel crop
 * and requests an upload token, and initData fills the fields from the user JSON stored under
 * "user". Tapping the avatar opens a camera-or-gallery sheet behind a permission check; the picked
 * path returns through onActivityResult and is uploaded with that token, and the upload key
 * becomes urlImage. The "完成" title button checks the fields and posts them, and on code "0001" it
 * stores the returned user, sets RESULT_OK and finishes.
 */
package com.sellara.gx.wtsm.activity.wode;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.MyApplication;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.BaseResult;
import com.sellara.gx.wtsm.model.LoginResult;
import com.sellara.gx.wtsm.model.QiNiuResult;
import com.sellara.gx.wtsm.ui.CircleImageView;
import com.sellara.gx.wtsm.ui.picker.AddressPickTask;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.MyUtlis;
import com.sellara.gx.wtsm.utils.PermissionHelper;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.RequestFailedUtil;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;
import com.sellara.gx.wtsm.utils.photo.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PersonalnformationActivity extends BaseActivity {
    private static final String TAG = "PersonalnActivity";
    private CircleImageView photoImg;
    private EditText nameEdit;
    private EditText nicknameEdit;
    private TextView sexSelectTv;
    private TextView regionSelectTv;
    /**
     * Used as a suffix after a millisecond timestamp, both in the upload key and in the camera
     * output file name, so repeated picks get different names.
     */
    private static final String IMAGE_FILE_NAME = "insert_head_image.jpg";
    /**
     * onActivityResult only handles results that carry this request code; the camera intent in
     * pickPhotobg uses 3 instead.
     */
    private static final int REQUEST_CODE_SELECT = 4;
    private Gson gson;
    private UploadManager uploadManager;
    private PermissionHelper mHelper;
    /**
     * Filled in asynchronously by requsetToken and null until that request succeeds; upLoadQN
     * passes whatever value it holds at the moment of upload.
     */
    private String qnToken;
    /**
     * Holds either the stored headimgurl loaded in initData or the key from the latest successful
     * upload; confirmPersonal sends it only when it is non-empty.
     */
    private String urlImage;
    private Uri uritempFile;
    /**
     * provincStr and cityStr are set only by the region picker, so a save without a new pick sends
     * no province fields.
     */
    private String provincStr;
    private String cityStr;

    @Override
    protected void initView() {
        // gson is created here, and initData parses with it, so initData must run after initView.
        gson = new Gson();
        uploadManager = new UploadManager();
        mHelper = new PermissionHelper(this);
        photoImg = (CircleImageView) findViewById(R.id.personal_photo_img);
        nameEdit = (EditText) findViewById(R.id.personal_name_edit);
        nicknameEdit = (EditText) findViewById(R.id.personal_nickname_edit);
        sexSelectTv = (TextView) findViewById(R.id.sex_select_tv);
        regionSelectTv = (TextView) findViewById(R.id.region_select_tv);
        photoImg.setOnClickListener(this);
        sexSelectTv.setOnClickListener(this);
        regionSelectTv.setOnClickListener(this);

        // Configures the shared picker before any click can open it.
        initImagePicker();

        // Starts the token request as the screen opens, so the token can arrive while the user
        // edits; an upload made before it arrives goes out with a null token.
        requsetToken();
    }

    /**
     * 图片裁剪圆形
     */
    private void initImagePicker() {
        // getInstance returns a shared picker, so these settings remain on it for any later
        // caller.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(1);              //选中数量限制
        imagePicker.setMultiMode(false);                      //关闭多选
        imagePicker.setStyle(CropImageView.Style.CIRCLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(800);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(800);                         //保存文件的高度。单位像素
    }


    @Override
    public void onClick(View v) {
        // Handles the three views that initView registered: the avatar, the region label and the
        // sex label.
        switch (v.getId()) {
            case R.id.personal_photo_img:
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                // show() comes before setContentView because an AlertDialog builds its own content
                // when it is first shown, and setting the custom layout afterwards replaces that
                // content.
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.dialog_carme);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setWindowAnimations(R.style.dialog);
                window.setGravity(Gravity.BOTTOM);
                // Removes the default dialog background so that only the bottom sheet layout is
                // drawn.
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
                        dialog.dismiss();
                        // Asks for the camera permission. Once it is granted, ImageGridActivity
                        // opens straight into the camera, and the cropped result comes back to
                        // onActivityResult under REQUEST_CODE_SELECT.
                        mHelper.requestPermissions("请授予拍照权限！", new PermissionHelper.PermissionListener() {
                            @Override
                            public void doAfterGrand(String... permission) {
                                //运行时权限申请成功时调用
                                //打开相机
                                ImagePicker imagePicker = ImagePicker.getInstance();
                                // Sets single selection again in case the shared picker was
                                // reconfigured after initImagePicker ran.
                                imagePicker.setSelectLimit(1);
                                Intent intent = new Intent(PersonalnformationActivity.this, ImageGridActivity.class);
                                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                            }

                            @Override
                            public void doAfterDenied(String... permission) {
                                ToastUtil.show(PersonalnformationActivity.this, "没有权限被拒绝了");
                            }
                        }, Manifest.permission.CAMERA);
                    }
                });


                xiangce_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // The gallery path asks for the storage permission and then opens the grid
                        // without the camera extra; its result takes the same route as a camera
                        // shot.
                        mHelper.requestPermissions("请授予读取相册权限！", new PermissionHelper.PermissionListener() {
                            @Override
                            public void doAfterGrand(String... permission) {
                                //运行时权限申请成功时调用
                                //打开图库
                                ImagePicker imagePicker = ImagePicker.getInstance();
                                imagePicker.setSelectLimit(1);
                                Intent pick = new Intent(PersonalnformationActivity.this, ImageGridActivity.class);
                                startActivityForResult(pick, REQUEST_CODE_SELECT);
                            }

                            @Override
                            public void doAfterDenied(String... permission) {
                                ToastUtil.show(PersonalnformationActivity.this, "没有权限被拒绝了");
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    }
                });
                break;
            case R.id.region_select_tv:
                // The county level is hidden, so the callback uses only province and city.
                AddressPickTask task = new AddressPickTask(this);
                task.setHideCounty(true);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        showToast("数据初始化失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        showToast(province.getAreaName() + " " + city.getAreaName());
                        // The label joins the two names with no space, while the toast puts a
                        // space between them; the separate names are kept for confirmPersonal.
                        regionSelectTv.setText(province.getAreaName() + city.getAreaName());
                        provincStr = province.getAreaName();
                        cityStr = city.getAreaName();
                    }
                });
                task.execute("湖南", "长沙");

                break;
            case R.id.sex_select_tv:
                // Offers two fixed options and writes the chosen text into the label; the save
                // handler then turns "男" into "1" and any other text into "2".
                SinglePicker sPicker = new SinglePicker<>(this, new String[]{"男", "女"});
                sPicker.setOnItemPickListener(new OnItemPickListener() {
                    @Override
                    public void onItemPicked(int i, Object o) {
                        sexSelectTv.setText(o + "");
                    }
                });
                sPicker.show();
                break;
        }
    }

    @Override
    public void initTitle() {
        // Attaches the title bar to the first child of the window's decor view. The close icon
        // finishes the activity through AppManagerUtil, and the right-hand "完成" button starts the
        // save.
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                })
                .setRight("完成")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Checks name, then nickname, then sex, and stops at the first empty one
                        // with a toast. Region and avatar are optional.
                        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                            ToastUtil.show(PersonalnformationActivity.this, "姓名不能为空");
                        } else if (TextUtils.isEmpty(nicknameEdit.getText().toString())) {
                            ToastUtil.show(PersonalnformationActivity.this, "昵称不能为空");
                        } else if (TextUtils.isEmpty(sexSelectTv.getText().toString())) {
                            ToastUtil.show(PersonalnformationActivity.this, "性别不能为空");
                        }
                        else {
                            String sexType;
                            // For example, a label of "女" gives sexType "2". An empty label never
                            // gets this far, and initData leaves the label empty when the stored
                            // sex is neither "1" nor "2".
                            if ("男".equals(sexSelectTv.getText().toString())) {
                                sexType = "1";
                            } else {
                                sexType = "2";
                            }

                            confirmPersonal(nameEdit.getText().toString(), nicknameEdit.getText().toString(), sexType);
                        }
                    }


                })
                .setTitle("个人信息")
                .create();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_personal_information);
    }

    @Override
    public void initData() {
        // Reads the user JSON that was saved under "user", the same key confirmPersonal overwrites
        // after a successful save.
        String userData = SharedData.getInstance().getString("user");

        Log.e(TAG, "initData: " + userData);

        LoginResult.DataBean dUser = gson.fromJson(userData, LoginResult.DataBean.class);
        if(!TextUtils.isEmpty(dUser.getName())){
            nameEdit.setText(dUser.getName());
        }
        if(!TextUtils.isEmpty(dUser.getHeadimgurl())){
            urlImage = dUser.getHeadimgurl();
            // A headimgurl that already contains Properties.imgUrl is loaded as it is. Any other
            // value is treated as an upload key and prefixed, so "card/1234insert_head_image.jpg"
            // loads from imgUrl followed by that key. urlImage keeps the raw value either way.
            if(dUser.getHeadimgurl().contains(Properties.imgUrl)){
                Glide.with(this)
                        .load(dUser.getHeadimgurl())
                        .asBitmap()
                        .placeholder(R.drawable.moren).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(photoImg);
            }else {
                Log.e(TAG, "initData: "+Properties.imgUrl + dUser.getHeadimgurl());
                Glide.with(this)
                        .load(Properties.imgUrl + dUser.getHeadimgurl())
                        .asBitmap()
                        .placeholder(R.drawable.moren).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(photoImg);
            }


        }

        if(!TextUtils.isEmpty(dUser.getNickname())){
            nicknameEdit.setText(dUser.getNickname());
        }

        // Only the codes "1" and "2" are mapped to a label, and any other value leaves the sex
        // label unchanged.
        if(!TextUtils.isEmpty(dUser.getSex())){
            if("1".equals(dUser.getSex())){
                sexSelectTv.setText("男");
            }else if("2".equals(dUser.getSex())){
                sexSelectTv.setText("女");
            }

        }
        // The region is shown only when both parts exist. It is displayed but not copied into
        // provincStr or cityStr.
        if(!TextUtils.isEmpty(dUser.getProvince()) && !TextUtils.isEmpty(dUser.getCity())){
            regionSelectTv.setText(dUser.getProvince()+dUser.getCity());
        }

    }


    /**
     * 获取七牛token
     */
    public void requsetToken() {

        // Posts the session token and stores the response's data field as qnToken. The error,
        // cancel and finish callbacks are empty, so a failure leaves qnToken as it was, with no
        // message.
        String url = Properties.formalUrl + Properties.card_get_qiniu_token;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", SharedData.getInstance().getString("token"));
        params.setUseCookie(false);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                QiNiuResult qiNiuResult = gson.fromJson(result, QiNiuResult.class);
                qnToken = qiNiuResult.getData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Builds the update form. token, name, sex and nickname are always sent, and headimgurl,
     * province and province_city are added only when they are non-empty.
     */
    private void confirmPersonal(String name, String nickename, String sex) {
        String url = Properties.formalUrl + Properties.account_update_user;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", SharedData.getInstance().getString("token"));
        params.addBodyParameter("name", name);
        params.addBodyParameter("sex", sex);
        if(!TextUtils.isEmpty(urlImage)){
            params.addBodyParameter("headimgurl", urlImage);
        }
        params.addBodyParameter("nickname", nickename);
        if(!TextUtils.isEmpty(provincStr)){
            params.addBodyParameter("province", provincStr);
        }

        if(!TextUtils.isEmpty(cityStr)){
            // The city goes under the key "province_city", not "city".
            params.addBodyParameter("province_city", cityStr);
        }
        params.setUseCookie(false);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess:保存成功 " + result);
                Gson gson = new Gson();
                BaseResult bResult = gson.fromJson(result, BaseResult.class);
                // "0001" is the success code. The returned data is serialized again as the new
                // "user" JSON, so the next initData shows the saved values. Other codes are passed
                // to RequestFailedUtil with the server message, and network errors reach only the
                // empty onError, so the screen stays open.
                if ("0001".equals(bResult.getCode())) {
                    SharedData.getInstance().set("user", gson.toJson(bResult.getData()).toString());
                    ToastUtil.show(MyApplication.GetAppContext(), "保存成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    RequestFailedUtil.failedManage(MyApplication.GetAppContext(), bResult.getCode(), bResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 从图库选择图片
    private void takePhotobg() {
        // Opens the system content picker for any image type and tags the request with
        // REQUEST_CODE_SELECT.
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, REQUEST_CODE_SELECT);
    }

    private void pickPhotobg() {
        // Opens the system camera. When MyUtlis.hasSdcard() passes, it asks for the photo to be
        // written to the external storage root as a timestamp followed by IMAGE_FILE_NAME. The
        // request code is 3.
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可用，存储照片文件
        if (MyUtlis.hasSdcard()) {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + IMAGE_FILE_NAME)));
        }

        startActivityForResult(intentFromCapture, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the picker's RESULT_CODE_ITEMS together with REQUEST_CODE_SELECT and
        // non-null data. Only the first item is used, since the picker is limited to one
        // selection.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    Log.e(TAG, "onActivityResult: " + images.get(0).path);
                    upLoadQN(images.get(0).path);
                }
            }
        }
    }

    private void upLoadQN(String path) {
        // The key is "card/" plus the current milliseconds plus IMAGE_FILE_NAME; for example, time
        // 1234 gives "card/1234insert_head_image.jpg". The options pass "test-type" as the MIME
        // type and turn on the CRC check.
        long time = System.currentTimeMillis();
        uploadManager.put(new File(path), "card/" + time + IMAGE_FILE_NAME, qnToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                // A failed upload (no token yet, no network...) keeps the avatar as it was.
                if (!rinfo.isOK()) {
                    ToastUtil.show(PersonalnformationActivity.this, "头像上传失败");
                    return;
                }
                // key 更换头像
                urlImage = key;
                Glide.with(PersonalnformationActivity.this)
                        .load(Properties.imgUrl + key)
                        .error(R.drawable.moren)
                        .into(photoImg);
                // The image shown is the uploaded copy fetched from imgUrl + key, and it falls
                // back to the default drawable if loading fails.
                Log.e(TAG, "upLoadQN complete: " + key);
            }
        }, new UploadOptions(null, "test-type", true, null, null));

    }
}
