/*
 * Edits the signed-in user's card. initView fills the form from the cached "user" JSON and starts
 * two background requests: one for the image upload token and one for the industry list. The
 * chooser dialogs, crop screens and onActivityResult form a chain for three images: head,
 * background and erweima. Each image is saved to a file and uploaded with UploadManager, and its
 * returned key goes into headURL, bgURL or erWeiMaURL. The region picker, the xuandian screen and
 * the music screen update shared fields the same way. The title bar's right menu then either
 * submits every field through renmaiRequst or prompts by voice for the first empty field.
 */
package com.sellara.gx.wtsm.activity.wode;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import ch.ielse.view.SwitchView;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.liangmayong.text2speech.Text2Speech;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.mingpianjia.PlayMusicActivity;
import com.sellara.gx.wtsm.activity.xuandian.ShareLocationActivity;
import com.sellara.gx.wtsm.adapter.DialogAdapter;
import com.sellara.gx.wtsm.model.HangYeResult;
import com.sellara.gx.wtsm.model.LoginResult;
import com.sellara.gx.wtsm.model.QiNiuResult;
import com.sellara.gx.wtsm.model.UpdateErrResult;
import com.sellara.gx.wtsm.model.UpdateUserInfoResult;
import com.sellara.gx.wtsm.ui.CircleImageView;
import com.sellara.gx.wtsm.ui.CommomDialog;
import com.sellara.gx.wtsm.ui.PopWinShare;
import com.sellara.gx.wtsm.ui.map.MapUtils;
import com.sellara.gx.wtsm.ui.picker.AddressPickTask;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.PermissionHelper;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;
import com.sellara.gx.wtsm.utils.Util;
import com.sellara.gx.wtsm.utils.WidgetController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Url, read by renmaiRequst and requsetToken, is not declared here and so is inherited from
 * BaseActivity, as is the onClick that this class overrides and calls first.
 */
public class UpdateUserInfoAcitivity extends BaseActivity {

    /**
     * Sent as the "token" parameter of all three server requests, so it is copied from the intent
     * before those requests start.
     */
    private String token;

    private List<HangYeResult.DataBean> hangYeList = new ArrayList<>();
    private CircleImageView head_civ;
    private PermissionHelper mHelper;
    private CircleImageView bg_civ;

    private TextView bg_music_tv;
    private TextView district_or_county_tv;

    private LinearLayout bg_music_ll;
    private ImageView bg_image;
    private CircleImageView erweima_civ;
    private LinearLayout district_or_county;
    private PopWinShare popWinShare;
    DisplayMetrics dm;
    int width, height;
    /**
     * Shared by all three image choosers. pickPhoto, pickPhotobg and the three setImageTo methods
     * dismiss it, so they may run only after one of the chooser branches of onClick has created
     * it.
     */
    AlertDialog chooserDialog;

    private LinearLayout hangye_ll_update;
    private TextView hangye_tv_update;

    private EditText update_name_et;
    private EditText update_huanyingci_et;
    private EditText update_qianming_et;
    private EditText update_gongsi_name_et;
    private EditText update_bumen_name_et;
    private EditText update_zhiwei_et;
    private EditText update_email_et;

    private TextView update_xiaoqu_et;
    private EditText update_tellphone_et;
    private EditText update_call_et;
    private EditText update_wx_et;
    private EditText update_qq_et;
    private TextView update_dizhi_et;

    /**
     * Sent as district_or_county_id. It starts as the card's value and is replaced only when the
     * region picker returns a county.
     */
    private String district_or_county_id;


    private LinearLayout xuandian_ll;
    private ScrollView bg_sll;
    private SwitchView music_sb;
    private SwitchView shifougongkai;
    private ImageView bg_im;

    /**
     * Both follow their switch: set from the cached card when the form is filled, then changed by
     * the switch listeners.
     */
    private int is_open;
    private int is_music_valid;

    private String hangYeId;
    /**
     * longitude and latitude hold decimal strings. They are filled by MyLonLatListener from the
     * device fix and by the xuandian screen's result, so whichever arrives later wins. They stay
     * null if neither arrives.
     */
    String longitude;
    String latitude;
    /**
     * Set only by the location fix, and passed to the xuandian screen as the "cityCode" extra.
     */
    private String cityCode;
    private String address;
    String music_id;

    /**
     * A single manager serves the head, background and erweima uploads.
     */
    private UploadManager uploadManager;

    /* 请求码*/
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    /**
     * The head flow uses these three codes: the camera returns on CODE_CAMERA_REQUEST and the
     * gallery on CODE_GALLERY_REQUEST, and both go on to the crop screen, which answers on
     * CODE_RESULT_REQUEST. The background flow uses the literal codes 3, 4 and 5 in the same
     * roles, and the erweima gallery pick uses 7.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * Output size in pixels of the square head crop.
     */
    private static  int output_X = 480;
    private static  int output_Y = 480;
    /**
     * Always used with a millisecond timestamp in front, so each saved image gets its own file
     * name.
     */
    private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";
    private String qnToken;
    /**
     * These hold the upload keys of newly chosen images. An empty string means no new image, and
     * the submit path then falls back to the keys stored on the cached card.
     */
    private String headURL="";
    private String erWeiMaURL="";
    private String bgURL="";
    /**
     * Fixed when the activity is created. pickPhoto and pickPhotobg tell the camera to write to
     * time+IMAGE_FILE_NAME, and onActivityResult rebuilds that same name, so both sides must use
     * this field and not a fresh timestamp.
     */
    long time = System.currentTimeMillis();

    Gson gson = new Gson();
    /**
     * Parsed from the cached "user" JSON. It stays null when nothing is cached, and then no image
     * fallback to the card can happen.
     */
    LoginResult.DataBean dUser;


