/*
 * Backs a form that adds a relative's record, or edits one when the launching Intent's "Type"
 * extra is "1". initView fills the fields from Intent extras, asks the server for a Qiniu upload
 * token and, once location permission is granted, starts a location fix. Click handlers open
 * pickers for relation, contact, map point, photo and dates, and their results come back through
 * onActivityResult or dialog listeners into the fields. The photo path runs camera or gallery,
 * then crop (request 5), decode, save and upload; a successful upload sets urlImage. commit reads
 * every field, sends it to the save endpoint and returns the values to the caller as result
 * extras.
 */
package com.sellara.gx.wtsm.activity.home;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ch.ielse.view.SwitchView;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.MyApplication;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.xuandian.ShareLocationActivity;
import com.sellara.gx.wtsm.model.BaseResult;
import com.sellara.gx.wtsm.model.LoginResult;
import com.sellara.gx.wtsm.model.QiNiuResult;
import com.sellara.gx.wtsm.ui.CircleImageView;
import com.sellara.gx.wtsm.ui.DialogGLC;
import com.sellara.gx.wtsm.ui.map.MapUtils;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.PermissionHelper;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.RequestFailedUtil;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;
import com.sellara.gx.wtsm.utils.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InsertActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fixed suffix for the saved photo file name; the code always puts a millisecond timestamp in
     * front of it.
     */
    private static final String IMAGE_FILE_NAME = "insert_head_image.jpg";
    /**
     * Set once when the activity instance is created. pickPhotobg and onActivityResult case 3 both
     * build the camera file name as time + IMAGE_FILE_NAME, so they name the same file only
     * because this value never changes; for example, time 123 gives "123insert_head_image.jpg" in
     * both places.
     */
    long time = System.currentTimeMillis();
    private Gson gson = new Gson();
    private PermissionHelper mHelper;
    private UploadManager uploadManager;
    /**
     * Avatar value sent as "headimgurl". In edit mode it comes from the Headimgurl extra; after a
     * successful upload it holds the upload key.
     */
    private String urlImage;
    /**
     * Session token read from SharedData in initView; both the Qiniu token request and the save
     * request send it.
     */
    private String token;

    private LinearLayout photo_ll, guanxi_ll;
    private CircleImageView headImage;
    private TextView guanxi_tv;
    private ImageView open_lxr, jiaxiang_iv;
    private EditText insert_phone, insert_name, beizhu;
    private EditText update_xiaoqu_et;
    private TextView jiri_tv;
    AlertDialog photoDialog;
    private TextView riqi_et;
    private LinearLayout is_jianzai;
    private SwitchView shifoujianzai;
    /**
     * Where the crop activity writes its output. cropRawPhotobg sets it and request 5 reads it
     * back, so it has to survive until that result arrives.
     */
    private Uri uritempFile;
    /**
     * Alive flag sent as "alive": 1 means alive and 0 means not. It mirrors the switch state, and
     * its default of 1 matches the switch being turned on in initView.
     */
    int is_jz = 1;
    /**
     * Both values are read from Intent extras in initView. commit sends only contact_a, under one
     * key or the other depending on the mode.
     */
    private String contact_a;
    private String contact_b;
    private LoginResult.DataBean dUser;
    /**
     * Upload token filled in asynchronously by requsetToken. It stays null until that response
     * arrives, and the upload uses whatever value it holds at that moment.
     */
    private String qnToken;
    /**
     * Coordinates kept as strings. The location listener or the map picker result sets them, and
     * they are passed to ShareLocationActivity so the map opens at the last known point.
     */
    String latitude, longitude, cityCode;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_insertqr);
    }

    @Override
    protected void initView() {
        // The extras of this Intent decide whether the form starts empty (add) or prefilled
        // (edit).
        Intent intent = getIntent();
        uploadManager = new UploadManager();
        photo_ll = (LinearLayout) findViewById(R.id.photo_ll);
        guanxi_ll = (LinearLayout) findViewById(R.id.guanxi_ll);
        guanxi_ll.setOnClickListener(this);
        photo_ll.setOnClickListener(this);
        headImage = (CircleImageView) findViewById(R.id.ceshi);
        guanxi_tv = (TextView) findViewById(R.id.guanxi_tv);
        open_lxr = (ImageView) findViewById(R.id.open_lxr);
        open_lxr.setOnClickListener(this);
        insert_phone = (EditText) findViewById(R.id.insert_phone);
        insert_name = (EditText) findViewById(R.id.insert_name);
        mHelper = new PermissionHelper(this);
        jiaxiang_iv = (ImageView) findViewById(R.id.jiaxiang_iv);
        jiaxiang_iv.setOnClickListener(this);
        update_xiaoqu_et = (EditText) findViewById(R.id.update_xiaoqu_et);
        riqi_et = (TextView) findViewById(R.id.riqi_et);
        jiri_tv = (TextView) findViewById(R.id.jiri_tv);
        jiri_tv.setOnClickListener(this);
        riqi_et.setOnClickListener(this);
        is_jianzai = (LinearLayout) findViewById(R.id.is_jianzai);
        shifoujianzai = (SwitchView) findViewById(R.id.shifoujianzai);
        beizhu = (EditText) findViewById(R.id.beizhu);
        shifoujianzai.toggleSwitch(true);
        // Turning the switch on hides the is_jianzai section, sets is_jz to 1 and reloads the
        // avatar in colour. Turning it off shows the section, sets is_jz to 0 and reloads the
        // avatar in grayscale. Either way the image is urlImage when set, or the default drawable
        // when it is not.
        shifoujianzai.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(final SwitchView view) {
                view.toggleSwitch(true);
                is_jianzai.setVisibility(View.GONE);
                is_jz = 1;
                if (!TextUtils.isEmpty(urlImage)) {
                    Glide.with(MyApplication.context).load(urlImage).into(headImage);
                } else {
                    Glide.with(MyApplication.context).load(R.drawable.moren).into(headImage);
                }
            }

            @Override
            public void toggleToOff(final SwitchView view) {
                view.toggleSwitch(false);
                is_jianzai.setVisibility(View.VISIBLE);
                is_jz = 0;
                if (!TextUtils.isEmpty(urlImage)) {
                    // Grayscale rendering marks a relative whose alive flag is 0.
                    Glide.with(MyApplication.context).load(urlImage).bitmapTransform(new GrayscaleTransformation(InsertActivity.this)).into(headImage);
                } else {
                    Glide.with(MyApplication.context).load(R.drawable.moren).bitmapTransform(new GrayscaleTransformation(InsertActivity.this)).into(headImage);
                }
            }
        });
        contact_a = intent.getStringExtra("contact_a");
        contact_b = intent.getStringExtra("contact_b");
        // Edit mode: every field is prefilled from the Intent. Type "5" only presets the relation
        // title; any other Type leaves the form empty.
        if (!TextUtils.isEmpty(intent.getStringExtra("Type")) && intent.getStringExtra("Type").equals("1")) {
            Log.e("TAGcc", intent.getStringExtra("Name"));
            if (!TextUtils.isEmpty(intent.getStringExtra("Headimgurl"))) {
                this.urlImage = intent.getStringExtra("Headimgurl");
                // An Alive extra of "0" loads the avatar in grayscale over the default
                // placeholder; any other value loads it in colour with disk caching.
                if (!TextUtils.isEmpty(intent.getStringExtra("Alive")) && "0".equals(intent.getStringExtra("Alive"))) {
                    Glide.with(MyApplication.context).load(urlImage).placeholder(R.drawable.moren).bitmapTransform(new GrayscaleTransformation(this)).into(headImage);
                } else {
                    Glide.with(MyApplication.context).load(urlImage).diskCacheStrategy(DiskCacheStrategy.ALL).into(headImage);
                }
            }
            guanxi_tv.setText(intent.getStringExtra("Title"));
            insert_phone.setText(intent.getStringExtra("Mobile"));
            insert_name.setText(intent.getStringExtra("Name"));
            riqi_et.setText(intent.getStringExtra("Brithday"));
            beizhu.setText(intent.getStringExtra("note"));
            update_xiaoqu_et.setText(intent.getStringExtra("address"));
            // The switch and is_jz are both set from the same Alive test. Any value other than
            // "0", including a missing extra, counts as alive.
            if (!TextUtils.isEmpty(intent.getStringExtra("Alive")) && "0".equals(intent.getStringExtra("Alive"))) {
                is_jz = 0;
                shifoujianzai.toggleSwitch(false);
            } else {
                shifoujianzai.toggleSwitch(true);
                is_jz = 1;
            }
            Log.e("contact_a", contact_a + "====" + contact_b);
            sex = intent.getStringExtra("Sex");
        } else if (!TextUtils.isEmpty(intent.getStringExtra("Type")) && intent.getStringExtra("Type").equals("5")) {
            guanxi_tv.setText(intent.getStringExtra("Title"));
        }
        // The token must be read before requsetToken runs, because that request sends it.
        token = SharedData.getInstance().getString("token");
        // The request is asynchronous, so qnToken is still null right after this call returns.
        requsetToken();

        // The position is fetched only after coarse location permission is granted. MapUtils then
        // delivers it to MyLonLatListener.
        mHelper.requestPermissions("请授予获取定位权限！", new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                MapUtils mapUtils = new MapUtils();
                mapUtils.getLonLat(InsertActivity.this, new MyLonLatListener());
            }

            @Override
            public void doAfterDenied(String... permission) {
                ToastUtil.show(InsertActivity.this, "没有权限被拒绝了");
            }

        }, Manifest.permission.ACCESS_COARSE_LOCATION);


    }

    String sex;


    @Override
    public void initTitle() {
        String titleStr = "添加亲人";
        // Type "1" or "5" swaps the default add title for the edit title. The same Type values
        // that drive initView decide the title, so the two stay consistent.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("Type")) &&
                ("1".equals(getIntent().getStringExtra("Type")) || "5".equals(getIntent().getStringExtra("Type")))) {
            titleStr = "修改信息";
        }

        // The navigation bar is attached to the first child of the window's decor view. Its left
        // icon closes the screen through AppManagerUtil, and its right text button calls commit.
        new DefaultNavigation.Builder(this, ((ViewGroup) ((ViewGroup) this.getWindow().getDecorView()).getChildAt(0)))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                }).setTitle(titleStr).setRight("保存")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commit();
                    }
                })
                .create();
    }

    @Override
    public void initData() {

    }

    private void commit() {
        // The request is built from whatever the fields show at the moment of the tap; nothing is
        // validated before it is sent.
        String url = Url + Properties.genealogy_ajax_save_genealogy;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        // In edit mode the relation is the "relation" extra, passed through unchanged. Otherwise
        // it is the text in guanxi_tv, which comes from the relation dialog or from the Type "5"
        // Title extra.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("Type")) && getIntent().getStringExtra("Type").equals("1")) {
            params.addBodyParameter("relation", getIntent().getStringExtra("relation"));
        } else {
            params.addBodyParameter("relation", guanxi_tv.getText().toString());
        }

        // In edit mode the received contact_a value goes out as contact_a and contact_b is empty.
        // In any other mode the same value goes out as contact_b and contact_a is empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("Type")) && "1".equals(getIntent().getStringExtra("Type"))) {
            params.addBodyParameter("contact_a", contact_a);
            params.addBodyParameter("contact_b", "");
        } else {
            params.addBodyParameter("contact_a", "");
            params.addBodyParameter("contact_b", contact_a);
        }
        params.addBodyParameter("headimgurl", urlImage);
        params.addBodyParameter("name", insert_name.getText().toString());
        params.addBodyParameter("birthday", riqi_et.getText().toString());
        params.addBodyParameter("address", update_xiaoqu_et.getText().toString());
        // Integer to string: the alive flag goes out as "1" or "0".
        params.addBodyParameter("alive", is_jz + "");
        // The death date field is sent whatever the switch state; it is empty unless a date was
        // picked or none was ever set.
        params.addBodyParameter("deathday", jiri_tv.getText().toString());
        params.addBodyParameter("mobile", insert_phone.getText().toString());
        params.addBodyParameter("remark", beizhu.getText().toString());
        Log.e("getText", insert_phone.getText().toString() + "=========" + is_jz);

        Log.e("InsertActivity", "commit: " + guanxi_tv.getText().toString() + "...." + contact_a + "..." + contact_b + "........" + urlImage);
        // This request sends cookies; requsetToken does not.
        params.setUseCookie(true);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG", insert_name.getText().toString() + result);
                // Only the code "0001" is handled as success. Any other code goes to
                // RequestFailedUtil with the server message, and the activity stays open with its
                // input.
                BaseResult bResult = gson.fromJson(result, BaseResult.class);
                if (!"0001".equals(bResult.getCode())) {
                    RequestFailedUtil.failedManage(InsertActivity.this, bResult.getCode(), bResult.getMessage());
                    return;
                }
                ToastUtil.show(InsertActivity.this, "保存成功");
                // Some extra names differ from the request parameter names: "avatar", "phone",
                // "dTitle" and "death" here correspond to headimgurl, mobile, relation and
                // deathday in the request.
                Intent intent = new Intent();
                intent.putExtra("avatar", urlImage);
                intent.putExtra("phone", insert_phone.getText().toString());
                intent.putExtra("name", insert_name.getText().toString());
                intent.putExtra("birthday", riqi_et.getText().toString());
                intent.putExtra("address", update_xiaoqu_et.getText().toString());
                intent.putExtra("dTitle", guanxi_tv.getText().toString());
                intent.putExtra("alive",is_jz+"");
                intent.putExtra("note",beizhu.getText().toString());
                intent.putExtra("death",jiri_tv.getText().toString());
                // The extras echo the saved values so the caller can show them.
                setResult(RESULT_OK,intent);
                // setResult runs first, so the result is in place when the activity finishes.
                AppManagerUtil.instance().finishActivity(InsertActivity.class);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("商脉Result", String.valueOf(ex.getMessage()));
                ToastUtil.show(InsertActivity.this, "保存失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result returns here for every request code, so none of the cases below ever
        // sees RESULT_CANCELED.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplication(), "取消", Toast.LENGTH_LONG).show();
            return;
        }
        // Request codes used by this screen: 0 contact picker, 3 camera, 4 gallery, 5 crop, 10 map
        // picker. Codes 3 and 4 both lead into a crop that comes back as 5.
        switch (requestCode) {
            // 如果是直接从相册获取
            case 4:
                // The picked image's Uri is handed straight to the crop step.
                if (data.getData().getPath().isEmpty()) {
                    Toast.makeText(this, "11111", Toast.LENGTH_SHORT).show();
                }
                cropRawPhotobg(data.getData());
                break;
            // 如果是调用相机拍照时
            case 3:
                // The camera wrote to external storage only if storage was mounted when
                // pickPhotobg ran. Here the same file is rebuilt from the field time and cropped;
                // when storage is not mounted, only a toast is shown.
                if (hasSdcard()) {
                    File tempFile = new File(
                            Environment.getExternalStorageDirectory(),
                            time + IMAGE_FILE_NAME);
                    cropRawPhotobg(Uri.fromFile(tempFile));

                } else {
                    Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG)
                            .show();
                }

                break;
            case 5:   // 获取图片
                // The crop writes to the EXTRA_OUTPUT Uri, so the bitmap is decoded from
                // uritempFile rather than from the returned Intent. setImageToViewbg then
                // previews, saves and uploads it.
                if (data != null) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));
                        setImageToViewbg(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 10:   // 获取地址
                // The map picker returns doubles, defaulting to 0 when absent, which are stored as
                // strings; for example, 116.4 becomes "116.4". The chosen address replaces the
                // address field.
                longitude = data.getDoubleExtra("longitude", 0) + "";
                latitude = data.getDoubleExtra("latitude", 0) + "";
                String address = data.getStringExtra("address");
                update_xiaoqu_et.setText(address);
                break;
            // 如果是直接从手机通讯录获取
            case 0:
                // The picked contact's name and phone number fill the form.
                choice(data);
                break;
            default:
                break;

        }

    }

    /**
     * 联系人选择方法
     *
     * @param data
     */
    private void choice(Intent data) {
        // Reads the display name and ID from the picked contact row, then queries the phone rows
        // whose contact ID equals that ID.
        ContentResolver contentResolver = getContentResolver();
        Uri contactData = data.getData();
        @SuppressWarnings("deprecation")
        Cursor cursor = managedQuery(contactData, null, null, null, null);
        // Only the first row of the contact cursor is read.
        cursor.moveToFirst();
        String username = cursor.getString(cursor
                .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        insert_name.setText(username);
        String contactId = cursor.getString(cursor
                .getColumnIndex(ContactsContract.Contacts._ID));
        // 获取联系人电话
        Cursor phone = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
                        + contactId, null, null);
        // Each phone row overwrites insert_phone, so when a contact has several numbers, the last
        // one returned is the one that remains.
        while (phone.moveToNext()) {
            String usernumber = phone
                    .getString(phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            insert_phone.setText(usernumber);
        }
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below then handles this screen's own
        // views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.guanxi_ll:
                // The relation dialog opens only when the "chengwei" extra is non-empty; otherwise
                // this click does nothing.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("chengwei"))) {
                    final AlertDialog dialog = new AlertDialog.Builder(this).create();
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.dialog_guanxi);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setWindowAnimations(R.style.dialog);
                    window.setGravity(Gravity.BOTTOM);
                    window.setBackgroundDrawableResource(android.R.color.transparent);

                    final TextView fuqin = (TextView) window.findViewById(R.id.insert_fuqin);
                    final TextView muqin = (TextView) window.findViewById(R.id.insert_muqin);
                    final TextView qizi = (TextView) window.findViewById(R.id.insert_qizi);
                    final TextView xiongdi = (TextView) window.findViewById(R.id.insert_xiongdi);
                    final TextView erzi = (TextView) window.findViewById(R.id.insert_erzi);
                    final TextView sister = (TextView) window.findViewById(R.id.insert_sister);
                    final TextView daughter = (TextView) window.findViewById(R.id.insert_daughter);


                    // The spouse option's label depends on the Sex extra. When Sex equals the
                    // label "妻子", the option reads chengwei + "的丈夫"; otherwise it reads chengwei +
                    // "的妻子".
                    if (getIntent().getStringExtra("Sex").equals("妻子")) {
                        qizi.setText(getIntent().getStringExtra("chengwei") + "的丈夫");
                    } else {
                        qizi.setText(getIntent().getStringExtra("chengwei") + "的妻子");
                    }
                    // Every other option keeps its layout label behind a prefix of chengwei + "的".
                    // For example, chengwei "A" and a label "B" give "A的B". Tapping an option
                    // copies its full text into guanxi_tv.
                    fuqin.setText(getIntent().getStringExtra("chengwei") + "的" + fuqin.getText().toString());
                    muqin.setText(getIntent().getStringExtra("chengwei") + "的" + muqin.getText().toString());
                    xiongdi.setText(getIntent().getStringExtra("chengwei") + "的" + xiongdi.getText().toString());
                    erzi.setText(getIntent().getStringExtra("chengwei") + "的" + erzi.getText().toString());
                    sister.setText(getIntent().getStringExtra("chengwei") + "的" + sister.getText().toString());
                    daughter.setText(getIntent().getStringExtra("chengwei") + "的" + daughter.getText().toString());
                    // Each option sets the relation text, closes the dialog and stores mSex as "1"
                    // or "2" according to the relation chosen.
                    fuqin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            guanxi_tv.setText(fuqin.getText().toString());
                            dialog.dismiss();
                            mSex = "1";
                        }
                    });
                    muqin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            guanxi_tv.setText(muqin.getText().toString());
                            dialog.dismiss();
                            mSex = "2";
                        }
                    });
                    qizi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            guanxi_tv.setText(qizi.getText().toString());
                            dialog.dismiss();
                            // The spouse option applies the same Sex test as its label: "1" when
                            // Sex equals the label, "2" otherwise.
                            if (getIntent().getStringExtra("Sex").equals("妻子")) {
                                mSex = "1";
                            } else {
                                mSex = "2";
                            }
                        }
                    });
                    xiongdi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            guanxi_tv.setText(xiongdi.getText().toString());
                            dialog.dismiss();
                            mSex = "1";
                        }
                    });
                    erzi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            guanxi_tv.setText(erzi.getText().toString());
                            dialog.dismiss();
                            mSex = "1";
                        }
                    });
                    sister.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            guanxi_tv.setText(sister.getText().toString());
                            dialog.dismiss();
                            mSex = "2";
                        }
                    });
                    daughter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            guanxi_tv.setText(daughter.getText().toString());
                            dialog.dismiss();
                            mSex = "2";
                        }
                    });
                }
                break;
            case R.id.jiaxiang_iv:
                // cityCode, longitude and latitude may still be null if no location fix has
                // arrived. The picked point comes back as request 10.
                Intent intent = new Intent();
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                intent.putExtra("cityCode", cityCode);
                intent.setClass(this, ShareLocationActivity.class);
                startActivityForResult(intent, 10);
                break;
            case R.id.open_lxr:
                // The contacts picker opens only after READ_CONTACTS is granted; its result comes
                // back as request 0.
                mHelper.requestPermissions("请授予读取相册权限！", new PermissionHelper.PermissionListener() {
                    @Override
                    public void doAfterGrand(String... permission) {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 0);
                    }

                    @Override
                    public void doAfterDenied(String... permission) {
                        ToastUtil.show(InsertActivity.this, "没有权限被拒绝了");
                    }

                }, Manifest.permission.READ_CONTACTS);
                break;
            case R.id.photo_ll:

                // The dialog is kept in a field so that pickPhotobg and setImageToViewbg can
                // dismiss it later.
                photoDialog = new AlertDialog.Builder(this).create();
                photoDialog.show();
                Window photoWindow = photoDialog.getWindow();
                photoWindow.setContentView(R.layout.dialog_carme);
                photoWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                photoWindow.setWindowAnimations(R.style.dialog);
                photoWindow.setGravity(Gravity.BOTTOM);
                photoWindow.setBackgroundDrawableResource(android.R.color.transparent);

                Button cancel = (Button) photoWindow.findViewById(R.id.cancel_tv);
                Button carme_tv = (Button) photoWindow.findViewById(R.id.carme_tv);
                Button xiangce_tv = (Button) photoWindow.findViewById(R.id.xiangce_tv);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        photoDialog.dismiss();
                    }
                });

                // The camera opens only after CAMERA permission is granted.
                carme_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 申请相机权限
                        mHelper.requestPermissions("请授予拍照权限！", new PermissionHelper.PermissionListener() {
                            @Override
                            public void doAfterGrand(String... permission) {
                                pickPhotobg();
                            }

                            @Override
                            public void doAfterDenied(String... permission) {
                                ToastUtil.show(InsertActivity.this, "没有权限被拒绝了");
                            }

                        }, Manifest.permission.CAMERA);
                    }
                });

                // The gallery opens after WRITE_EXTERNAL_STORAGE is granted. Unlike the camera
                // path, the dialog stays open until setImageToViewbg dismisses it.
                xiangce_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 申请相册权限
                        mHelper.requestPermissions("请授予读取相册权限！", new PermissionHelper.PermissionListener() {
                            @Override
                            public void doAfterGrand(String... permission) {
                                takePhotobg();
                            }

                            @Override
                            public void doAfterDenied(String... permission) {
                                ToastUtil.show(InsertActivity.this, "没有权限被拒绝了");
                            }

                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                });
                break;
            case R.id.jiri_tv:
                // Each date dialog writes into its own field through its own listener: death date
                // into jiri_tv, birth date into riqi_et.
                showDeathDateDialog();
                break;
            case R.id.riqi_et:
                showBirthDateDialog();
                break;
            default:
                break;
        }
    }

    private void takePhotobg() {
        // 激活系统图库，选择一张图片
        Intent intentFromGallery = new Intent();
        // 设置文件类型
        intentFromGallery.setType("image/*");
        intentFromGallery
                .setAction(Intent.ACTION_GET_CONTENT);


        startActivityForResult(intentFromGallery, 4);
    }

    private void pickPhotobg() {
        // photoDialog must exist here. pickPhotobg is reached only from the dialog opened by photo_ll.
        photoDialog.dismiss();
        // 激活相机
        Intent intentFromCapture = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (hasSdcard()) {

            // The camera writes its full-size image to the timestamped file; without EXTRA_OUTPUT
            // there is no such file for case 3 to crop.
            intentFromCapture.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), time + IMAGE_FILE_NAME)));
        }

        // Request 3 is sent even when storage is not mounted; case 3 checks storage again before
        // using the file.
        startActivityForResult(intentFromCapture, 3);
    }

    /**
     * True only for the MEDIA_MOUNTED state; any other state, including read-only mounted, gives
     * false.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 裁剪原始的图片
     */
    public void cropRawPhotobg(Uri uri) {

        // Sends the image to the system crop action with a 1:1 aspect ratio and a 480 x 480
        // output, saved as JPEG. The result comes back as request 5.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);

        // 裁剪结果保存到该Uri，之后再读取为Bitmap
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 图片格式
        startActivityForResult(intent, 5);

    }

    /**
     * 修改头像
     */
    private void setImageToViewbg(Bitmap photo) {
        try {
            // This local variable hides the field, so each saved file gets a fresh name while the
            // field keeps the camera file name constant.
            long time = System.currentTimeMillis();
            File file = Util.saveFile(photo, time + IMAGE_FILE_NAME);
            // The upload key is the saved file's path, and on success that key becomes urlImage.
            uploadManager.put(file, file.getPath(), qnToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                    Log.e("LOGGGG", key);
                    // urlImage changes only when the upload completes, and only when it succeeded.
                    // A commit sent before then, or after a failed upload, carries the earlier
                    // value: empty for a new entry, or the passed Headimgurl when editing.
                    if (!rinfo.isOK()) {
                        ToastUtil.show(InsertActivity.this, "上传失败");
                        return;
                    }
                    urlImage = key;
                }
            }, new UploadOptions(null, "test-type", true, null, null));

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The preview changes right away, before the upload finishes and whether or not it
        // succeeds, so the avatar shown can differ from what commit sends.
        headImage.setImageBitmap(photo);
        // Dismissing here also closes the dialog on the gallery path, which leaves it open.
        photoDialog.dismiss();
    }

    // 从服务器获取七牛上传token
    public void requsetToken() {
        // Posts the session token. The response is parsed as QiNiuResult, and its data becomes
        // qnToken.
        String url = Url + "/card/get_qiniu_token";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.setUseCookie(false);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                qnToken = gson.fromJson(result, QiNiuResult.class).getData();
                Log.e("GSON", "qiniu token received");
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
     * 对话框
     */
    private DialogGLC birthDateDialog;
    /**
     * Shows the selected date text in riqi_et; the second argument is only logged.
     */
    DialogGLC.OnSureClickListener birthDateListener = new DialogGLC.OnSureClickListener() {
        @Override
        public void getText(String text, String birthday) {
            Log.e("TAG", birthday + "===" + text);
            riqi_et.setText(text);
            birthDateDialog.dismiss();
        }
    };
    /**
     * Created on first use in showDeathDateDialog and reused afterwards.
     */
    private DialogGLC deathDateDialog;
    /**
     * Shows the selected date text in jiri_tv and closes the death date dialog.
     */
    DialogGLC.OnSureClickListener deathDateListener = new DialogGLC.OnSureClickListener() {
        @Override
        public void getText(String text, String birthday) {
            Log.e("TAG", birthday + "===" + text);
            jiri_tv.setText(text);
            deathDateDialog.dismiss();
        }
    };


    /**
     * Defaults to "1". Each relation dialog option overwrites it with "1" or "2".
     */
    private String mSex = "1";

    /**
     * The dialog is created once and reused. A call while it is showing closes it; otherwise it is
     * made cancelable and shown, and initCalendar runs after show on every opening.
     */
    private void showBirthDateDialog() {
        if (birthDateDialog == null) {
            birthDateDialog = new DialogGLC(this, birthDateListener);
        }
        if (birthDateDialog.isShowing()) {
            birthDateDialog.dismiss();
        } else {
            birthDateDialog.setCancelable(true);
            birthDateDialog.setCanceledOnTouchOutside(true);
            birthDateDialog.show();
            birthDateDialog.initCalendar();
        }
    }

    /**
     * Same toggle logic as showBirthDateDialog, applied to the death date dialog and its listener.
     */
    private void showDeathDateDialog() {
        if (deathDateDialog == null) {
            deathDateDialog = new DialogGLC(this, deathDateListener);
        }
        if (deathDateDialog.isShowing()) {
            deathDateDialog.dismiss();
        } else {
            deathDateDialog.setCancelable(true);
            deathDateDialog.setCanceledOnTouchOutside(true);
            deathDateDialog.show();
            deathDateDialog.initCalendar();
        }
    }

    /**
     * 定位监听
     */
    class MyLonLatListener implements MapUtils.LonLatListener {
        /**
         * An error code of 0 means success: the city code and coordinates are stored as strings
         * for the map picker. A nonzero code is logged and shown as a toast, and a null location
         * is ignored.
         */
        @Override
        public void getLonLat(AMapLocation amapLocation) {
            if (null != amapLocation) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();
                    amapLocation.getAccuracy();
                    cityCode = amapLocation.getCityCode();

                    latitude = amapLocation.getLatitude() + "";
                    longitude = amapLocation.getLongitude() + "";


                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    Toast toast = Toast.makeText(InsertActivity.this, "定位失败", Toast.LENGTH_SHORT);
                    toast.show();
                }


            }
        }
    }


}
