/*
 * Requests WeChat authorization from the user. initView creates the WeChat API handle and
 * registers the app ID, wires the bind button to this activity's onClick, and reads the stored
 * token and unionid. A click calls wxLogin, which checks that WeChat is installed and sends a
 * SendAuth request with a fresh random state. onActivityResult passes results to the Tencent SDK
 * with LogInListener, whose callbacks only show toasts and log.
 */
package com.sellara.gx.wtsm.activity.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.SharedData;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.UUID;

public class BangDingWxActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created and registered with APP_ID in initView, which must happen before wxLogin can use it.
     */
    private IWXAPI api;
    String APP_ID = "YOUR_WECHAT_APP_ID";
    private Button user_bangdingweixin;
    private LogInListener mListener;
    private String unionid;
    String token;
    /**
     * Public and static, so the state of the latest request outlives this instance and other
     * classes can read it. It stays null until the first request is sent.
     */
    public static String uuid = null;


    @Override
    protected void initView() {
        mListener = new LogInListener();
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);
        user_bangdingweixin = (Button) findViewById(R.id.user_bangdingweixin);
        user_bangdingweixin.setOnClickListener(this);
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("token"))) {
            token = SharedData.getInstance().getString("token");
        }
        unionid = SharedData.getInstance().getString("unionid");
    }

    @Override
    public void initTitle() {
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                }).setTitle("绑定微信")
                .create();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // The base handling runs first. The bind button is the only view registered here, so every
        // call starts authorization.
        super.onClick(v);
        wxLogin();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_bandingwx);
    }

    /**
     * 调用微信
     */
    private void wxLogin() {
        // Without the WeChat client installed, nothing is sent and a long toast tells the user.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信客户端，请先下载", Toast.LENGTH_LONG).show();
            return;
        } else {
            uuid = UUID.randomUUID().toString();
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for access to the user's profile, not just a silent login.
            req.scope = "snsapi_userinfo";
            req.state = uuid;              //就是一个简单的 uuid 无规则字符串
            Log.e("state: ", uuid);

            // sendReq hands the request to the WeChat app and returns. The WeChat response is not
            // delivered to this activity.
            api.sendReq(req);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Tencent SDK gets the result and reports it to mListener as complete, error or
        // cancel.
        Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
    }

    /**
     * Shows one toast per outcome, and onComplete also logs the returned object.
     */
    private class LogInListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            Toast.makeText(BangDingWxActivity.this, "授权成功！", Toast.LENGTH_LONG).show();
            Log.e("o.toString()", o.toString());

        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(BangDingWxActivity.this, "授权出错！", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(BangDingWxActivity.this, "授权取消！", Toast.LENGTH_LONG).show();
        }
    }


}
