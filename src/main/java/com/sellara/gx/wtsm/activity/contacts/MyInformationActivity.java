/*
 * Shows another user's contact card. initData reads the user id, name and avatar from the
 * launching intent and shows the name and avatar at once. It then calls requestUser, which fetches
 * the full profile and passes it to setData to fill the remaining views and store card_id,
 * user_phone and isFriend. onClick reads that stored state: the main button and the phone row
 * behave differently when isFriend is 1. Until the response arrives, isFriend is 0 and card_id is
 * null, so pressing the button calls exChangeCard with null, which sends nothing.
 */
package com.sellara.gx.wtsm.activity.contacts;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.home.BannerStartWebViewActivity;
import com.sellara.gx.wtsm.model.BaseResult;
import com.sellara.gx.wtsm.model.JiaoHuanErr;
import com.sellara.gx.wtsm.model.JiaoHuanResult;
import com.sellara.gx.wtsm.model.MyInformationBean;
import com.sellara.gx.wtsm.ui.CommomDialog;
import com.sellara.gx.wtsm.ui.HILinearLayout;
import com.sellara.gx.wtsm.utils.PermissionHelper;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.RequestFailedUtil;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//我的名片
public class MyInformationActivity extends BaseActivity {
    /**
     * Log tag used by requestUser; other log calls in this class use their own literal tags.
     */
    private static final String TAG = "MyInformationActivity";
    /**
     * Comes from the launching intent; sent as a request parameter and forwarded to the circle and
     * web card screens.
     */
    private String user_id;
    private ImageView userHeadImg;
    private TextView nameTv;
    private TextView positionTv;
    private TextView phoneTv;
    private TextView signatureTv;
    private TextView addressTv;
    private Button informationBtn;
    private HILinearLayout photohIlLl;
    private LinearLayout myCircleLl;
    private LinearLayout phoneLl;
    private LinearLayout cardLl;
    private LinearLayout addressLl;
    private LinearLayout moreLl;
    private ImageView leftImg;

    private String token;
    private Gson mGson;

    private String user_name;
    private String user_headimg;
    private String user_phone;
    private String user_signature;

    /**
     * Created empty in initData; setData appends the timeline entries to it rather than replacing
     * them.
     */
    private List<String> photoList;
    private String lng;
    private String lat;

    private String address;
    private PermissionHelper mHelper;
    /**
     * Set from the profile bean's id in setData; while it is null or empty, exChangeCard returns
     * without a request.
     */
    private String card_id; /*名片ID*/
    /**
     * A value of 1 means the viewed user is a friend; it stays 0 until setData runs, which
     * disables the phone row and makes the main button request an exchange.
     */
    private int isFriend;