    @Override
    protected void initView() {
        dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        Intent intent = getIntent();
        // Only a non-empty extra is copied. Otherwise token stays null and is sent that way by the
        // requests below.
        if(!intent.getStringExtra("token").isEmpty()){
            token=intent.getStringExtra("token");
        }
        // Both requests are asynchronous. qnToken and hangYeList keep their initial values until the
        // responses arrive.
        requsetToken();
        requsetHangye();
        //第一步实例化mHelpter 传递一个activity的参数
        mHelper = new PermissionHelper(this);
        // When permission is granted, MapUtils looks up the position and reports to
        // MyLonLatListener, which fills latitude, longitude and cityCode. A denial leaves them
        // null.
        mHelper.requestPermissions("请授予获取定位权限！", new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                //有权限后下一步操作
                MapUtils mapUtils = new MapUtils();
                mapUtils.getLonLat(UpdateUserInfoAcitivity.this,new MyLonLatListener());
            }

            @Override
            public void doAfterDenied(String... permission) {
                //权限被拒绝时提示用户
                ToastUtil.show(UpdateUserInfoAcitivity.this, "没有权限被拒绝了");
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION);


        uploadManager = new UploadManager();
        bg_im= (ImageView) findViewById(R.id.bg_im);
        district_or_county= (LinearLayout) findViewById(R.id.district_or_county);
        district_or_county.setOnClickListener(this);
        district_or_county_tv= (TextView) findViewById(R.id.district_or_county_tv);

        // bg_image and bg_im are found from the same id, R.id.bg_im. bg_image gets the click
        // listener, and bg_im is the target for the uploaded background preview.
        bg_image = (ImageView) findViewById(R.id.bg_im);
        bg_civ = (CircleImageView) findViewById(R.id.bg_civ);
        bg_civ.setOnClickListener(this);
        bg_image.setOnClickListener(this);
        erweima_civ = (CircleImageView) findViewById(R.id.erweima_civ);
        erweima_civ.setOnClickListener(this);

        head_civ = (CircleImageView) findViewById(R.id.head_civ);
        head_civ.setOnClickListener(this);
        bg_music_ll = (LinearLayout) findViewById(R.id.bg_music_ll);

        music_sb = (SwitchView) findViewById(R.id.bg_music);
        bg_music_tv= (TextView) findViewById(R.id.bg_music_tv);

        xuandian_ll = (LinearLayout) findViewById(R.id.xuandian_ll);
        xuandian_ll.setOnClickListener(this);

        //姓名
        update_name_et= (EditText) findViewById(R.id.update_name_et);
        update_name_et.setOnClickListener(this);
        //滚动视图
        bg_sll= (ScrollView) findViewById(R.id.bg_sll);

        //公司地址
        update_xiaoqu_et= (TextView) findViewById(R.id.update_xiaoqu_et);
        //欢迎词
        update_huanyingci_et= (EditText) findViewById(R.id.update_huanyingci_et);
        //签名
        update_qianming_et= (EditText) findViewById(R.id.update_qianming_et);
        //公司
        update_gongsi_name_et= (EditText) findViewById(R.id.update_gongsi_name_et);
        //部门
        update_bumen_name_et= (EditText) findViewById(R.id.update_bumen_name_et);
        //职位
        update_zhiwei_et= (EditText) findViewById(R.id.update_zhiwei_et);
        //邮箱
        update_email_et= (EditText) findViewById(R.id.update_email_et);
        //地址
        update_dizhi_et= (TextView) findViewById(R.id.update_xiaoqu_et);
        //qq号码
        update_qq_et= (EditText) findViewById(R.id.update_qq_et);
        //手机电话号码
        update_tellphone_et= (EditText) findViewById(R.id.update_tellphone_et);
        //座机电话号
        update_call_et= (EditText) findViewById(R.id.update_call_et);
        //微信号码
        update_wx_et= (EditText) findViewById(R.id.update_wx_et);

        //是否公开
        shifougongkai= (SwitchView) findViewById(R.id.shifougongkai);

        hangye_ll_update = (LinearLayout) findViewById(R.id.hangye_ll_update);
        hangye_tv_update = (TextView) findViewById(R.id.hangye_tv_update);
        hangye_ll_update.setOnClickListener(this);


        // Only the department field gets the Enter-key handler.
        update_bumen_name_et.setOnKeyListener(onKeyListener);
        //拾取音乐跳转点击事件
        bg_music_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The music screen answers with result code 11, carrying the music id and name.
                startActivityForResult(new Intent(UpdateUserInfoAcitivity.this, PlayMusicActivity.class), 11);
            }
        });


        //把个人信息返显示到编辑名片页面
      if(!TextUtils.isEmpty(SharedData.getInstance().getString("user"))){
          dUser = gson.fromJson(SharedData.getInstance().getString("user"), LoginResult.DataBean.class);
          Log.e("image", Properties.imgUrl+dUser.getCard().getHeadimgurl());

          // Stored image values are keys relative to Properties.imgUrl. Uploaded keys are shown
          // with the same prefix.
          Glide.with(UpdateUserInfoAcitivity.this).load(Properties.imgUrl+dUser.getCard().getHeadimgurl())

                  .diskCacheStrategy(DiskCacheStrategy.ALL)
                  .into(head_civ);

          Glide.with(UpdateUserInfoAcitivity.this).load(Properties.imgUrl+dUser.getCard().getWx_qrcode())
                  .diskCacheStrategy(DiskCacheStrategy.ALL)
                  .into(erweima_civ);

          Glide.with(UpdateUserInfoAcitivity.this).load(Properties.imgUrl+dUser.getCard().getBackground_image())

                  .diskCacheStrategy(DiskCacheStrategy.ALL)
                  .into(bg_civ);

          update_name_et.setText(dUser.getCard().getName());
          update_huanyingci_et.setText(dUser.getCard().getTitle());
          update_qianming_et.setText(dUser.getCard().getSignature());
          update_gongsi_name_et.setText(dUser.getCard().getCompany());
          update_bumen_name_et.setText(dUser.getCard().getDepartment());
          update_zhiwei_et.setText(dUser.getCard().getPosition());
          update_dizhi_et.setText(dUser.getCard().getCity()+dUser.getCard().getDistrict_or_county());
          update_xiaoqu_et.setText(dUser.getCard().getCompany_address());
          update_tellphone_et.setText(dUser.getCard().getMobile());
          update_call_et.setText(dUser.getCard().getTelephone());
          update_wx_et.setText(dUser.getCard().getWechat());
          update_qq_et.setText(dUser.getCard().getQq());
          update_email_et.setText(dUser.getCard().getEmail());

          // The region label is the card's city and district joined with no separator, for example
          // a city "A" and district "B" show as "AB".
          district_or_county_tv.setText(dUser.getCard().getCity()+dUser.getCard().getDistrict_or_county());
          // The card's industry and region are sent back unless the user picks others.
          hangYeId = dUser.getCard().getIndustry_id();
          hangye_tv_update.setText(dUser.getCard().getIndustry_tag());
          district_or_county_id = dUser.getCard().getDistrict_or_county_id();



          // Only the exact string "1" turns the switch on. Any other value leaves it off.
          if(dUser.getCard().getIs_music_valid().equals("1")){
              music_sb.setOpened(true);
          }else{
              music_sb.setOpened(false);
          }

          bg_music_tv.setText(dUser.getCard().getMusic_name());
          music_id = dUser.getCard().getMusic_id();

          if(dUser.getCard().getIs_open().equals("1")){
              shifougongkai.setOpened(true);
          }else{
              shifougongkai.setOpened(false);
          }
          // The int flags are read back from the switches just set, so they start equal to the
          // card's values and are then kept in step by the listeners below.
          is_open = shifougongkai.isOpened() ? 1 : 0;
          is_music_valid = music_sb.isOpened() ? 1 : 0;
          bg_music_ll.setVisibility(View.VISIBLE);

          // Each callback applies the new state with toggleSwitch and updates the flag. The music
          // row is hidden only while music is off.
          music_sb.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
              @Override
              public void toggleToOn(SwitchView v) {
                  v.toggleSwitch(true);
                  is_music_valid=1;
                  bg_music_ll.setVisibility(View.VISIBLE);
              }

              @Override
              public void toggleToOff(SwitchView v) {
                  v.toggleSwitch(false);
                  is_music_valid=0;
                  bg_music_ll.setVisibility(View.GONE);
              }
          });

          shifougongkai.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
              @Override
              public void toggleToOn(SwitchView v) {
                  v.toggleSwitch(true);
                  is_open=1;
              }

              @Override
              public void toggleToOff(SwitchView v) {
                  v.toggleSwitch(false);
                  is_open=0;
              }
          });
          // The music row is made visible here whatever the music flag is, so it is hidden only
          // after the user turns the switch off.
          shifougongkai.setOpened(is_open==1);
          music_sb.setOpened(is_music_valid==1);
          bg_music_ll.setVisibility(View.VISIBLE);
      }


    }


    /**
     * Opens a full-screen input dialog for one form field and speaks the prompt. It scrolls the
     * form toward the field and places the input box just above the field's screen position. The
     * button copies the typed text into the field, closes the dialog, then checks eleven fields in
     * a fixed order and reopens this dialog for the first one still empty. Repeated use therefore
     * walks the user through every required field until none is empty.
     */
    private void startDialog(final TextView field, String tishi) {





        Text2Speech.speech(this,tishi, false);
        LayoutInflater inflater = LayoutInflater.from(this);
        //加载布局
        View inputView = inflater.inflate(R.layout.activity_moban, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(getLayoutInflater().inflate(R.layout.activity_moban, null));
        dialog.show();
        Window window = dialog.getWindow();
        // The window content is replaced after show(), so editText and button are looked up in the
        // inputView copy of the layout.
        window.setContentView(inputView);
        final EditText editText = (EditText) window.findViewById(R.id.monishuru);
        Button button = (Button) window.findViewById(R.id.requset_bt);

        // The name field is scrolled to its screen y minus 205 px. For example, at y 700 the form
        // scrolls to 495. The five contact fields scroll to their exact y. All other fields are
        // not scrolled.
        switch (field.getId()) {

            case R.id.update_name_et:
                int[] locations2 = new int[2];
                field.getLocationOnScreen(locations2);
                int y2 = locations2[1];
                bg_sll.scrollTo(0,y2-205);
                break;
            case R.id.update_qq_et:
            case R.id.update_call_et:
            case R.id.update_wx_et:
            case R.id.update_email_et:
            case R.id.update_tellphone_et:
                int[] locations = new int[2];
                field.getLocationOnScreen(locations);
                int y = locations[1];
                bg_sll.scrollTo(0,y);
                break;
        }
        // The position is read again after any scroll, and the input box gets the field's screen y
        // minus 90. For example, a field at y 400 puts the box at 310.
        int[] locations1 = new int[2];
        field.getLocationOnScreen(locations1);
        int x = locations1[0];
        int y2 = locations1[1];
        Log.e("y",y2+"");
        WidgetController.setLayoutY(editText, y2-90);

        //设置窗口属性
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);





        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("edittext" ,""+field.getId());
                // The text is copied even when it is empty. The empty check below then prompts for
                // the same field again.
                field.setText(editText.getText().toString());
                dialog.cancel();

                // The order is name, welcome text, signature, company, department, position,
                // mobile, landline, wechat, qq, email. The address and industry are not checked.
                if(update_name_et.getText().toString().trim().isEmpty()){
                    startDialog(update_name_et,"请输入您的姓名");
                }else if(update_huanyingci_et.getText().toString().trim().isEmpty()){
                    startDialog(update_huanyingci_et,"请输入您的欢迎词");
                }else if(update_qianming_et.getText().toString().trim().isEmpty()){
                    startDialog(update_qianming_et,"请输入您的签名");
                }else if(update_gongsi_name_et.getText().toString().trim().isEmpty()){
                    startDialog(update_gongsi_name_et,"请输入您所在公司的名称");
                }else if(update_bumen_name_et.getText().toString().trim().isEmpty()){
                    startDialog(update_bumen_name_et,"请输入部门名称");
                }else if(update_zhiwei_et.getText().toString().trim().isEmpty()){
                    startDialog(update_zhiwei_et,"请输入职位名称");
                }else if(update_tellphone_et.getText().toString().trim().isEmpty()){
                    startDialog(update_tellphone_et,"请输入您的手机号码");
                }else if(update_call_et.getText().toString().trim().isEmpty()){
                    startDialog(update_call_et,"请输入您的座机号码，没有随便填");
                }else if(update_wx_et.getText().toString().trim().isEmpty()){
                    startDialog(update_wx_et,"请输入您的微信号码");
                }else if(update_qq_et.getText().toString().trim().isEmpty()){
                    startDialog(update_qq_et,"请输入您的qq号码");
                }else if(update_email_et.getText().toString().trim().isEmpty()){
                    startDialog(update_email_et,"请输入您的邮箱地址");
                }


            }
        });

    }


    /**
     * Consumes only Enter key-down: it hides the soft keyboard and shows a toast. Every other key,
     * including Enter key-up, returns false, so the field handles it as usual.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean isEnter = false;
            // 是回车键&&是按下事件
            if ((keyCode == KeyEvent.KEYCODE_ENTER)
                    && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                // 动态的关闭显示出来的键盘
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im.isActive()) {
                    im.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }

                Toast.makeText(UpdateUserInfoAcitivity.this, "?", Toast.LENGTH_LONG)
                        .show();

                isEnter = true;
            }

            return isEnter;
        }
    };


    /**
     * 个人名片信息修改访问网络
     */
    public void renmaiRequst(String name, String title, String industry_id, String position,
                             String mobile, String email, String district_or_county_id,
                             String telephone, String wechat, String signature, String company_address, String qq,
                             int is_open, String headimgurl, String background_image, String wx_qrcode, String longitude,
                             String latitude, String company, String music_id, int is_music_valid,String department) {
        // An empty image parameter is replaced with the cached card's key, so dUser must be
        // non-null whenever one of the three is empty.
        if(headimgurl.isEmpty()){
            headimgurl=dUser.getCard().getHeadimgurl();
        }
        if(background_image.isEmpty()){
            background_image=dUser.getCard().getBackground_image();
        }
        if(wx_qrcode.isEmpty()){
            wx_qrcode=dUser.getCard().getWx_qrcode();
        }

        // The path is appended to the inherited base Url.
        String url = Url + "/card/ajax_baseinfo";
        RequestParams params = new RequestParams(url);
        // Every card field is sent whether or not it changed. The two int flags go out as "0" or
        // "1", the only values the switch code assigns.
        params.addBodyParameter("token", token);
        params.addBodyParameter("name", name);
        params.addBodyParameter("title", title);
        params.addBodyParameter("industry_id", industry_id);
        params.addBodyParameter("position", position);
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("email", email);
        params.addBodyParameter("district_or_county_id", district_or_county_id);
        params.addBodyParameter("telephone", telephone);
        params.addBodyParameter("wechat", wechat);
        params.addBodyParameter("signature", signature);
        params.addBodyParameter("company_address", company_address);
        params.addBodyParameter("qq", qq);
        params.addBodyParameter("is_open", is_open+"");
        params.addBodyParameter("headimgurl", headimgurl);
        params.addBodyParameter("background_image", background_image);
        params.addBodyParameter("wx_qrcode", wx_qrcode);
        params.addBodyParameter("longitude", longitude);
        params.addBodyParameter("latitude", latitude);
        params.addBodyParameter("company", company);
        params.addBodyParameter("music_id", music_id);
        params.addBodyParameter("is_music_valid", is_music_valid+"");
        params.addBodyParameter("department", department);

        params.setUseCookie(false);
        Log.e("URiiii", params.getUri());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("VVVVVVVVVVVVVVVVVV", result);
                Gson gson = new Gson();
                // Code "0001" is success, and the body is parsed as UpdateUserInfoResult. Any other
                // reply is parsed as UpdateErrResult, and its message is both shown and spoken.
                UpdateUserInfoResult updateResult = gson.fromJson(result, UpdateUserInfoResult.class);
                if("0001".equals(updateResult.getCode())){
                    // The returned data is written back to JSON and read again as a CardBean,
                    // converting between the two model types, and stored as the user's card.
                    String cardJson = gson.toJson(updateResult.getData());

                    // The card is written to SharedData before the screen is finished, so the
                    // shared copy already holds the new values when the toast appears.
                    SharedData.getInstance().setCardData(gson.fromJson(cardJson,LoginResult.DataBean.CardBean.class));
                    AppManagerUtil.instance().finishActivity();
                    ToastUtil.show(UpdateUserInfoAcitivity.this, "修改成功。");
                }else{
                    UpdateErrResult errResult = gson.fromJson(result, UpdateErrResult.class);
                    ToastUtil.show(UpdateUserInfoAcitivity.this, errResult.getMessage());
                    Text2Speech.speech(UpdateUserInfoAcitivity.this, errResult.getMessage(), false);
                }







            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure is only logged. The form stays open with all edits, so the
                // user can submit again from the menu.
                Log.e("商脉Result", ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void initTitle() {
        // The bar is built on the first child of the window's decor view. The left icon asks for
        // exit confirmation, and the right icon opens the popup menu whose two items
        // OnClickLintener handles.
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup) (getWindow().getDecorView())).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exit();
                    }
                })
                .setTitle("基本信息")
                .setRightIcon(R.drawable.morea)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The popup is built on the first tap and reused afterward, sized 100 by
                        // 80 dp converted to pixels. It closes itself when its content loses
                        // focus.
                        if (popWinShare == null) {
                            OnClickLintener menuListener = new UpdateUserInfoAcitivity.OnClickLintener();
                            // 实例化SelectPicPopupWindow
                            popWinShare = new PopWinShare(UpdateUserInfoAcitivity.this, menuListener, DensityUtil.dip2px(100), DensityUtil.dip2px(80));
                            // 失去焦点时关闭弹出窗体
                            popWinShare.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (!hasFocus) {
                                        popWinShare.dismiss();
                                    }
                                }
                            });
                        }
                        // 显示窗口
                        popWinShare.setFocusable(true);
                        popWinShare.showAsDropDown(view, 0, 0);
                        popWinShare.update();


                    }
                })
                .create();
    }

    /**
     * Shows the confirmation and returns true at once, before the user answers. Only a confirm
     * finishes the screen, and a cancel leaves the dialog open.
     */
    private boolean exit() {

        new CommomDialog(this, R.style.dialog, "您确定退出编辑信息？", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    AppManagerUtil.instance().finishActivity();

                    dialog.dismiss();
                }
            }
        }).setTitle("提示").show();

        return true;
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    public void initData() {

    }

    /**
     * Handles the clicks registered in initView by view id, after the base class has seen each
     * click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // The current coordinates and cityCode are passed as they are, so they may be null
            // before the first fix. The answer is recognised in onActivityResult by result code
            // 10, not by this request code.
            case R.id.xuandian_ll:
                Intent intent = new Intent();
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                intent.putExtra("cityCode", cityCode);
                intent.setClass(UpdateUserInfoAcitivity.this, ShareLocationActivity.class);
                startActivityForResult(intent, 10);
                break;

            case R.id.bg_civ:


                // chooserDialog always holds the most recent chooser, and the photo and upload methods
                // dismiss whichever one that is.
                chooserDialog = new AlertDialog.Builder(this).create();
                chooserDialog.show();

                Window bgWindow = chooserDialog.getWindow();
                bgWindow.setContentView(R.layout.dialog_carme);
                //设置窗口属性
                bgWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bgWindow.setWindowAnimations(R.style.dialog);
                bgWindow.setGravity(Gravity.BOTTOM);
                bgWindow.setBackgroundDrawableResource(android.R.color.transparent);

                Button cancel = (Button) bgWindow.findViewById(R.id.cancel_tv);
                Button carme_tv = (Button) bgWindow.findViewById(R.id.carme_tv);
                Button xiangce_tv = (Button) bgWindow.findViewById(R.id.xiangce_tv);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        chooserDialog.dismiss();
                    }
                });

                // The camera path needs the CAMERA permission and then calls pickPhotobg, which
                // opens the camera despite its name.
                carme_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mHelper.requestPermissions("请授予拍照权限！", new PermissionHelper.PermissionListener() {
                            @Override
                            public void doAfterGrand(String... permission) {
                                //有权限后下一步操作

                                pickPhotobg();
                            }

                            @Override
                            public void doAfterDenied(String... permission) {
                                //权限被拒绝时提示用户
                                ToastUtil.show(UpdateUserInfoAcitivity.this, "没有权限被拒绝了");

                            }
                        }, Manifest.permission.CAMERA);

                    }
                });

                // The gallery path asks for WRITE_EXTERNAL_STORAGE and then calls takePhotobg,
                // which opens the gallery.
                xiangce_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {




                        mHelper.requestPermissions("请授予读取相册权限！", new PermissionHelper.PermissionListener() {
                            @Override
                            public void doAfterGrand(String... permission) {
                                //有权限后下一步操作

                                takePhotobg();
                            }

                            @Override
                            public void doAfterDenied(String... permission) {
                                //权限被拒绝时提示用户
                                ToastUtil.show(UpdateUserInfoAcitivity.this, "没有权限被拒绝了");

                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    }
                });

                break;
            case R.id.erweima_civ:



                chooserDialog = new AlertDialog.Builder(this).create();
                chooserDialog.show();
                Window qrWindow = chooserDialog.getWindow();
                qrWindow.setContentView(R.layout.dialog_carme);
                //设置窗口属性
                qrWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                qrWindow.setWindowAnimations(R.style.dialog);
                qrWindow.setGravity(Gravity.BOTTOM);
                qrWindow.setBackgroundDrawableResource(android.R.color.transparent);
                Button qrCancel = (Button) qrWindow.findViewById(R.id.cancel_tv);
                Button qrCamera = (Button) qrWindow.findViewById(R.id.carme_tv);
                Button qrGallery = (Button) qrWindow.findViewById(R.id.xiangce_tv);
                qrCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        chooserDialog.dismiss();
                    }
                });

                // The erweima chooser offers only the gallery. Its image is uploaded without a
                // crop step.
                qrCamera.setVisibility(View.GONE);

                qrGallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {






                        mHelper.requestPermissions("请授予读取相册权限！", new PermissionHelper.PermissionListener() {
                            @Override
                            public void doAfterGrand(String... permission) {
                                //有权限后下一步操作

                                takePhotoerweima();
                            }

                            @Override
                            public void doAfterDenied(String... permission) {
                                //权限被拒绝时提示用户
                                ToastUtil.show(UpdateUserInfoAcitivity.this, "没有权限被拒绝了");

                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);


                    }
                });

                break;
            case R.id.hangye_ll_update:
                final AlertDialog industryDialog = new AlertDialog.Builder(UpdateUserInfoAcitivity.this).create();
                industryDialog.show();
                Window industryWindow = industryDialog.getWindow();
                industryWindow.setContentView(R.layout.dialog_hangyeadd);
                //设置窗口属性
                industryWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                industryWindow.setWindowAnimations(R.style.dialog);
                industryWindow.setGravity(Gravity.BOTTOM);
                industryWindow.setBackgroundDrawableResource(android.R.color.transparent);
                ListView industryList = (ListView) industryWindow.findViewById(R.id.list_dialog);
                // The adapter is given hangYeList as it is at the moment of the tap. Because hangYeList is
                // filled only when requsetHangye answers, an early tap shows an empty list.
                industryList.setAdapter(new DialogAdapter(UpdateUserInfoAcitivity.this, hangYeList));

                industryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        // hangYeId holds the card's industry until an item is picked here. It is
                        // what gets sent as industry_id.
                        hangYeId=hangYeList.get(i).getValue();
                        // The label shows the chosen item's text, and hangYeId takes its value, so
                        // the two always change together.
                        hangye_tv_update.setText(hangYeList.get(i).getText());
                        industryDialog.cancel();

                    }
                });
                break;
            case R.id.district_or_county:
                AddressPickTask task = new AddressPickTask(this);
                task.setHideProvince(false);
                task.setHideCounty(false);

                // onAddressInitFailed does nothing, so a failed picker setup shows no message.
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {

                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // Only a pick that includes a county changes the label and
                        // district_or_county_id. A pick without one only shows the province and
                        // city in a toast.
                        if (county == null) {
                            ToastUtil.show(UpdateUserInfoAcitivity.this,province.getAreaName() + city.getAreaName());
                        } else {
                            ToastUtil.show(UpdateUserInfoAcitivity.this,province.getAreaName() + city.getAreaName() + county.getAreaName());
                            district_or_county_tv.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                            Log.i("kkkk",province.getAreaName() + city.getAreaName() + county.getAreaName());
                            // The county's getCityId value is what gets sent as
                            // district_or_county_id.
                            district_or_county_id=county.getCityId();
                            Log.e("公司地区",district_or_county_id);

                        }
                    }


                });
                task.execute("湖南", "长沙","开福区");


                break;

            case R.id.head_civ:


                // Camera leads to pickPhoto and gallery leads to takePhoto. Both results go
                // through the 480 by 480 square crop before the upload.
                chooserDialog = new AlertDialog.Builder(this).create();
                chooserDialog.show();
                Window headWindow = chooserDialog.getWindow();
                headWindow.setContentView(R.layout.dialog_carme);
                //设置窗口属性
                headWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                headWindow.setWindowAnimations(R.style.dialog);
                headWindow.setGravity(Gravity.BOTTOM);
                headWindow.setBackgroundDrawableResource(android.R.color.transparent);

                Button headCancel = (Button) headWindow.findViewById(R.id.cancel_tv);
                Button headCamera = (Button) headWindow.findViewById(R.id.carme_tv);
                Button headGallery = (Button) headWindow.findViewById(R.id.xiangce_tv);
                headCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        chooserDialog.dismiss();
                    }
                });

                headCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {



                        mHelper.requestPermissions("请授予拍照权限！", new PermissionHelper.PermissionListener() {
                            @Override
                            public void doAfterGrand(String... permission) {
                                //有权限后下一步操作

                                pickPhoto();}

                            @Override
                            public void doAfterDenied(String... permission) {
                                //权限被拒绝时提示用户
                                ToastUtil.show(UpdateUserInfoAcitivity.this, "没有权限被拒绝了");

                            }
                        }, Manifest.permission.CAMERA);


                    }
                });

                headGallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {



                        mHelper.requestPermissions("请授予读取相册权限！", new PermissionHelper.PermissionListener() {
                            @Override
                            public void doAfterGrand(String... permission) {
                                //有权限后下一步操作

                                takePhoto();
                            }

                            @Override
                            public void doAfterDenied(String... permission) {
                                //权限被拒绝时提示用户
                                ToastUtil.show(UpdateUserInfoAcitivity.this, "没有权限被拒绝了");

                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);


                    }
                });

                break;
        }
    }



    /**
     * With storage mounted, the camera is told to write the shot to time+IMAGE_FILE_NAME in the
     * storage root. Without it no output path is given, and onActivityResult then only shows a
     * toast for this request.
     */
    private void pickPhoto() {
        chooserDialog.dismiss();
        //隐式调用系统照相
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (hasSdcard()) {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                    .fromFile(new File(Environment
                            .getExternalStorageDirectory(), time+IMAGE_FILE_NAME)));
        }
       startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
    }

    private void takePhoto() {
        //隐式调用系统相册
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * Converts dp to pixels with the display density and truncates. For example, 10 dp at density
     * 2.75 is 27.5, which gives 27.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, this.getResources().getDisplayMetrics());
    }



    /**
     * Uses the same temp file name as pickPhoto, answers on request code 3, and leads to the wide
     * crop.
     */
    private void pickPhotobg() {
        Toast.makeText(UpdateUserInfoAcitivity.this, "请横屏拍摄背景图", Toast.LENGTH_LONG).show();
        chooserDialog.dismiss();
        //隐式调用系统照相
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (hasSdcard()) {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                    .fromFile(new File(Environment
                            .getExternalStorageDirectory(), time+IMAGE_FILE_NAME)));
        }
        startActivityForResult(intentFromCapture, 3);
    }

    /**
     * The picked image answers on request code 4 and goes to the wide crop.
     */
    private void takePhotobg() {
        //隐式调用系统相册
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(intentFromGallery, 4);
    }


    /**
     * The picked image answers on request code 7 and is uploaded directly, without cropping.
     */
    private void takePhotoerweima() {
        //隐式调用系统相册
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(intentFromGallery, 7);

    }

    private Intent lastResult;

    /**
     * Works in two stages. First, result codes 10 (location screen) and 11 (music screen) update
     * the shared fields. Then the request code drives the image chain. A cancel stops both stages.
     * Location and music results also reach the request-code switch, where their codes 10 and 11
     * have no case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("zzzzzzzzz", "onActivityResult: " + requestCode + ".........." + resultCode);
        lastResult = data;

        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplication(), "取消", Toast.LENGTH_LONG).show();
            return;
        } else if (resultCode == 10) {

            // A missing extra defaults to 0 and becomes "0.0". For example, 28.2 becomes "28.2".
            longitude = data.getDoubleExtra("longitude", 0) + "";
            latitude = data.getDoubleExtra("latitude", 0) + "";
            address = data.getStringExtra("address");
            update_xiaoqu_et.setText(address);
        } else if (resultCode == 11) {


            music_id = data.getStringExtra("music_id");
            bg_music_tv.setText(data.getStringExtra("music_name"));
        }

        switch (requestCode) {

            /**
             * 直接调用系统照相机后返回
             */
            case CODE_CAMERA_REQUEST:

                // 判断存储卡是否可用，存储照片文件
                if (hasSdcard()) {

                    // Rebuilds the exact path pickPhoto gave the camera, from the activity-wide
                    // time, and sends it to the square crop.
                    File tempFile = new File(Environment.getExternalStorageDirectory(), time+IMAGE_FILE_NAME);
                    cropRawPhoto(Uri.fromFile(tempFile));

                } else {
                    Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
                }

                break;

            /**
             * 头像裁剪完成后上传
             */
            case CODE_RESULT_REQUEST:
                // The cropped bitmap travels in the result extras, because the crop was started
                // with return-data set.
                if (data != null) {
                    Log.e("URLFFFFFFFFFFFFF", String.valueOf(data.getData()));
                    setImageToHeadView(data);
                }
                break;

            case CODE_GALLERY_REQUEST:

                if (data.getData().getPath().isEmpty()) {
                    Toast.makeText(this, "11111", Toast.LENGTH_SHORT).show();
                }
                // The gallery's content Uri is handed to the square crop, whose result comes back
                // on CODE_RESULT_REQUEST.
                cropRawPhoto(data.getData());
                break;
            case 3:
                // 判断存储卡是否可用，存储照片文件
                if (hasSdcard()) {

                    File tempFile = new File(Environment.getExternalStorageDirectory(), time+IMAGE_FILE_NAME);
                    // Same temp file as the head camera shot, but sent to the wide background
                    // crop, which answers on 5.
                    cropRawPhotobg(Uri.fromFile(tempFile));

                } else {
                    Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
                }
                break;

            case 4:

                if (data.getData().getPath().isEmpty()) {

                    Toast.makeText(this, "11111", Toast.LENGTH_SHORT).show();
                }
                cropRawPhotobg(data.getData());

                break;
            case 5:
                if (data != null) {
                    Log.e("URLFFFFFFFFFFFFF", String.valueOf(data.getData()));
                    // Background crop result: the inline bitmap is saved and uploaded.
                    setImageToViewbg(data);
                }
                break;
            case 7:
                // The erweima gallery result goes straight to the upload, with no crop.
                setImageToViewerweima(data);


                break;
        }

        // The base class sees the result only after all handling above. A cancel returns earlier
        // and skips it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取行业列表
     */
    private void requsetHangye() {
        // Unlike the other two requests, this address is absolute and not built from the inherited
        // Url.
        String url = "https://cards.example/index.php/api/connection/cards";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.setUseCookie(false);


        // Replaces hangYeList wholesale with the server data.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                HangYeResult hangYeResult = gson.fromJson(result, HangYeResult.class);
                // A failed request only logs, and the list keeps its empty initial value, so the
                // industry dialog then shows no items.
                hangYeList = hangYeResult.getData();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("hangye", ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 从服务器获取七牛云图片上传的token
     */
    public void requsetToken() {
        // Uploads need qnToken, so every image upload relies on this reply having arrived. An
        // error leaves qnToken null with no message.
        String url = Url + "/card/get_qiniu_token";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.setUseCookie(false);


        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                QiNiuResult qiNiuResult = gson.fromJson(result, QiNiuResult.class);
                // The data field of the reply is used directly as the upload token for all three
                // image types.
                qnToken = qiNiuResult.getData();


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 裁剪图片方法实现
    public void cropRawPhoto(Uri uri) {

        // Requests a 1:1 crop scaled to output_X by output_Y, which is 480 by 480, with the bitmap
        // returned inline under "data". The result arrives on CODE_RESULT_REQUEST and then goes to
        // setImageToHeadView.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        intent.putExtra("return-data", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);


        startActivityForResult(intent, CODE_RESULT_REQUEST);


    }
    // 裁剪图片方法实现
    public void cropRawPhotobg(Uri uri) {
        // Requests a 2:1 crop with an output of 1080 by 480 and the bitmap returned inline. The
        // result arrives on request code 5, and no scale extras are set here.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");

       intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 1080);
        intent.putExtra("outputY", 480);

        intent.putExtra("return-data", true);


        startActivityForResult(intent, 5);

    }

    /**
     * 保存裁剪之后的背景图片数据并上传
     *
     * @param picdata
     */
    private void setImageToViewbg(Intent picdata) {
        // Saves the inline bitmap to a new file and uploads it with the file path as the key. On
        // success the key goes into bgURL and is shown in both bg_im and bg_civ. The chooser is
        // dismissed as soon as the upload starts, and the preview changes only when the upload
        // completes.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            try {

                // This local time hides the field, so each save gets a fresh name and the camera's
                // temp file is left untouched.
                long time = System.currentTimeMillis();
                File file = Util.saveFile(photo, time+IMAGE_FILE_NAME);
                uploadManager.put(file, file.getPath(), qnToken,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                Log.e("LOGGGG", key);
                                // On a failed upload, bgURL keeps its previous value, so a submit
                                // sends the earlier key or the card's fallback.
                                if (!info.isOK()) {
                                    ToastUtil.show(UpdateUserInfoAcitivity.this, "图片上传失败");
                                    return;
                                }
                                bgURL=key;
                                Glide.with(UpdateUserInfoAcitivity.this).load(Properties.imgUrl+bgURL)


                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(bg_im);
                                Glide.with(UpdateUserInfoAcitivity.this).load(Properties.imgUrl+bgURL)

                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(bg_civ);

                            }
                        }, new UploadOptions(null, "test-type", true, null, null));
            } catch (IOException e) {
                e.printStackTrace();
            }
            chooserDialog.dismiss();
        }

    }



    /**
     * 保存相册选取的微信二维码图片并上传
     *
     * @param intent
     */
    private void setImageToViewerweima(Intent intent) {

        try {
            // Reads the full-size image from the picked Uri, because there is no crop step for
            // this image. Any IOException is logged and the chooser stays open, since the dismiss
            // is inside the try.
            Bitmap photo = MediaStore.Images.Media.getBitmap(getContentResolver(), intent.getData());
            Log.e("DATA", intent.getData().toString());
            long time = System.currentTimeMillis();
            File file=Util.saveFile(photo, time+IMAGE_FILE_NAME);
            //上传到七牛云
            uploadManager.put(file, file.getPath(), qnToken,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            Log.e("LOGGGG", key);
                            if (!info.isOK()) {
                                ToastUtil.show(UpdateUserInfoAcitivity.this, "图片上传失败");
                                return;
                            }
                            // erWeiMaURL changes only after a successful upload. Until then the
                            // submit falls back to the card's wx_qrcode.
                            erWeiMaURL=key;
                            Glide.with(UpdateUserInfoAcitivity.this).load(Properties.imgUrl+erWeiMaURL)


                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(erweima_civ);
                        }
                    }, new UploadOptions(null, "test-type", true, null, null));


            chooserDialog.dismiss();

        } catch (IOException e) {
            Log.e("dsadsadsa", e.getMessage());
        }
    }


    /**
     * 保存图片头像裁剪之后的图片数据
     *
     * @param picdata
     */
    private void setImageToHeadView(Intent picdata) {


        // Same save-and-upload pattern as the background, with headURL and head_civ as the
        // targets. A result without extras leaves the chooser open.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");


            try {
                long time = System.currentTimeMillis();
                File file = Util.saveFile(photo, time+IMAGE_FILE_NAME);

                uploadManager.put(file, file.getPath(), qnToken,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                Log.e("LOGGGG", key);
                                if (!info.isOK()) {
                                    ToastUtil.show(UpdateUserInfoAcitivity.this, "图片上传失败");
                                    return;
                                }
                                // The new key replaces any earlier one, so only the most recent
                                // successful upload is submitted.
                                headURL=key;
                                Glide.with(UpdateUserInfoAcitivity.this).load(Properties.imgUrl+headURL)


                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(head_civ);
                            }
                        }, new UploadOptions(null, "test-type", true, null, null));
            } catch (IOException e) {
                e.printStackTrace();
            }
            chooserDialog.dismiss();
        }

    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts, so read-only or absent storage returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 有存储的SDCard
            return true;
        } else {
            return false;
        }
    }


    /**
     * Handles the two popup items: ll_collect collects every field and submits it, and ll_share
     * walks the user through empty fields.
     */
    class OnClickLintener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_collect:

                    String name = update_name_et.getText().toString();
                    String title = update_huanyingci_et.getText().toString();
                    String position =update_zhiwei_et.getText().toString();
                    String mobile =update_tellphone_et.getText().toString();
                    String email = update_email_et.getText().toString();
                    String telephone = update_call_et.getText().toString();
                    String wechat =update_wx_et.getText().toString();
                    String signature =update_qianming_et.getText().toString();
                    // company_address is taken from update_dizhi_et, which is the view that shows
                    // the address returned by the xuandian screen.
                    String company_address =update_dizhi_et.getText().toString();
                    String qq =update_qq_et.getText().toString();


                    String company = update_gongsi_name_et.getText().toString();
                    String department = update_bumen_name_et.getText().toString();


                    Log.e("王五", headURL);
                    Log.e("王五", erWeiMaURL);
                    Log.e("王五", bgURL);

                    // Empty image keys are filled from the cached card. This writes into the
                    // fields themselves, so later submits in this session also send the card's
                    // keys.
                    if (dUser != null) {
                        if (headURL.isEmpty()) {
                            headURL = dUser.getCard().getHeadimgurl();
                        }
                        if (erWeiMaURL.isEmpty()) {
                            erWeiMaURL = dUser.getCard().getWx_qrcode().toString();
                        }
                        if (bgURL.isEmpty()) {
                            bgURL = dUser.getCard().getBackground_image();
                        }

                    }


                    //修改名片
                    renmaiRequst(name, title, hangYeId, position,
                            mobile, email, district_or_county_id,
                            telephone, wechat, signature, company_address, qq,
                            is_open, headURL, bgURL, erWeiMaURL, longitude,
                            latitude, company, music_id, is_music_valid,department);
                    // The menu closes as soon as the request is started. Success later finishes
                    // the screen, and a server error leaves it open and speaks the message.
                    popWinShare.dismiss();
                    break;

                // Checks the same eleven fields in the same order as startDialog's button and
                // opens the spoken prompt for the first empty one. When all are filled it does
                // nothing.
                case R.id.ll_share:
                    popWinShare.dismiss();
                    if(update_name_et.getText().toString().trim().isEmpty()){
                        startDialog(update_name_et,"请输入您的姓名");
                    }else if(update_huanyingci_et.getText().toString().trim().isEmpty()){
                        startDialog(update_huanyingci_et,"请输入您的欢迎词");
                    }else if(update_qianming_et.getText().toString().trim().isEmpty()){
                        startDialog(update_qianming_et,"请输入您的签名");
                    }else if(update_gongsi_name_et.getText().toString().trim().isEmpty()){
                        startDialog(update_gongsi_name_et,"请输入您所在公司的名称");
                    }else if(update_bumen_name_et.getText().toString().trim().isEmpty()){
                        startDialog(update_bumen_name_et,"请输入部门名称");
                    }else if(update_zhiwei_et.getText().toString().trim().isEmpty()){
                        startDialog(update_zhiwei_et,"请输入职位名称");
                    }else if(update_tellphone_et.getText().toString().trim().isEmpty()){
                        startDialog(update_tellphone_et,"请输入您的手机号码");
                    }else if(update_call_et.getText().toString().trim().isEmpty()){
                        startDialog(update_call_et,"请输入您的座机号码，没有随便填");
                    }else if(update_wx_et.getText().toString().trim().isEmpty()){
                        startDialog(update_wx_et,"请输入您的微信号码");
                    }else if(update_qq_et.getText().toString().trim().isEmpty()){
                        startDialog(update_qq_et,"请输入您的qq号码");
                    }else if(update_email_et.getText().toString().trim().isEmpty()){
                        startDialog(update_email_et,"请输入您的邮箱地址");
                    }


                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Receives the position lookup started in initView. A null result is ignored silently.
     */
    class MyLonLatListener implements MapUtils.LonLatListener{

        @Override
        public void getLonLat(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 means a usable fix. The coordinates are stored as decimal strings,
                // for example 28.19 becomes "28.19", and are later sent unchanged by renmaiRequst.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    latitude = amapLocation.getLatitude() +"";//获取纬度
                    longitude = amapLocation.getLongitude()+"";//获取经度
                    cityCode = amapLocation.getCityCode();
                    amapLocation.getAccuracy();//获取精度信息

                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError","location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    // A failed fix leaves latitude, longitude and cityCode as they were, null if
                    // no earlier fix arrived.
                    Toast.makeText(UpdateUserInfoAcitivity.this, "定位失败", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Every key that reaches the activity opens the exit confirmation and is reported as handled,
     * so the default Back handling never runs here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return exit();
    }
}
