/*
 * Edits the user's business card: it fills a form and three images (head, background, QR code)
 * from the cached login user, lets the user change each value, and submits the whole card to the
 * base-info endpoint. init runs once from onCreateView. It binds views, fetches an upload token
 * and the industry list, and requests location. Camera, gallery, crop, location-picker and
 * music-picker screens all return through onActivityResult, which routes by request code or result
 * code. Callbacks write shared fields such as headURL, bgURL, erWeiMaURL, hangYeId,
 * district_or_county_id, longitude, latitude, music_id, is_open and is_music_valid.
 * confirmInformation and the popup's collect action read those fields when they call renmaiRequst.
 */
package com.sellara.gx.wtsm.activity.home.mpzz;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import android.view.WindowManager;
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
import com.sellara.gx.wtsm.ui.CircleImageView;
import com.sellara.gx.wtsm.ui.PopWinShare;
import com.sellara.gx.wtsm.ui.map.MapUtils;
import com.sellara.gx.wtsm.ui.picker.AddressPickTask;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.PermissionHelper;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;
import com.sellara.gx.wtsm.utils.Util;
import com.sellara.gx.wtsm.utils.WidgetController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class JiBenXinXiFragment extends Fragment implements View.OnClickListener {
    /**
     * Request code for the head-image gallery pick (160). The background uses the literals 3
     * (camera), 4 (gallery) and 5 (crop), the QR image uses 7 (gallery), and the location and
     * music screens use 10 and 11.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;//160
    /**
     * Request code for the head-image camera capture (161). Its result is cropped through
     * cropRawPhoto.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;//161
    /**
     * Request code for the square head crop (162). Its result goes to setImageToHeadView.
     */
    private static final int CODE_RESULT_REQUEST = 0xa2;//162
    /**
     * Suffix for the saved or captured image. Every use puts a millisecond timestamp in front of
     * it, so the camera file is named like 1000temp_head_image.jpg when the prefix is 1000.
     */
    private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";//头像文件名称
    private static final String TAG = "JiBenXinXiFragment";
    /**
     * Pixel size that cropRawPhoto asks the crop screen for, giving a 480 x 480 head image. The
     * background crop uses its own literal 720 x 480.
     */
    private static int output_X = 480;//裁剪头像的绝对大小
    private static int output_Y = 480;
    private View view;
    private LinearLayout district_or_county;
    private CircleImageView bg_civ;
    private CircleImageView head_civ;
    private CircleImageView erweima_civ;
    private Context context;
    private TextView district_or_county_tv;
    /**
     * Holds the image-source dialog opened most recently by onClick. pickPhoto, pickPhotobg and
     * the setImageTo methods dismiss it through this field, so it must have been assigned before
     * any of them runs.
     */
    AlertDialog photoDialog;
    private LinearLayout xuandian_ll;
    /**
     * Created in init and shared by the location request and every camera or gallery button. The
     * listener's doAfterGrand runs the real action.
     */
    private PermissionHelper mHelper;
    /**
     * Shows the company address. init binds update_dizhi_et to the same view id, so the location
     * picker's address set here is what the submit methods read as company_address.
     */
    private TextView update_xiaoqu_et;
    private TextView update_huanyingci_et;
    private TextView update_dizhi_et;
    private EditText update_qianming_et;
    private EditText update_qq_et;
    private EditText update_gongsi_name_et;
    private EditText update_bumen_name_et;
    private EditText update_zhiwei_et;
    private EditText update_tellphone_et;
    private EditText update_call_et;
    private EditText update_wx_et;
    private EditText update_email_et;
    private EditText update_name_et;
    private SwitchView shifougongkai;
    private LinearLayout hangye_ll_update;
    private TextView hangye_tv_update;
    /**
     * Starts empty and is replaced as a whole by requsetHangye's response. The industry dialog and
     * its item clicks index into whatever list this field holds at that moment.
     */
    private List<HangYeResult.DataBean> hangYeList = new ArrayList<>();
    /**
     * Industry id sent as industry_id. It comes from the cached card or from a click in the
     * industry dialog.
     */
    private String hangYeId;
    /**
     * Region id sent as district_or_county_id. It is filled from the cached card or from the
     * county picked in the address picker.
     */
    private String district_or_county_id;
    /**
     * Token passed in the host activity's intent. init compares it with the stored token to decide
     * whether the cached user belongs to this card.
     */
    private String mToken;
    /**
     * Holds the data intent of the latest onActivityResult call. Every branch there reads it from
     * this field.
     */
    private Intent intent;
    private String address;
    private String cityCode;
    private String company_address;
    private ImageView bg_im;
    /**
     * Current QR-image value. It begins as the cached card's value and becomes the upload key once
     * a new QR upload succeeds.
     */
    private String erWeiMaURL;
    /**
     * Upload token returned by requsetToken. It stays null until that response arrives, and each
     * upload passes whatever value it holds when the upload starts.
     */
    private String qnToken;
    /**
     * Captured once when the fragment is created. pickPhoto and pickPhotobg name the camera file
     * with it, and onActivityResult rebuilds the same path from it, so all captures in one
     * fragment instance share one file name.
     */
    long time = System.currentTimeMillis();
    private UploadManager uploadManager;
    private String headURL;
    private String bgURL;
    DisplayMetrics dm;
    int width;
    int height;
    /**
     * Kept as strings built from doubles, such as "28.2". They are set by the location callback or
     * by the location picker's result, and sent unchanged to the server.
     */
    String longitude;
    String latitude;
    /**
     * Session token sent with every request. It comes from shared storage; when the cached user
     * does not apply, init overwrites it with mToken.
     */
    private String token;
    /**
     * Cached login user parsed in init. It stays null when no user is stored or when the intent
     * carries a different token, and renmaiRequst and the address picker check for that null.
     */
    private LoginResult.DataBean dUser;
    private PopWinShare popWinShare;
    private LinearLayout bg_music_ll;
    private SwitchView music_sb;
    /**
     * 1 or 0 mirror of the music switch, sent as is_music_valid.
     */
    private int is_music_valid;
    /**
     * 1 or 0 mirror of the public switch, sent as is_open.
     */
    private int is_open;
    private TextView bg_music_tv;
    /**
     * Id of the chosen background music. It comes from the cached card or from the music screen's
     * result, and is kept when the music switch is turned off.
     */
    String music_id;
    private LinearLayout bg_image;
    private ScrollView bg_sll;
    Gson gson = new Gson();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_jbxx, container, false);
        context = getContext();
        // init looks everything up through the view field, so the view has to be inflated first.
        init();

        return view;
    }


    private void init() {
        // Screen size in pixels, read once when the form is built.
        dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        // The stored token is copied only when it is non-empty. Otherwise token stays null until
        // the else branch below may replace it with mToken.
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("token"))){
            token=SharedData.getInstance().getString("token");
        }
        // Both requests are asynchronous and use token as it stands at this point, before the
        // intent token is read below. Their results arrive later in qnToken and hangYeList.
        requsetToken();
        requsetHangye();
        mHelper = new PermissionHelper(this);
        // Coarse location is requested up front. On grant, MapUtils reports to MyLonLatListener,
        // which fills latitude, longitude and cityCode; on denial only a toast is shown.
        mHelper.requestPermissions("请授予获取定位权限！", new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                MapUtils mapUtils = new MapUtils();

                mapUtils.getLonLat(context, new MyLonLatListener());
            }

            @Override
            public void doAfterDenied(String... permission) {
                ToastUtil.show(context, "没有权限被拒绝了");
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION);
        // One upload manager is shared by the head, background and QR uploads.
        uploadManager = new UploadManager();
        // mToken is set only when the intent carries a non-empty token, so it stays null
        // otherwise.
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("token"))) {
            mToken = getActivity().getIntent().getStringExtra("token");
        }

        // The listeners set below route clicks to onClick. bg_image is registered too, but onClick
        // has no case for its id.
        bg_im = (ImageView) view.findViewById(R.id.bg_im);
        district_or_county = (LinearLayout) view.findViewById(R.id.district_or_county);
        district_or_county.setOnClickListener(this);
        district_or_county_tv = (TextView) view.findViewById(R.id.district_or_county_tv);
        bg_image= (LinearLayout) view.findViewById(R.id.bg_image);
        bg_civ = (CircleImageView) view.findViewById(R.id.bg_civ);
        bg_civ.setOnClickListener(this);
        bg_image.setOnClickListener(this);
        erweima_civ = (CircleImageView) view.findViewById(R.id.erweima_civ);
        erweima_civ.setOnClickListener(this);
        head_civ = (CircleImageView) view.findViewById(R.id.head_civ);
        head_civ.setOnClickListener(this);
        bg_music_ll = (LinearLayout) view.findViewById(R.id.bg_music_ll);
        music_sb = (SwitchView) view.findViewById(R.id.bg_music);
        bg_music_tv = (TextView) view.findViewById(R.id.bg_music_tv);
        xuandian_ll = (LinearLayout) view.findViewById(R.id.xuandian_ll);
        xuandian_ll.setOnClickListener(this);

        update_name_et = (EditText) view.findViewById(R.id.update_name_et);
        update_name_et.setOnClickListener(this);
             bg_sll = (ScrollView) view.findViewById(R.id.bg_sll);
             update_xiaoqu_et = (TextView) view.findViewById(R.id.update_xiaoqu_et);
            update_huanyingci_et = (TextView) view.findViewById(R.id.update_huanyingci_et);
        update_qianming_et = (EditText) view.findViewById(R.id.update_qianming_et);
        update_gongsi_name_et = (EditText) view.findViewById(R.id.update_gongsi_name_et);
        update_bumen_name_et = (EditText) view.findViewById(R.id.update_bumen_name_et);
        update_zhiwei_et = (EditText) view.findViewById(R.id.update_zhiwei_et);
        update_email_et = (EditText) view.findViewById(R.id.update_email_et);
        // Uses the same id as update_xiaoqu_et, so both fields point at one TextView.
        update_dizhi_et = (TextView) view.findViewById(R.id.update_xiaoqu_et);
        update_qq_et = (EditText) view.findViewById(R.id.update_qq_et);

        update_tellphone_et = (EditText) view.findViewById(R.id.update_tellphone_et);
        update_call_et = (EditText) view.findViewById(R.id.update_call_et);
        update_wx_et = (EditText) view.findViewById(R.id.update_wx_et);
        shifougongkai = (SwitchView) view.findViewById(R.id.shifougongkai);


        hangye_ll_update = (LinearLayout) view.findViewById(R.id.hangye_ll_update);
        hangye_tv_update = (TextView) view.findViewById(R.id.hangye_tv_update);
        hangye_ll_update.setOnClickListener(this);
        // Only the department field gets the Enter-key handler.
        update_bumen_name_et.setOnKeyListener(onKeyListener);

        Log.e(TAG, "init: "+SharedData.getInstance().getString("user"));
        // The cached card is shown only when a user is stored and the intent brings no token or
        // the same token. In every other case the form stays empty and the intent token becomes
        // the session token.
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("user"))&&(TextUtils.isEmpty(mToken) || token.equals(mToken))) {
            dUser = gson.fromJson(SharedData.getInstance().getString("user"), LoginResult.DataBean.class);
            Log.e(TAG, Properties.imgUrl+dUser.getCard().getHeadimgurl());
            // Only the head URL is checked for Properties.isHeadHttp. When it matches, all four
            // images load from their stored values unchanged; otherwise each value gets
            // Properties.imgUrl in front, so a stored key "a.jpg" loads from imgUrl + "a.jpg".
            if (!TextUtils.isEmpty(dUser.getCard().getHeadimgurl())&&dUser.getCard().getHeadimgurl().contains(Properties.isHeadHttp)){
                Glide.with(this)
                        .load(dUser.getCard().getHeadimgurl())
                        .asBitmap()
                        .placeholder(R.drawable.moren)
                        .into(head_civ);
                Glide.with(this)
                        .load(dUser.getCard().getWx_qrcode())
                        .asBitmap()
                        .placeholder(R.drawable.moren)
                        .into(erweima_civ);
                Glide.with(this)
                        .load(dUser.getCard().getBackground_image())
                        .asBitmap()
                        .placeholder(R.drawable.moren)
                        .into(bg_civ);
                // The large background view gets its own placeholder, while the three circle views
                // share the default one.
                Glide.with(this)
                        .load(dUser.getCard().getBackground_image())
                        .asBitmap()
                        .placeholder(R.drawable.xunjiatu)
                        .into(bg_im);
            }else{
                Glide.with(this)
                        .load(Properties.imgUrl+dUser.getCard().getHeadimgurl())
                        .asBitmap()
                        .placeholder(R.drawable.moren)
                        .into(head_civ);
                Glide.with(this)
                        .load(Properties.imgUrl+dUser.getCard().getWx_qrcode())
                        .asBitmap()
                        .placeholder(R.drawable.moren)
                        .into(erweima_civ);
                Glide.with(this)
                        .load(Properties.imgUrl+dUser.getCard().getBackground_image())
                        .asBitmap()
                        .placeholder(R.drawable.moren)
                        .into(bg_civ);
                Glide.with(this)
                        .load(Properties.imgUrl+dUser.getCard().getBackground_image())
                        .asBitmap()
                        .placeholder(R.drawable.xunjiatu)
                        .into(bg_im);
            }

            // These start as the cached values, so a submit without new uploads sends the images
            // back unchanged. Successful uploads overwrite them with the new keys.
            headURL = dUser.getCard().getHeadimgurl();
            erWeiMaURL = dUser.getCard().getWx_qrcode();
            bgURL = dUser.getCard().getBackground_image();
            update_name_et.setText(dUser.getCard().getName());
            update_huanyingci_et.setText(dUser.getCard().getTitle());
            update_qianming_et.setText(dUser.getCard().getSignature());
            update_gongsi_name_et.setText(dUser.getCard().getCompany());
            update_bumen_name_et.setText(dUser.getCard().getDepartment());
            update_zhiwei_et.setText(dUser.getCard().getPosition());
            // City and district are joined with no separator. This text also lands in the address
            // field, which shares its view with update_xiaoqu_et and is overwritten two lines
            // later.
            update_dizhi_et.setText(dUser.getCard().getCity() + dUser.getCard().getDistrict_or_county());
            update_xiaoqu_et.setText(dUser.getCard().getCompany_address());
            update_tellphone_et.setText(dUser.getCard().getMobile());
            update_call_et.setText(dUser.getCard().getTelephone());
            update_wx_et.setText(dUser.getCard().getWechat());
            update_qq_et.setText(dUser.getCard().getQq());
            update_email_et.setText(dUser.getCard().getEmail());
            district_or_county_tv.setText(dUser.getCard().getCity() + dUser.getCard().getDistrict_or_county());
            // Only the string "1" opens the switch; any other value closes it.
            if (dUser.getCard().getIs_music_valid().equals("1")) {
                music_sb.setOpened(true);
            } else {
                music_sb.setOpened(false);
            }
            bg_music_tv.setText(dUser.getCard().getMusic_name());
            music_id = dUser.getCard().getMusic_id();
            if (dUser.getCard().getIs_open().equals("1")) {
                shifougongkai.setOpened(true);
            } else {
                shifougongkai.setOpened(false);
            }

            // Derived from the switches just set, so the flags sent on submit start out matching
            // the screen.
            is_open = shifougongkai.isOpened() ? 1 : 0;
            is_music_valid = music_sb.isOpened() ? 1 : 0;
            // The music row is shown here whatever the switch state is; only a later toggle to off
            // hides it.
            bg_music_ll.setVisibility(View.VISIBLE);
            // An empty cached industry leaves hangYeId null and the label unchanged.
            if (!TextUtils.isEmpty(dUser.getCard().getIndustry_id())){
                hangYeId = dUser.getCard().getIndustry_id();
                hangye_tv_update.setText(dUser.getCard().getIndustry_tag());
            }
            if (!TextUtils.isEmpty(dUser.getCard().getDistrict_or_county_id())){
                // The prefix string turns the id into a String.
                district_or_county_id =  ""+dUser.getCard().getDistrict_or_county_id();
            }
            company_address = dUser.getCard().getCompany_address();
        }else{
            // No cached user applies, so requests from now on use the intent's token.
            token = mToken;
        }

        bg_music_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen music comes back with result code 11, which onActivityResult handles
                // without looking at the request code.
                startActivityForResult(new Intent(context, PlayMusicActivity.class), 11);
            }
        });
        music_sb.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The listener applies the new state itself through toggleSwitch, then updates the
                // flag the submit sends.
                view.toggleSwitch(true);
                is_music_valid = 1;
                bg_music_ll.setVisibility(View.VISIBLE);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                is_music_valid = 0;
                // Hiding the row keeps music_id, so turning the switch back on restores the same
                // choice.
                bg_music_ll.setVisibility(View.GONE);

            }
        });
        shifougongkai.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);
                // Besides the flag, this reads every form field into locals; of these, only
                // company_address is written back to a field.
                is_open = 1;
                String name = update_name_et.getText().toString();
                String title = update_huanyingci_et.getText().toString();

                String position = update_zhiwei_et.getText().toString();
                String mobile = update_tellphone_et.getText().toString();
                String email = update_email_et.getText().toString();
                String telephone = update_call_et.getText().toString();
                String wechat = update_wx_et.getText().toString();
                String signature = update_qianming_et.getText().toString();
                company_address = update_dizhi_et.getText().toString();
                String qq = update_qq_et.getText().toString();
                String company = update_gongsi_name_et.getText().toString();
                String department = update_bumen_name_et.getText().toString();
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                is_open = 0;


            }
        });
    }

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            boolean handled = false;
            if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                //获取状态信息
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                handled = true;
                Toast.makeText(context, "?", Toast.LENGTH_LONG).show();
            }


            return handled;
        }
    };

    //   弹窗
    private void startDialog(final TextView field, String tishi) {
        // Speaks the prompt aloud, then shows a full-screen transparent dialog. Its input box is
        // placed over the target field, and confirming it moves on to the next empty field.
        Text2Speech.speech(context, tishi, false);

        LayoutInflater inflater = LayoutInflater.from(context);
        // This inflated view replaces the content set through setView once the dialog is shown,
        // and the input box and button are looked up in it.
        final View boqiuyiView = inflater.inflate(R.layout.activity_moban, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(getLayoutInflater().inflate(R.layout.activity_moban, null));
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(boqiuyiView);
        final EditText editText = (EditText) window.findViewById(R.id.monishuru);

        Button confin_btn = (Button) window.findViewById(R.id.requset_bt);

        // Only the contact fields and the name field scroll the form. Contact fields scroll so the
        // field's on-screen y becomes the scroll offset; the name field scrolls to that y minus
        // 205, so a name at y 600 scrolls to 395.
        switch (field.getId()) {
            case R.id.update_call_et:
            case R.id.update_email_et:
            case R.id.update_qq_et:
            case R.id.update_tellphone_et:
            case R.id.update_wx_et:


                int[] location = new int[2];
                field.getLocationOnScreen(location);
                int y = location[1];
                bg_sll.scrollTo(0,y);
                break;
            case  R.id.update_name_et:


                int[] nameLocation = new int[2];
                field.getLocationOnScreen(nameLocation);
                int nameY = nameLocation[1];
                bg_sll.scrollTo(0,nameY-205);
                break;
        }
        // Measured again after the scroll call. The input box is placed 90 px above the field, so
        // a field at y 700 puts it at 610.
        int[] fieldLocation = new int[2];
        field.getLocationOnScreen(fieldLocation);
        int x = fieldLocation[0];
        int y = fieldLocation[1];
        Log.e("y", y+"");
        WidgetController.setLayoutY(editText, y - 90);
        // Full-screen, bottom-anchored and transparent, so the form stays visible around the
        // floating input box.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.dialog);
        window.setGravity(Gravity.BOTTOM);//底部显示
        window.setBackgroundDrawableResource(android.R.color.transparent);//背景

        confin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("edittext", field.getId() + "");
                // The typed text is copied into the target field and this dialog is closed. The
                // same eleven-field check as smartEditor then opens a prompt for the next empty
                // field, so the chain ends only when all of them are filled.
                field.setText(editText.getText().toString());
                dialog.cancel();
                if (update_name_et.getText().toString().trim().isEmpty()) {
                    startDialog(update_name_et, "请输入您的姓名");
                } else if (update_huanyingci_et.getText().toString().trim().isEmpty()) {
                    startDialog(update_huanyingci_et, "请输入您的欢迎词");
                } else if (update_qianming_et.getText().toString().trim().isEmpty()) {
                    startDialog(update_qianming_et, "请输入您的签名");
                } else if (update_gongsi_name_et.getText().toString().trim().isEmpty()) {
                    startDialog(update_gongsi_name_et, "请输入您所在公司的名称");
                } else if (update_bumen_name_et.getText().toString().trim().isEmpty()) {
                    startDialog(update_bumen_name_et, "请输入部门名称");
                } else if (update_zhiwei_et.getText().toString().trim().isEmpty()) {
                    startDialog(update_zhiwei_et, "请输入职位名称");
                } else if (update_tellphone_et.getText().toString().trim().isEmpty()) {
                    startDialog(update_tellphone_et, "请输入您的手机号码");
                } else if (update_call_et.getText().toString().trim().isEmpty()) {
                    startDialog(update_call_et, "请输入您的座机号码，没有随便填");
                } else if (update_wx_et.getText().toString().trim().isEmpty()) {
                    startDialog(update_wx_et, "请输入您的微信号码");
                } else if (update_qq_et.getText().toString().trim().isEmpty()) {
                    startDialog(update_qq_et, "请输入您的qq号码");
                } else if (update_email_et.getText().toString().trim().isEmpty()) {
                    startDialog(update_email_et, "请输入您的邮箱地址");
                }


            }
        });
    }

    //上传个人信息
    public void renmaiRequst(String name, String title, String industry_id,
                             String position, String mobile,
                             String email, String district_or_county_id, String telephone,
                             String wechat, String signature,
                             String company_address, String qq, int is_open, String headimgurl, String background_image, String wx_qrcode, String longitude, String latitude, String company, String music_id, int is_music_valid, String department) {
        // An empty image argument falls back to the cached user's value when there is one (none for
        // a relative's card). A non-empty argument, such as a freshly uploaded key, always wins.
        String head = headimgurl;
        String bgImage = background_image;
        String eRW = wx_qrcode;
        if (TextUtils.isEmpty(headimgurl) && dUser != null) {
            head = dUser.getCard().getHeadimgurl();
        }
        if (TextUtils.isEmpty(background_image) && dUser != null) {
            bgImage = dUser.getCard().getBackground_image();
        }
        if (TextUtils.isEmpty(wx_qrcode) && dUser != null) {
            eRW = dUser.getCard().getWx_qrcode();
        }
        // Every card field goes into one request. Image values are the resolved head, bgImage and
        // eRW, and the two flags are sent as "1" or "0".
        String url = BaseActivity.Url + "/card/ajax_baseinfo";
        RequestParams params = new RequestParams(url);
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
        params.addBodyParameter("is_open", is_open + "");
        params.addBodyParameter("headimgurl", head);
        params.addBodyParameter("background_image", bgImage);
        params.addBodyParameter("wx_qrcode", eRW);
        params.addBodyParameter("longitude", longitude);
        params.addBodyParameter("latitude", latitude);
        params.addBodyParameter("company", company);
        params.addBodyParameter("music_id", music_id);
        params.addBodyParameter("is_music_valid", is_music_valid + "");
        params.addBodyParameter("department", department);

        // Cookies are off; the session is identified only by the token parameter.
        params.setUseCookie(false);
        Log.e("URiiii", params.getUri());
        // Sent with x.http().get, with the parameters added above.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("VVVVVVVVVVVVVVVVVV", result);
                JSONObject node=null;
                String code="";
                // If the body is not JSON, code stays empty and the reply is handled as an error.
                try {
                    node=new JSONObject(result);
                    code = node.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                // "0001" is the success code. The returned data object replaces the cached card in
                // SharedData, a toast confirms, and AppManagerUtil closes the current activity.
                if ("0001".equals(code)){
                    JSONObject data=null;
                    try {
                        data = node.getJSONObject("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SharedData.getInstance().setCardData(gson.fromJson(data.toString(), LoginResult.DataBean.CardBean.class));
                    ToastUtil.show(context, "修改成功。");
                    AppManagerUtil.instance().finishActivity();
                }else{
                    // Any other code is read as an error reply, and its message is both toasted
                    // and spoken.
                    UpdateErrResult errReult = gson.fromJson(result, UpdateErrResult.class);
                    ToastUtil.show(context, errReult.getMessage());
                    Text2Speech.speech(context,errReult.getMessage(),false);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures are only logged; the form stays as it is and the user gets no
                // message.
                Log.e("商脉Result", ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    //请求数据等待确认
    public void confirmInformation() {


        // Reads the form as it is, with no checks. Empty fields go out as empty strings, and the
        // state fields (industry, region, images, location, music, flags) go out as they stand.
        String name = update_name_et.getText().toString();
        String title = update_huanyingci_et.getText().toString();

        String position = update_zhiwei_et.getText().toString();
        String mobile = update_tellphone_et.getText().toString();
        String email = update_email_et.getText().toString();
        String telephone = update_call_et.getText().toString();
        String wechat = update_wx_et.getText().toString();
        String signature = update_qianming_et.getText().toString();
        String company_address = update_dizhi_et.getText().toString();
        String qq = update_qq_et.getText().toString();
        String company = update_gongsi_name_et.getText().toString();
        String department = update_bumen_name_et.getText().toString();
        renmaiRequst(name, title, hangYeId, position, mobile, email, district_or_county_id, telephone, wechat, signature, company_address, qq, is_open, headURL, bgURL, erWeiMaURL, longitude, latitude, company, music_id, is_music_valid, department);
    }

    //弹窗输入框
    public void smartEditor() {


        // Opens the prompt dialog for the first empty field in a fixed order: name, welcome text,
        // signature, company, department, position, mobile, landline, WeChat, QQ, email. When all
        // are filled it does nothing.
        if (update_name_et.getText().toString().trim().isEmpty()) {
            startDialog(update_name_et, "请输入您的姓名");
        } else if (update_huanyingci_et.getText().toString().trim().isEmpty()) {
            startDialog(update_huanyingci_et, "请输入您的欢迎词");
        } else if (update_qianming_et.getText().toString().trim().isEmpty()) {
            startDialog(update_qianming_et, "请输入您的签名");
        } else if (update_gongsi_name_et.getText().toString().trim().isEmpty()) {
            startDialog(update_gongsi_name_et, "请输入您所在公司的名称");
        } else if (update_bumen_name_et.getText().toString().trim().isEmpty()) {
            startDialog(update_bumen_name_et, "请输入部门名称");
        } else if (update_zhiwei_et.getText().toString().trim().isEmpty()) {
            startDialog(update_zhiwei_et, "请输入职位名称");
        } else if (update_tellphone_et.getText().toString().trim().isEmpty()) {
            startDialog(update_tellphone_et, "请输入您的手机号码");
        } else if (update_call_et.getText().toString().trim().isEmpty()) {
            startDialog(update_call_et, "请输入您的座机号码，没有随便填");
        } else if (update_wx_et.getText().toString().trim().isEmpty()) {
            startDialog(update_wx_et, "请输入您的微信号码");
        } else if (update_qq_et.getText().toString().trim().isEmpty()) {
            startDialog(update_qq_et, "请输入您的qq号码");
        } else if (update_email_et.getText().toString().trim().isEmpty()) {
            startDialog(update_email_et, "请输入您的邮箱地址");
        }


    }

    /**
     * This replaces hangYeList with the server's industries. Dialogs opened before the response arrives
     * show no items.
     */
    private void requsetHangye() {
        String url = Properties.formalUrl + Properties.connection_cards;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The whole reply is parsed as HangYeResult, and its data list replaces
                // hangYeList.
                HangYeResult hangYeResult = gson.fromJson(result, HangYeResult.class);


                hangYeList = hangYeResult.getData();


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure hangYeList keeps its previous contents, empty unless an earlier
                // response filled it.
                Log.e("hangye", ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //请求七牛token
    public void requsetToken() {

        // The upload token request is a POST carrying the session token; the token is read from
        // the reply's data field.
        String url = BaseActivity.Url + Properties.card_get_qiniu_token;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.setUseCookie(false);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                QiNiuResult qiNiuResult = gson.fromJson(result, QiNiuResult.class);
                qnToken = qiNiuResult.getData();

            }

            // Errors are ignored, so qnToken keeps its previous value, null on the first call.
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

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * The three image dialogs share the dialog_carme layout. photoDialog holds the last one opened, so
     * the pick and set methods can dismiss it later.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bg_civ:
                // Background image: the camera button needs CAMERA and calls pickPhotobg (request
                // 3); the gallery button needs WRITE_EXTERNAL_STORAGE and calls takePhotobg
                // (request 4). Both results are cropped 2:1 through cropRawPhotobg.
                photoDialog = new AlertDialog.Builder(context).create();
                photoDialog.show();
                Window window1 = photoDialog.getWindow();
                window1.setContentView(R.layout.dialog_carme);
                window1.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window1.setWindowAnimations(R.style.dialog);
                window1.setGravity(Gravity.BOTTOM);
                window1.setBackgroundDrawableResource(android.R.color.transparent);
                Button cancel = (Button) window1.findViewById(R.id.cancel_tv);
                Button carme_tv = (Button) window1.findViewById(R.id.carme_tv);
                Button xiangce_tv = (Button) window1.findViewById(R.id.xiangce_tv);


                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        photoDialog.dismiss();
                    }
                });
                carme_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mHelper.requestPermissions("请授予拍照权限！", new PermissionHelper.PermissionListener() {
                            @Override
                            public void doAfterGrand(String... permission) {
                                pickPhotobg();
                            }

                            @Override
                            public void doAfterDenied(String... permission) {
                                ToastUtil.show(context, "没有权限被拒绝了");
                            }
                        }, Manifest.permission.CAMERA);

                    }
                });

                xiangce_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mHelper.requestPermissions("请授予读取相册权限！", new PermissionHelper.PermissionListener() {
                            @Override
                            public void doAfterGrand(String... permission) {
                                takePhotobg();
                            }

                            @Override
                            public void doAfterDenied(String... permission) {
                                ToastUtil.show(context, "没有权限被拒绝了");
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                });


                break;
            case R.id.xuandian_ll:
                // Opens the location picker with the current coordinates and city code, which may
                // still be null if no location has arrived. The picker answers with result code
                // 10.
                Intent intent = new Intent();
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                intent.putExtra("cityCode", cityCode);
                intent.setClass(context, ShareLocationActivity.class);
                startActivityForResult(intent, 10);
                break;
            case R.id.erweima_civ:
                // QR image: the camera button is hidden, and a gallery pick (request 7) is
                // uploaded straight away with no crop.
                photoDialog = new AlertDialog.Builder(context).create();
                photoDialog.show();
                Window window3 = photoDialog.getWindow();
                window3.setContentView(R.layout.dialog_carme);
                window3.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window3.setWindowAnimations(R.style.dialog);
                window3.setGravity(Gravity.BOTTOM);
                window3.setBackgroundDrawableResource(android.R.color.transparent);
                Button cance3 = (Button) window3.findViewById(R.id.cancel_tv);
                Button carme_tv3 = (Button) window3.findViewById(R.id.carme_tv);
                Button xiangce_tv3 = (Button) window3.findViewById(R.id.xiangce_tv);


                cance3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        photoDialog.dismiss();
                    }
                });
                carme_tv3.setVisibility(View.GONE);
                xiangce_tv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mHelper.requestPermissions("请授予读取相册权限！", new PermissionHelper.PermissionListener() {
                            @Override
                            public void doAfterGrand(String... permission) {
                                takePhotoerweima();
                            }

                            @Override
                            public void doAfterDenied(String... permission) {
                                ToastUtil.show(context, "没有权限被拒绝了");
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                });
                break;
            case R.id.head_civ:
                // Head image: the camera button calls pickPhoto (request 161), the gallery button
                // calls takePhoto (request 160), and both go through the square crop.
                photoDialog = new AlertDialog.Builder(context).create();
                photoDialog.show();
                Window window2 = photoDialog.getWindow();
                window2.setContentView(R.layout.dialog_carme);
                window2.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window2.setWindowAnimations(R.style.dialog);
                window2.setGravity(Gravity.BOTTOM);
                window2.setBackgroundDrawableResource(android.R.color.transparent);
                Button cance2 = (Button) window2.findViewById(R.id.cancel_tv);
                Button carme_tv2 = (Button) window2.findViewById(R.id.carme_tv);
                Button xiangce_tv2 = (Button) window2.findViewById(R.id.xiangce_tv);


                cance2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        photoDialog.dismiss();
                    }
                });
                carme_tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mHelper.requestPermissions("请授予拍照权限！", new PermissionHelper.PermissionListener() {
                            @Override
                            public void doAfterGrand(String... permission) {
                                pickPhoto();
                            }

                            @Override
                            public void doAfterDenied(String... permission) {
                                ToastUtil.show(context, "没有权限被拒绝了");
                            }
                        }, Manifest.permission.CAMERA);

                    }
                });

                xiangce_tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mHelper.requestPermissions("请授予读取相册权限！", new PermissionHelper.PermissionListener() {
                            @Override
                            public void doAfterGrand(String... permission) {
                                takePhoto();
                            }

                            @Override
                            public void doAfterDenied(String... permission) {

                                ToastUtil.show(context, "没有权限被拒绝了");
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                });

                break;
            case R.id.hangye_ll_update:

                final AlertDialog hangYeDialog = new AlertDialog.Builder(context).create();
                hangYeDialog.show();
                Window hangYeWindow = hangYeDialog.getWindow();
                hangYeWindow.setContentView(R.layout.dialog_hangyeadd);
                hangYeWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                hangYeWindow.setWindowAnimations(R.style.dialog);
                hangYeWindow.setGravity(Gravity.BOTTOM);
                hangYeWindow.setBackgroundDrawableResource(android.R.color.transparent);
                ListView hangYeLv = (ListView) hangYeWindow.findViewById(R.id.list_dialog);

                // hangYeList is filled by requsetHangye, so the dialog is empty until that response
                // arrives. getValue is the id sent as industry_id, and getText is the label shown.
                hangYeLv.setAdapter(new DialogAdapter(context, hangYeList));
                hangYeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


                        // The clicked position is looked up in hangYeList as it is now. The value
                        // is kept for submit and the label is shown.
                        hangYeId = hangYeList.get(position).getValue();
                        hangye_tv_update.setText(hangYeList.get(position).getText());
                        hangYeDialog.cancel();

                    }
                });


                break;
            case R.id.district_or_county:
                // Province and county columns both show. The picked county's id is stored as the
                // region id, and a pick without a county only shows a toast.
                AddressPickTask task = new AddressPickTask(getActivity());
                task.setHideProvince(false);
                task.setHideCounty(false);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        Log.e(TAG, "onAddressInitFailed: 数据失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        if (county == null) {
                            // Without a county the label and district_or_county_id stay unchanged.
                            ToastUtil.show(getActivity(), province.getAreaName() + city.getAreaName());
                        } else {
                            ToastUtil.show(getActivity(), province.getAreaName() + city.getAreaName() + county.getAreaName());
                            district_or_county_tv.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                            Log.i("kkkk", province.getAreaName() + city.getAreaName() + county.getAreaName());
                             // The county's getCityId value is what is sent as
                             // district_or_county_id.
                             district_or_county_id = county.getCityId();
                            Log.e("公司地区", district_or_county_id);
                        }
                    }
                });
                // The third preselect value passed to the picker is the cached company field.
                if(dUser != null && !TextUtils.isEmpty(dUser.getCard().getProvince())&&!TextUtils.isEmpty(dUser.getCard().getCity())&&!TextUtils.isEmpty(dUser.getCard().getCompany())){
                    task.execute(dUser.getCard().getProvince(),dUser.getCard().getCity(),dUser.getCard().getCompany());
                }else{
                    // These preselected values are used when the cached province, city or company
                    // is empty, or when no cached user applies.
                    task.execute("湖南", "长沙", "开福区");
                }
                break;


        }
    }


    private void pickPhoto() {
        // The source dialog is closed before the camera starts. For the gallery, it is closed
        // after the crop result comes back.
        photoDialog.dismiss();
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (hasSdcard()) {
            // Only when external storage is mounted is the camera told to write to time +
            // IMAGE_FILE_NAME in its root. onActivityResult reads that same file back.
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), time + IMAGE_FILE_NAME)));
        }

        // Without a mounted card no output file is given, and the result branch shows a toast
        // instead of cropping.
        startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
    }

    private void takePhoto() {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }


    /**
     * Converts dp to pixels with the current density, so 10 dp at density 2.0 gives 20 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Uses the same file name as pickPhoto, so a background capture overwrites an earlier head
     * capture. The toast asks for a landscape shot.
     */
    private void pickPhotobg() {
        Toast.makeText(context, "请横屏拍摄背景图", Toast.LENGTH_LONG).show();
        photoDialog.dismiss();
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (hasSdcard()) {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), time + IMAGE_FILE_NAME)));
        }

        startActivityForResult(intentFromCapture, 3);
    }

    /**
     * Same gallery intent as takePhoto, but with request code 4, so the result is cropped 2:1 for
     * the background.
     */
    private void takePhotobg() {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(intentFromGallery, 4);
    }

    /**
     * Gallery pick for the QR image under request 7; the result is uploaded without a crop.
     */
    private void takePhotoerweima() {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(intentFromGallery, 7);
    }

    public void cropRawPhoto(Uri uri) {

        // Asks the system crop action for a square image. return-data makes it hand back the
        // bitmap in the result extras under "data", which setImageToHeadView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是裁剪图片宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    public void cropRawPhotobg(Uri uri) {

        // Asks for a 2:1 crop frame with a 720 x 480 output. The bitmap comes back under "data"
        // for setImageToViewbg.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是裁剪图片宽高
        intent.putExtra("outputX", 720);
        intent.putExtra("outputY", 480);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, 5);
    }

    private void setImageToViewbg(Intent data) {

        // With no extras nothing is saved or uploaded, and the source dialog stays open.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            // The cropped bitmap is shown at once, before the upload finishes.
            bg_im.setImageBitmap(photo);
            try {
                // This local time shadows the field, so the camera file name built from the field
                // stays unchanged. The upload key is the same timestamped file name, for example
                // 1700temp_head_image.jpg.
                long time = System.currentTimeMillis();
                File temp = Util.saveFile(photo, time + IMAGE_FILE_NAME);
                uploadManager.put(temp, time + IMAGE_FILE_NAME, qnToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo rinfo, JSONObject jsonObject) {
                        Log.e("LOGGGG", key);
                        // On failure bgURL keeps its previous value, so the next submit sends the
                        // old background.
                        if (!rinfo.isOK()) {
                            ToastUtil.show(context, "图片上传失败");
                            return;
                        }
                        // Both background views reload from imgUrl + key, and the key itself is
                        // what renmaiRequst sends as background_image.
                        bgURL = key;
                        Glide.with(JiBenXinXiFragment.this)
                                .load(Properties.imgUrl + bgURL)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(bg_im);
                        Glide.with(JiBenXinXiFragment.this)
                                .load(Properties.imgUrl + bgURL)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(bg_civ);
                    }
                }, new UploadOptions(null, "test-type", true, null, null));
            } catch (IOException e) {
                e.printStackTrace();
            }

            photoDialog.dismiss();
        }
    }


    private void setImageToViewerweima(Intent data) {

        try {
            // The full-size image is read from the picked URI with no crop, then saved and
            // uploaded the same way as the background.
            Bitmap photo = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
            Log.e("DATA", data.getData().toString());
            long time = System.currentTimeMillis();
            File temp = Util.saveFile(photo, time + IMAGE_FILE_NAME);
            uploadManager.put(temp, time + IMAGE_FILE_NAME, qnToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo rinfo, JSONObject jsonObject) {
                    Log.e("LOGGGG", key);
                    if (!rinfo.isOK()) {
                        ToastUtil.show(context, "图片上传失败");
                        return;
                    }

                    // The bare upload key becomes the QR value sent on submit.
                    erWeiMaURL = key;
                    Glide.with(JiBenXinXiFragment.this)
                            .load(Properties.imgUrl + erWeiMaURL)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(erweima_civ);

                }
            }, new UploadOptions(null, "test-type", true, null, null));
            // The dialog closes once the upload starts; if reading or saving fails, only a log
            // line is written and the dialog stays open.
            photoDialog.dismiss();
        } catch (IOException e) {
            Log.e("dsadsadsa", e.getMessage());
        }
    }

    // 将进行剪切后的图片显示到UI界面上
    private void setImageToHeadView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");


            try {
                long time = System.currentTimeMillis();
                // Saved under a new timestamp. The upload key here is the saved file's full path
                // string, whereas the background and QR uploads use only the file name.
                File temp = Util.saveFile(photo, time + IMAGE_FILE_NAME);
                uploadManager.put(temp, temp.getPath(), qnToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo rinfo, JSONObject jsonObject) {
                        Log.e("LOGGGGffff", key);
                        if (!rinfo.isOK()) {
                            ToastUtil.show(context, "图片上传失败");
                            return;
                        }
                        // headURL becomes that path-based key, and head_civ reloads from imgUrl +
                        // key.
                        headURL = key;
                        Glide.with(JiBenXinXiFragment.this)
                                .load(Properties.imgUrl + headURL)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(head_civ);
                    }
                }, new UploadOptions(null, "test-type", true, null, null));

            } catch (IOException e) {
                e.printStackTrace();
            }
            photoDialog.dismiss();


        }
    }

    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; a read-only or missing card returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    //接受摄像头 图库返回的数据的传递
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e("jdjjjdjj", "onActivityResult: " + requestCode + "............." + resultCode);
        // Stored in the field so every branch below reads the same intent.
        intent = data;
        // Returning here means a cancelled camera, gallery, crop, location or music screen never
        // reaches the branches below, so those branches can assume the screen was not cancelled.
        if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(getActivity().getApplication(), "取消", Toast.LENGTH_LONG).show();
            return;
        }
        // The location picker answers with result code 10. Missing doubles default to 0, giving
        // the strings "0.0"; the address goes into the shared address view that the submit reads
        // as company_address.
        if (resultCode == 10) {

            longitude = intent.getDoubleExtra("longitude", 0) + "";
            latitude = intent.getDoubleExtra("latitude", 0) + "";
            address = intent.getStringExtra("address");
            update_xiaoqu_et.setText(address);

        }
        // The music screen answers with result code 11, and only its id and name are taken.
        if (resultCode == 11) {

            music_id = intent.getStringExtra("music_id");
            bg_music_tv.setText(intent.getStringExtra("music_name"));


        }
        // The field time and IMAGE_FILE_NAME rebuild the path the camera was told to write to in
        // pickPhoto and pickPhotobg.
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                // An empty path only shows a toast; the crop still starts with the same URI.
                if (intent.getData().getPath().isEmpty()) {
                    Toast.makeText(context, "11111", Toast.LENGTH_SHORT).show();
                }

                cropRawPhoto(intent.getData());
                break;

            // The file is rebuilt from the field time, so it matches the path given to the camera
            // only while this fragment instance lives.
            case CODE_CAMERA_REQUEST:
                if (hasSdcard()) {
                    File tempFile = new File(
                            Environment.getExternalStorageDirectory(), time + IMAGE_FILE_NAME);
                    cropRawPhoto(Uri.fromFile(tempFile));
                } else {
                    Toast.makeText(getActivity().getApplication(),
                            "没有SDCard!", Toast.LENGTH_LONG).show();
                }

                break;

            case CODE_RESULT_REQUEST:
                // The crop result carries the bitmap in its extras, not in the URI that is logged
                // here.
                if (intent != null) {
                    Log.e("URLFFFFFFFFFFFFF", String.valueOf(intent.getData()));
                    setImageToHeadView(intent);
                }
                break;


            // The background gallery result is cropped 2:1 rather than square.
            case 4:
                if (intent.getData().getPath().isEmpty()) {
                    Toast.makeText(context, "11111", Toast.LENGTH_SHORT).show();
                }
                cropRawPhotobg(intent.getData());


                break;
            case 3:
                if (hasSdcard()) {
                    File tempFile = new File(
                            Environment.getExternalStorageDirectory(), time + IMAGE_FILE_NAME);
                    cropRawPhotobg(Uri.fromFile(tempFile));
                } else {
                    Toast.makeText(getActivity().getApplication(),
                            "没有SDCard!", Toast.LENGTH_LONG).show();
                }

                break;
            case 5:
                if (intent != null) {
                    Log.e("URLFFFFFFFFFFFFF", String.valueOf(intent.getData()));
                    setImageToViewbg(intent);
                }
                break;

            case 7:

                setImageToViewerweima(intent);

                break;

        }

        // The parent call gets the stored intent, which is the same object as data.
        super.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, reflection sets the support Fragment's private mChildFragmentManager field
        // to null. If the field is missing or not writable, the exception is rethrown as a
        // RuntimeException.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    class MyLonLatListener implements MapUtils.LonLatListener {

        @Override
        public void getLonLat(AMapLocation amapLocation) {

            // A null location is ignored. An error code of 0 means success, and anything else is
            // logged and toasted without changing the stored coordinates.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    // Stored as strings for the location picker and for the longitude and latitude
                    // sent on submit.
                    latitude = amapLocation.getLatitude() + "";//获取纬度
                    longitude = amapLocation.getLongitude() + "";//获取经度
                    cityCode = amapLocation.getCityCode();
                    amapLocation.getAccuracy();//获取精度信息
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 为弹窗的实现监听类
     */
    class OnClickLintener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // ll_share closes the popup and starts the same empty-field prompt chain as
            // smartEditor. ll_collect submits the form exactly as confirmInformation does, then
            // closes the popup.
            switch (v.getId()) {
                case R.id.ll_share:

                    popWinShare.dismiss();

                    if (update_name_et.getText().toString().trim().isEmpty()) {
                        startDialog(update_name_et, "请输入您的姓名");
                    } else if (update_huanyingci_et.getText().toString().trim().isEmpty()) {
                        startDialog(update_huanyingci_et, "请输入您的欢迎词");
                    } else if (update_qianming_et.getText().toString().trim().isEmpty()) {
                        startDialog(update_qianming_et, "请输入您的签名");
                    } else if (update_gongsi_name_et.getText().toString().trim().isEmpty()) {
                        startDialog(update_gongsi_name_et, "请输入您所在公司的名称");
                    } else if (update_bumen_name_et.getText().toString().trim().isEmpty()) {
                        startDialog(update_bumen_name_et, "请输入部门名称");
                    } else if (update_zhiwei_et.getText().toString().trim().isEmpty()) {
                        startDialog(update_zhiwei_et, "请输入职位名称");
                    } else if (update_tellphone_et.getText().toString().trim().isEmpty()) {
                        startDialog(update_tellphone_et, "请输入您的手机号码");
                    } else if (update_call_et.getText().toString().trim().isEmpty()) {
                        startDialog(update_call_et, "请输入您的座机号码，没有随便填");
                    } else if (update_wx_et.getText().toString().trim().isEmpty()) {
                        startDialog(update_wx_et, "请输入您的微信号码");
                    } else if (update_qq_et.getText().toString().trim().isEmpty()) {
                        startDialog(update_qq_et, "请输入您的qq号码");
                    } else if (update_email_et.getText().toString().trim().isEmpty()) {
                        startDialog(update_email_et, "请输入您的邮箱地址");
                    }

                    break;
                case R.id.ll_collect:
                    String name = update_name_et.getText().toString();
                    String title = update_huanyingci_et.getText().toString();
                    String position = update_zhiwei_et.getText().toString();
                    String mobile = update_tellphone_et.getText().toString();
                    String email = update_email_et.getText().toString();
                    String telephone = update_call_et.getText().toString();
                    String wechat = update_wx_et.getText().toString();
                    String signature = update_qianming_et.getText().toString();
                    String company_address = update_dizhi_et.getText().toString();
                    String qq = update_qq_et.getText().toString();
                    String company = update_gongsi_name_et.getText().toString();
                    String department = update_bumen_name_et.getText().toString();
                    renmaiRequst(name, title, hangYeId, position, mobile, email, district_or_county_id, telephone, wechat, signature, company_address, qq, is_open, headURL, bgURL, erWeiMaURL, longitude, latitude, company, music_id, is_music_valid, department);
                    popWinShare.dismiss();
                    break;


            }

        }
    }
}