    @Override
    public void initTitle() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_information);

    }

    @Override
    protected void initView() {
        leftImg = ((ImageView) findViewById(R.id.left_img));
        userHeadImg = ((ImageView) findViewById(R.id.user_head_img));
        nameTv = ((TextView) findViewById(R.id.user_name_text));
        positionTv = ((TextView) findViewById(R.id.user_position_text));
        phoneTv = ((TextView) findViewById(R.id.user_phone_tv));
        signatureTv = ((TextView) findViewById(R.id.user_signature_tv));
        addressTv = ((TextView) findViewById(R.id.user_address_tv));
        informationBtn = ((Button) findViewById(R.id.information_btn));
        photohIlLl = ((HILinearLayout) findViewById(R.id.photo_hilinear));
        myCircleLl = ((LinearLayout) findViewById(R.id.my_circle_ll));
        phoneLl = ((LinearLayout) findViewById(R.id.phone_ll));
        cardLl = ((LinearLayout) findViewById(R.id.card_ll));
        addressLl = ((LinearLayout) findViewById(R.id.address_ll));
        moreLl = ((LinearLayout) findViewById(R.id.more_ll));

        informationBtn.setOnClickListener(this);
        leftImg.setOnClickListener(this);
        myCircleLl.setOnClickListener(this);
        phoneLl.setOnClickListener(this);
        cardLl.setOnClickListener(this);
        addressLl.setOnClickListener(this);
        moreLl.setOnClickListener(this);
    }
    @Override
    public void initData() {
        // Kept as a field so the phone row can ask for the call permission later.
        mHelper = new PermissionHelper(this);
        photoList = new ArrayList<>();
        // Saved here for requestUser; exChangeCard reads the token from SharedData again on its
        // own.
        token = SharedData.getInstance().getString("token");
        user_id = getIntent().getStringExtra("user_id");
        user_name = getIntent().getStringExtra("user_name");
        user_headimg = getIntent().getStringExtra("user_headimg");
        // The name is set only when non-empty, so the layout's own text stays otherwise.
        if(!TextUtils.isEmpty(user_name)){
            nameTv.setText(user_name);
        }
        // Shows the avatar from the intent, cropped to a circle, before the profile response
        // arrives.
        Glide.with(this).load(user_headimg)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(userHeadImg);

        // Must exist before the profile callback runs, because onSuccess parses with this
        // instance.
        mGson = new Gson();
        requestUser();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.information_btn:
                // Friends only see a "coming soon" toast; everyone else triggers a card exchange
                // request using card_id.
                if (1 == isFriend) {
                    ToastUtil.show(this, "敬请期待");
                } else {
                    exChangeCard(card_id);
                }
                break;

            case R.id.my_circle_ll:
                //朋友圈
                Intent intent = new Intent(MyInformationActivity.this, MyCircleActivity.class);
                intent.putExtra("user_id",user_id);
                intent.putExtra("headUrl", user_headimg);
                intent.putExtra("name", user_name);
                intent.putExtra("signature", user_signature);
                startActivity(intent);
                break;

            case R.id.phone_ll:
                //电话
                if (1 == isFriend) {
                    mHelper.requestPermissions("请授予拨打电话权限！",
                            new PermissionHelper.PermissionListener() {
                                @Override
                                public void doAfterGrand(String... permission) {
                                    new CommomDialog(MyInformationActivity.this, R.style.dialog,
                                            "您确定要直接拨打电话吗？",
                                            new CommomDialog.OnCloseListener() {
                                                @Override
                                                public void onClick(Dialog dialog, boolean confirm) {
                                                    if (confirm) {
                                                        callPhone(user_phone);
                                                        dialog.dismiss();
                                                    }
                                                }
                                            }).setTitle("提示").show();

                                }
                                @Override
                                public void doAfterDenied(String... permission) {
                                    ToastUtil.show(MyInformationActivity.this, "拨号权限被拒绝了");
                                }
                            }, Manifest.permission.CALL_PHONE);
                }
                break;

            case R.id.card_ll:
                //微网名片
                Intent cardIntent = new Intent(this, BannerStartWebViewActivity.class);
                // The card page is loaded from BaseActivity.Urlwx plus a fixed path, and the
                // "card_id" extra carries user_id, not the card_id field.
                cardIntent.putExtra("url", BaseActivity.Urlwx+"/public/show");
                cardIntent.putExtra("title", "微网信息");
                cardIntent.putExtra("card_id", user_id);
                startActivity(cardIntent);
                break;

            case R.id.address_ll:
                //公司地址
                if(!TextUtils.isEmpty(address)){

                }
                break;

            default:
                break;
        }

    }
    /**
     * 交换名片申请
     *
     * @param id //名片ID
     */
    public void exChangeCard(String id) {
        Log.e("list", "ddddid" + id);
        // An empty or null id skips the request silently, with no toast.
        if (!TextUtils.isEmpty(id)) {
            String url = Properties.formalUrl + Properties.card_ajax_exchange;
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("token", SharedData.getInstance().getString("token"));
            params.addBodyParameter("card_id", id);
            params.setUseCookie(false);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    Log.e("TOKEN", result);
                    // The reply is first parsed as JiaoHuanErr to check for the message "success";
                    // otherwise it is parsed again as JiaoHuanResult to show the server's message
                    // in the failure toast.
                    if (gson.fromJson(result, JiaoHuanErr.class).getMessage().equals("success")) {
                        ToastUtil.show(MyInformationActivity.this, "交换微网申请成功，请耐心等待回应");
                    } else {
                        ToastUtil.show(MyInformationActivity.this, "交换微网失败," + gson.fromJson(result, JiaoHuanResult.class).getMessage());
                    }
                }

                // Network errors, cancellation and completion are ignored here, so a failed
                // exchange shows nothing to the user.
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
    }
    /**
     * 打电话
     * @param telephone
     */
    private void callPhone(String telephone) {
        // ACTION_CALL dials directly instead of opening the dialer, which is why onClick obtains
        // the CALL_PHONE permission first.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + telephone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 请求网络，获取用户基本信息
     */
    private void requestUser(){
        // The profile and its timeline photos come from the timeline endpoint, keyed by token and
        // user_id.
        String url = Properties.formalUrl+Properties.timeline_ajax_timelines;
        Log.e(TAG, "requestUser: "+url);
        RequestParams rp = new RequestParams(url);
        rp.addBodyParameter("token",token);
        rp.addBodyParameter("user_id",user_id);

        rp.setUseCookie(false);
        x.http().get(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("requestUser", result);
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
                // BaseResult whose data is a MyInformationBean.
                Type jsonType =  new com.google.gson.reflect.TypeToken<BaseResult<MyInformationBean>>(){}.getType();
                BaseResult<MyInformationBean> bResult = mGson.fromJson(result, jsonType);
                // Only a code equal to Properties.success_code fills the screen; any other code
                // and message go to RequestFailedUtil.
                if (Properties.success_code.equals(bResult.getCode())){
                    setData(bResult.getData());
                }else{
                    RequestFailedUtil.failedManage(MyInformationActivity.this,bResult.getCode(),bResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // String.valueOf turns a null exception message into "null" so the log call still
                // gets a string.
                Log.e("商脉Result", String.valueOf(ex.getMessage()));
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
     * Fills the views from the profile and records the state that onClick depends on: card_id,
     * user_phone, isFriend and user_signature.
     */
    private void setData(MyInformationBean mBean){
        if (!TextUtils.isEmpty(mBean.getPosition())) {
            positionTv.setText(mBean.getPosition());
        }
        card_id = mBean.getId();
        String mobile = mBean.getMobile();
        // Stored unmasked, so a call always uses the full number even when the display is masked.
        user_phone = mobile;
        isFriend = mBean.getIs_friend();
        // Friends see the full number. For non-friends, an 11-character number keeps characters
        // 0–2 and 8–10 around four asterisks, so "12345678901" shows as "123****901"; numbers of
        // any other length are shown in full.
        if (!TextUtils.isEmpty(mobile)) {
            if (1 == isFriend) {
                phoneTv.setText(mobile);
            } else {
                if (mobile.length() == 11) {
                    phoneTv.setText(mobile.substring(0, 3) + "****" + mobile.substring(8, 11));
                } else {
                    phoneTv.setText(mobile);
                }
            }
        }
        // The bean's title serves as the signature; an empty title is stored as "" rather than
        // null before being passed to MyCircleActivity.
        String signature = mBean.getTitle();
        if (!TextUtils.isEmpty(signature)) {
            user_signature = signature;
            signatureTv.setText(signature);
        } else {
            user_signature = "";
        }
        address = mBean.getCompany_address();
        if (!TextUtils.isEmpty(address)) {
            addressTv.setText(address);
        }
        // The timeline entries are appended and the whole list is handed to the photo strip.
        photoList.addAll(mBean.getTimelines());
        photohIlLl.setList(photoList);

        // The label matches the onClick branches: "send message" for friends, "exchange card" for
        // others.
        if (1 == isFriend) {
            informationBtn.setText("发消息");
        } else {
            informationBtn.setText("交换名片");
        }
    }
}
