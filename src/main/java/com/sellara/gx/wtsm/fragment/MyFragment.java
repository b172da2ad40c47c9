/*
 * Builds the "my" profile screen from the user JSON stored under the key "user" in SharedData.
 * setSpData parses that JSON into dUser and token, fills the name, position, address, avatar and
 * membership views, and switches between the profile block and the login block by whether the JSON
 * is empty. It runs when the view is built, when the fragment becomes visible, and when the
 * personal-info screen returns RESULT_OK. Clicks open other screens or share the user's card link.
 * Sharing goes to WeChat through api and to QQ or Qzone through the static mTencent, and the share
 * dialog built by showShareDialog is closed by its buttons or by the QQ result listener.
 */
package com.sellara.gx.wtsm.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.home.BannerStartWebViewActivity;
import com.sellara.gx.wtsm.activity.wode.Activity_Aply;
import com.sellara.gx.wtsm.activity.wode.BangZhuActivity;
import com.sellara.gx.wtsm.activity.wode.CodeActivity;
import com.sellara.gx.wtsm.activity.wode.MySetActivity;
import com.sellara.gx.wtsm.activity.wode.PersonalnformationActivity;
import com.sellara.gx.wtsm.activity.wode.WxLoginActivity;
import com.sellara.gx.wtsm.activity.wode.YaoQingActivity;
import com.sellara.gx.wtsm.model.LoginResult;
import com.sellara.gx.wtsm.ui.CircleImageView;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.ShareWx;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class MyFragment extends Fragment implements View.OnClickListener{

    private Activity mContext;
    private View view;
    private TextView my_postion_tv,my_address_tv,my_name_tv,my_set_tv,my_members_tv,shape_all_tv;
    private TextView is_my_erweima;
    private TextView share_pyq,share_wx;
    private LinearLayout wode,login_register,index_wode,my_personal_linear,bangzhu;
    private CircleImageView my_touxiang_cv;
    private Gson gson=new Gson();
    private String userJson;
    /**
     * Set only by setSpData, and only while "user" holds JSON. The share handlers and
     * showShareDialog read its id, name, card and avatar.
     */
    private LoginResult.DataBean dUser;
    private String token;
    private TextView update_user_tv;
    private IWXAPI api;
    private Dialog shareDialog;
    private LinearLayout yaoqing_ll,my_money_ll;
    private LinearLayout user_shengji;
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Request code for the personal-info screen. onActivityResult checks it before reloading the
     * profile.
     */
    public static final int REQUSET_UPDATE=111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_wode, null);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        mContext=getActivity();
        initView();
        return view;
    }

    /**
     * Both SDK handles are created each time the view is built. mTencent is static, so the
     * instance from the latest call is the one every share uses.
     */
    private void initView() {

        mTencent = Tencent.createInstance(Properties.mAppid, mContext.getApplicationContext());
        api = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, false);

        user_shengji= (LinearLayout) view.findViewById(R.id.user_shengji);
        user_shengji.setOnClickListener(this);

        update_user_tv= (TextView) view.findViewById(R.id.update_user_tv);
        my_money_ll= (LinearLayout) view.findViewById(R.id.my_money_ll);
        my_money_ll.setOnClickListener(this);

        bangzhu= (LinearLayout) view.findViewById(R.id.bangzhuyufankui);
        update_user_tv.setOnClickListener(this);

        my_postion_tv= (TextView) view.findViewById(R.id.my_postion_tv);

        index_wode= (LinearLayout) view.findViewById(R.id.index_wode);
        wode= (LinearLayout) view.findViewById(R.id.wode);
        login_register= (LinearLayout) view.findViewById(R.id.login_register);
        my_touxiang_cv= (CircleImageView) view.findViewById(R.id.my_touxiang_cv);
        my_address_tv= (TextView) view.findViewById(R.id.my_address_tv);
        my_name_tv= (TextView) view.findViewById(R.id.my_name_tv);
        my_set_tv= (TextView) view.findViewById(R.id.my_set_tv);

        yaoqing_ll= (LinearLayout) view.findViewById(R.id.yaoqing_ll);
        yaoqing_ll.setOnClickListener(this);

        is_my_erweima = (TextView) view.findViewById(R.id.is_my_erweima);
        share_wx= (TextView) view.findViewById(R.id.share_wx);
        share_pyq= (TextView) view.findViewById(R.id.share_pyq);
        my_members_tv= (TextView) view.findViewById(R.id.my_members_tv);
        shape_all_tv= (TextView) view.findViewById(R.id.shape_all_tv);
        my_personal_linear= (LinearLayout) view.findViewById(R.id.my_personal_linear);

        is_my_erweima.setOnClickListener(this);
        share_wx.setOnClickListener(this);
        share_pyq.setOnClickListener(this);
        my_set_tv.setOnClickListener(this);
        index_wode.setOnClickListener(this);
        bangzhu.setOnClickListener(this);
        shape_all_tv.setOnClickListener(this);
        my_personal_linear.setOnClickListener(this);
        // Runs after all views are looked up, because setSpData writes into them.
        setSpData();
        login_register.setOnClickListener(this);
    }

    public void setSpData() {
        // The same key is read again below, once to parse the profile and once to pick which block
        // to show.
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("user"))) {
            userJson = SharedData.getInstance().getString("user");
            index_wode.setEnabled(true);

            dUser = gson.fromJson(userJson, LoginResult.DataBean.class);
            token=dUser.getToken();
            // Name, avatar, address and membership are filled only when the card object is
            // present, so a user with no card keeps whatever the views already showed.
            if (dUser.getCard()!=null){
                if (dUser.getCard().getPosition()!=null) {

                    my_postion_tv.setText(dUser.getCard().getPosition());
                }

                if (dUser.getHeadimgurl() != null) {

                    // A URL that contains Properties.isHeadHttp is loaded as it is. Any other
                    // value is taken as a path and prefixed with Properties.imgUrl. Both loads
                    // show R.drawable.moren until the image arrives and cache on disk.
                    if (dUser.getHeadimgurl().contains(Properties.isHeadHttp)){
                        Glide.with(mContext).load(dUser.getHeadimgurl()).
                                asBitmap().
                                placeholder(R.drawable.moren).
                                diskCacheStrategy(DiskCacheStrategy.ALL).
                                into(my_touxiang_cv);
                    } else {
                        Glide.with(mContext).load(Properties.imgUrl + dUser.getHeadimgurl())
                                .asBitmap()
                                .placeholder(R.drawable.moren)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(my_touxiang_cv);
                    }
                    // Only an empty URL reaches this branch, since null was excluded above. The
                    // default image is then set as the background behind the view.
                    if (TextUtils.isEmpty(dUser.getHeadimgurl())) {
                        my_touxiang_cv.setBackgroundResource(R.drawable.moren);
                    }
                }
                if (dUser.getName() != null) {
                    my_name_tv.setText(dUser.getName());
                }
                if (dUser.getProvince()!=null&&dUser.getCity()!=null) {

                    // Province and city are joined with no separator and are shown only when both
                    // are non-null.
                    my_address_tv.setText(dUser.getProvince()+dUser.getCity());
                }

                // The level string is compared against "0" to "5", each with its own label. Null
                // or any other value falls to the last branch, which shows the same label as "0".
                if("0".equals(dUser.getVip_level())){
                    my_members_tv.setText("普通会员");
                }else if("1".equals(dUser.getVip_level())){
                    my_members_tv.setText("高级会员");
                }else if("2".equals(dUser.getVip_level())){
                    my_members_tv.setText("尊享会员");
                }else if("3".equals(dUser.getVip_level())){
                    my_members_tv.setText("服务商");
                }else if("4".equals(dUser.getVip_level())){
                    my_members_tv.setText("城市合伙人");
                }else if("5".equals(dUser.getVip_level())){
                    my_members_tv.setText("省代");
                }else{
                    my_members_tv.setText("普通会员");
                }
            }
        }

        // This visibility switch runs even when "user" is empty, so logging out and refreshing
        // hides the profile and shows the login block.
        if (TextUtils.isEmpty(SharedData.getInstance().getString("user"))){

            wode.setVisibility(View.GONE);
            login_register.setVisibility(View.VISIBLE);
        }else{

            wode.setVisibility(View.VISIBLE);
            login_register.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.user_shengji:

                startActivity(new Intent(mContext,Activity_Aply.class));
                break;
            case R.id.my_money_ll:

                // Opens the wallet page in the shared web screen. The URL is BaseActivity.Url plus
                // "/wallet/index", passed with a title extra.
                startActivity(new Intent(mContext, BannerStartWebViewActivity.class).putExtra("url", BaseActivity.Url + "/wallet/index").putExtra("title", "我的钱包"));

                break;
            case R.id.yaoqing_ll:

                startActivity(new Intent(mContext,YaoQingActivity.class));
                break;

            case R.id.shape_all_tv:

                // The dialog's card link is built from dUser, so it needs the profile that
                // setSpData loaded.
                showShareDialog();


                break;


            case R.id.update_user_tv:
                Intent intent_bswa = new Intent(mContext, BannerStartWebViewActivity.class);
                // Opens the user's public page at Properties.formalUrlwx plus
                // Properties.wx_public_show, with an empty card_id extra.
                intent_bswa.putExtra("url",Properties.formalUrlwx+Properties.wx_public_show);
                intent_bswa.putExtra("title", "我的微网");
                intent_bswa.putExtra("card_id", "");
                startActivity(intent_bswa);
                break;
            case R.id.my_personal_linear:
                Intent intent_personal = new Intent(mContext,PersonalnformationActivity.class);
                // Started for a result so onActivityResult can reload the profile once the user
                // saves changes.
                startActivityForResult(intent_personal, REQUSET_UPDATE);
                break;
            case R.id.share_wx:

                // A share is sent only when the card has a non-empty company. Otherwise a toast
                // asks the user to complete the card first.
                if (dUser.getCard()!=null && !TextUtils.isEmpty(dUser.getCard().getCompany())) {

                    // The link is Properties.formalUrl, a slash, wx_public_show and the user id.
                    // Name, company, position and avatar go into ShareWx.shareUrl, and the scene
                    // is a chat session.
                    api.sendReq(ShareWx.shareUrl(Properties.formalUrl + "/" + Properties.wx_public_show + "?id=" + dUser.getId(), dUser.getName(), dUser.getCard().getCompany(),
                            dUser.getCard().getPosition(), SendMessageToWX.Req.WXSceneSession, dUser.getHeadimgurl()));
                }else{

                    ToastUtil.show(mContext, "请完善您的名片信息在操作");
                }


                break;
            case R.id.share_pyq:

                // This link uses a fixed base URL rather than Properties.formalUrl, so changes to
                // that property do not reach it. Apart from that, it differs from share_wx only by
                // the scene, the timeline instead of a chat.
                if (dUser.getCard()!=null && !TextUtils.isEmpty(dUser.getCard().getCompany())){
                    api.sendReq(ShareWx.shareUrl("https://app.example/index.php/wx/public/show?id=" + dUser.getId(), dUser.getName(),dUser.getCard().getCompany(),
                            dUser.getCard().getPosition(),SendMessageToWX.Req.WXSceneTimeline,dUser.getHeadimgurl()));
                }else{

                    ToastUtil.show(mContext, "请完善您的名片信息在操作");
                }

                break;
            case R.id.login_register:

                // Opens the login screen with empty phone and password extras.
                startActivity(new Intent(mContext, WxLoginActivity.class).putExtra("tell_phone","").putExtra("password",""));

                break;
            case R.id.bangzhuyufankui:
                Intent intent_Bangzhu = new Intent(mContext,BangZhuActivity.class);
                startActivity(intent_Bangzhu);

                break;

            case R.id.is_my_erweima:

                Intent intent_ce = new Intent(mContext, CodeActivity.class);
                startActivity(intent_ce);

                break;
            case R.id.my_set_tv:

                // Passes an empty isbind extra to the settings screen.
                startActivity(new Intent(mContext,MySetActivity.class).putExtra("isbind",""));
                break;
        }
    }

    private void showShareDialog() {
        // Card link shared by every entry in the dialog. It uses Properties.formalUrlwx, unlike
        // the direct WeChat buttons, which use formalUrl. It is computed once, so a profile
        // refresh while the dialog is open does not change it.
        final String myCardUrl=Properties.formalUrlwx+Properties.wx_public_show+"?id="+dUser.getId();
        // A new dialog is built on every call and replaces the field, so dismiss calls only ever
        // reach the latest one.
        shareDialog=new AlertDialog.Builder(mContext).create();

        // show() comes before setContentView. An AlertDialog installs its own layout when first
        // shown, so content set earlier would be replaced.
        shareDialog.show();
        Window window = shareDialog.getWindow();
        window.setContentView(R.layout.dialog_webviewdibu);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog); // 添加动画
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        Button cancle = (Button) window.findViewById(R.id.cancel_bt);
        TextView share_py = (TextView) window.findViewById(R.id.share_py_dialog);
        TextView share_pyq = (TextView) window.findViewById(R.id.share_pyq_dialog);
        TextView shoucanwx = (TextView) window.findViewById(R.id.shoucang_wx_dialog);
        TextView share_qq = (TextView) window.findViewById(R.id.share_qq_dialog);
        TextView share_qqkj = (TextView) window.findViewById(R.id.share_qqkj_dialog);
        TextView zhuaquwenzhang = (TextView) window.findViewById(R.id.zhuaquwenzhang_dialog);
        TextView fuzhilianjie = (TextView) window.findViewById(R.id.fuzhilianjie_dialog);
        TextView shuaxin = (TextView) window.findViewById(R.id.shuaxin_dialog);
        // The shared bottom layout also has article, copy-link and refresh entries, which this
        // screen hides.
        zhuaquwenzhang.setVisibility(View.GONE);
        fuzhilianjie.setVisibility(View.GONE);
        shuaxin.setVisibility(View.GONE);

        cancle.setOnClickListener(new View.OnClickListener() {// 取消
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        share_py.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The three WeChat entries differ only by scene: chat session, timeline,
                // favorites. Each sends the card link titled "我的微网" and closes the dialog.
                api.sendReq(ShareWx.shareUrl(myCardUrl, "我的微网",SendMessageToWX.Req.WXSceneSession));
                shareDialog.dismiss();
            }
        });

        share_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                api.sendReq(ShareWx.shareUrl(myCardUrl, "我的微网", SendMessageToWX.Req.WXSceneTimeline));
                shareDialog.dismiss();
            }
        });


        shoucanwx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                api.sendReq(ShareWx.shareUrl(myCardUrl, "我的微网", SendMessageToWX.Req.WXSceneFavorite));
                shareDialog.dismiss();
            }
        });

        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle params = new Bundle();
                params.putInt("req_type", 1);//分享的类型
                params.putString("title", "我的微网");//分享的标题
                params.putString("targetUrl", myCardUrl);//分享的内容跳转链接
                params.putString("appName", "示例应用");//分享的应用名
                params.putString("cflag", "其他附加功能");//自定义标示
                // The QQ SDK returns its result through ShareQQListener, which closes the dialog
                // again. The dismiss right after the call closes it at once.
                mTencent.shareToQQ(mContext, params, new ShareQQListener(mContext));
                shareDialog.dismiss();
            }
        });
        share_qqkj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", "我的微网");//分享的标题
                    params.putString("summary", dUser.getName());//分享的摘要
                    params.putString("targetUrl", myCardUrl);//分享的链接
                    ArrayList<String> imageUrls =new ArrayList<String>();

                    // The image list holds only the avatar value as stored, without the imgUrl
                    // prefix that setSpData adds for relative paths.
                    imageUrls.add(dUser.getHeadimgurl());


                    params.putStringArrayList("imageUrl", imageUrls);

                    params.putInt("cflag", 0x01);
                    // Any exception while building or sending the Qzone request is caught with no
                    // message, and the dialog is still dismissed below.
                    mTencent.shareToQzone(mContext, params, new ShareQQListener(mContext));
                } catch (Exception e) {

                }
                shareDialog.dismiss();


            }
        });
    }

    /**
     * Every outcome dismisses shareDialog, which always refers to the most recently built dialog.
     */
    private class ShareQQListener implements IUiListener {
        /**
         * The activity passed at share time, used only for the result toasts.
         */
        private Context context;

        public ShareQQListener(Context context) {
            this.context = context;
        }

        @Override
        public void onComplete(Object o) {
            Toast.makeText(context, "分享完成:", Toast.LENGTH_LONG).show();
            shareDialog.dismiss();
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(context, "分享失败:" + uiError.errorMessage, Toast.LENGTH_LONG).show();
            shareDialog.dismiss();
        }

        @Override
        public void onCancel() {
            Toast.makeText(context, "分享取消", Toast.LENGTH_LONG).show();
            shareDialog.dismiss();
        }
    }


    /**
     * Static, so it outlives this fragment and is replaced each time initView runs.
     */
    public static Tencent mTencent;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the profile when the page becomes visible, so changes made on other screens
        // appear. The view check skips a call that arrives before onCreateView, when the bound
        // fields are still null.
        if (isVisibleToUser) {
            if (view!=null) {
                setSpData();
            }
            Log.e("ddddd", "setUserVisibleHint: 显示");
        } else {
            Log.e("ddddddd", "setUserVisibleHint: 隐藏");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the personal-info screen reloads the stored profile. Any
        // other request or result only reaches the superclass.
        if (requestCode==REQUSET_UPDATE&&resultCode==android.app.Activity.RESULT_OK){

            setSpData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
