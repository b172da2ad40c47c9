/*
 * Runs the login screen, which offers three ways in: phone and password posted to an account
 * endpoint, a QQ openid obtained through the Tencent SDK and then sent to the server, and a WeChat
 * authorization request sent through IWXAPI. initView wires the views, prefills credentials from
 * the intent and from SharedData, registers a connectivity receiver and this activity on EventBus,
 * and asks for READ_PHONE_STATE. A server reply whose code is "0001" is saved through SharedData,
 * announced with a LoginEvent, and closes the activity. A QQ openid that gets any other code opens
 * RegisterActivity instead. NetEvent posts toggle an offline banner, and onDestroy undoes both
 * registrations made in initView.
 */
package com.sellara.gx.wtsm.activity.wode;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.MainActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.LoginEvent;
import com.sellara.gx.wtsm.model.LoginResult;
import com.sellara.gx.wtsm.model.QQBean;
import com.sellara.gx.wtsm.model.eventbean.NetEvent;
import com.sellara.gx.wtsm.service.NetReceiver;
import com.sellara.gx.wtsm.ui.CommomDialog;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.AppUtil;
import com.sellara.gx.wtsm.utils.NetUtils;
import com.sellara.gx.wtsm.utils.PermissionHelper;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;
import com.sellara.gx.wtsm.wxapi.QqResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WxLoginActivity extends BaseActivity implements View.OnClickListener {
    private IWXAPI api;
    /**
     * The same id goes to createWXAPI and to registerApp in initView, so both calls must see one
     * value.
     */
    String APP_ID = "YOUR_WECHAT_APP_ID"; //填写微信应用自己注册的id
    private static final String TAG = "WxLoginActivity";
    private TextView wx_login;
    /**
     * Holds the state string of the latest WeChat authorization request and is replaced on every
     * wxLogin call that finds the client installed; it stays null until then.
     */
    public static String uuid = null;
    private TextView qq_login;
    private Gson gson = new Gson();
    private CheckBox pass_eye_cb;
    private EditText user_pass_et;
    private EditText user_phone_et;
    private Button user_login_bt;
    private TextView register_tv;
    private TextView wangjimima_tv;
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * These request codes are matched in onActivityResult: this one for RegisterActivity,
     * REQUSET_FORGET_PASSWORD for WanJiMiMaActivity.
     */
    private static final int REQUSET_REGISTER=66;
    private static final int REQUSET_FORGET_PASSWORD=67;
    private Tencent mTencent;
    private IUiListener userInfoListener;
    private LogInListener mListener;
    private NetReceiver mReceiver;
    private RelativeLayout netViewRl;
    /**
     * Assigned only in the permission-granted callback, so it stays null if READ_PHONE_STATE is
     * denied.
     */
    String deviceid;
    String tellPhone;
    String passWord;
    /**
     * Both login requests send this push service's device id as the "deviceid" parameter.
     */
    private CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
    private PermissionHelper mHelper;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initTitle() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The QQ branch of onClick and onActivityResult both rely on mTencent, so initView must
        // run before any click or result arrives.
        mTencent = Tencent.createInstance(QQ_APP_ID,getApplicationContext());
        // One listener instance is given both to mTencent.login and to
        // Tencent.onActivityResultData, so the result of the QQ authorization screen ends in
        // LogInListener.onComplete.
        mListener = new LogInListener();
        register_tv = (TextView) findViewById(R.id.register_tv);
        wangjimima_tv = (TextView) findViewById(R.id.wanjimima_tv);
        user_pass_et = (EditText) findViewById(R.id.user_pass_et);
        user_phone_et = (EditText) findViewById(R.id.user_phone_et);
        user_login_bt = (Button) findViewById(R.id.user_login_bt);
        pass_eye_cb = (CheckBox) findViewById(R.id.pass_eye_cb);
        qq_login = (TextView) findViewById(R.id.qq_login);
        qq_login.setOnClickListener(this);
        register_tv.setOnClickListener(this);
        wangjimima_tv.setOnClickListener(this);
        netViewRl = findViewById(R.id.net_view_rl);
        // The receiver and the EventBus registration made here are both released in onDestroy.
        initReceive();
        EventBus.getDefault().register(this);
        if (intent != null) {
            tellPhone = intent.getStringExtra("tell_phone");
            passWord = intent.getStringExtra("password");
            // The intent's credentials are used only as a pair; a phone without a password, or the
            // reverse, leaves both fields empty.
            if (!TextUtils.isEmpty(tellPhone) && !TextUtils.isEmpty(passWord)) {
                user_pass_et.setText("" + passWord);
                user_phone_et.setText(tellPhone);
            }
        }
        // This runs after the intent prefill, so a saved phone replaces it: with intent phone A,
        // password P and saved phone B, the fields show B and P.
        if(!TextUtils.isEmpty(SharedData.getInstance().getString("phone"))){
            user_phone_et.setText(SharedData.getInstance().getString("phone"));
        }
        pass_eye_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Switching the transformation method moves the cursor, so each branch puts it
                // back at the end of the text.
                if (isChecked) {
                    user_pass_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    user_pass_et.setSelection(user_pass_et.getText().length());
                } else {
                    user_pass_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    user_pass_et.setSelection(user_pass_et.getText().length());
                }


            }
        });
        wx_login = (TextView) findViewById(R.id.wx_login);
        user_login_bt.setOnClickListener(this);
        // 	微信
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);
        wx_login.setOnClickListener(this);
        mHelper = new PermissionHelper(this);
        // Denial only shows a toast, so the screen stays usable without the permission.
        mHelper.requestPermissions("请授予读取权限！", new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                deviceid = AppUtil.getDeviceId(WxLoginActivity.this);
            }

            @Override
            public void doAfterDenied(String... permission) {
                ToastUtil.show(WxLoginActivity.this,"没有权限被拒绝了");
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Sends a WeChat authorization request when the client is installed. Otherwise it shows a
     * toast and returns without changing uuid. No reply to the request is handled in this
     * activity.
     */
    private void wxLogin(){
        //====================微信统招==================
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信客户端，请先下载", Toast.LENGTH_LONG).show();
            return;

        } else {
            // A new random UUID for each request becomes req.state, and the static uuid keeps a
            // copy.
            uuid = UUID.randomUUID().toString();
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = uuid;
            Log.e(TAG, "wxLogin: " + uuid);
            api.sendReq(req);
        }
        //====================微信统招==================
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_login:
                wxLogin();
                break;
            case R.id.qq_login:
                // With a valid session the QQ login screen is skipped and the stored openid goes
                // straight to request.
                if (!mTencent.isSessionValid()) {
                    mTencent.login(this, "all", mListener);
                } else {
                    request(mTencent.getOpenId());
                }
                break;
            case R.id.register_tv:
                // RegisterActivity gets an empty "wx" extra here. The QQ path in request passes
                // the openid under "qq" instead.
                startActivityForResult(new Intent(WxLoginActivity.this, RegisterActivity.class).putExtra("wx", ""), REQUSET_REGISTER);
                break;
            case R.id.user_login_bt:
                // The fields are sent as typed. When the server rejects them, its "message" text
                // is what the user sees.
                String phone = user_phone_et.getText().toString();
                String pass = user_pass_et.getText().toString();
                login(phone,pass);
                break;
            case R.id.wanjimima_tv:
                startActivityForResult(new Intent(WxLoginActivity.this, WanJiMiMaActivity.class), REQUSET_FORGET_PASSWORD);
                break;
            default:
                break;
        }
    }



    public void initUserInfoListener() {
        userInfoListener = new IUiListener() {
            @Override
            public void onComplete(Object arg0) {
                if (arg0 != null) {
                    Gson gs = new Gson();
                    QqResult result = gs.fromJson(arg0.toString(), QqResult.class);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(UiError arg0) {

            }
        };

    }

    /**
     * Posts mobile, password and the push device id with xUtils. On code "0001" it stores the
     * login data, posts LoginEvent, opens MainActivity and finishes. Any other code shows the
     * server message. A JSONException or a network error is only logged, so the user sees nothing
     * in those cases.
     */
    private void login(String phone,String pass) {
        String url = "https://login.example/index.php/api/account/ajax_login";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("mobile", phone);
        params.addBodyParameter("password", pass);
        params.addBodyParameter("deviceid", cloudPushService.getDeviceId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("CXZXC",result);
                Gson gson=new Gson();
                try {
                    JSONObject node = new JSONObject(result);
                    String code = node.optString("code");
                    // optString turns a missing code into "", which goes to the else branch. A
                    // missing "message" likewise shows an empty toast.
                    if ("0001".equals(code)) {
                        // getJSONObject throws when "data" is absent, so a "0001" reply without
                        // data falls into the catch and nothing is stored.
                        JSONObject data = node.getJSONObject("data");
                        LoginResult loginResult=gson.fromJson(result, LoginResult.class);
                        ToastUtil.show(WxLoginActivity.this, "登录成功");
                        SharedData.getInstance().setLoginData(loginResult.getData(),true);
                        // "user" keeps the raw data object as a JSON string, next to the parsed
                        // LoginResult saved by setLoginData.
                        SharedData.getInstance().set("user",data.toString());
                        // An account login clears "user_wx" and keeps the password exactly as the
                        // field holds it when the reply arrives.
                        SharedData.getInstance().set("user_wx","");
                        SharedData.getInstance().set("pass", user_pass_et.getText().toString());
                        SharedData.getInstance().set("isLogin", true);
                        EventBus.getDefault().post(new LoginEvent(true,"account"));
                        // MainActivity is started before finish so the user lands on the main
                        // screen. The QQ path only finishes.
                        startActivity(new Intent(WxLoginActivity.this,MainActivity.class));
                        finish();
                    } else {
                        ToastUtil.show(WxLoginActivity.this, node.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError: " + ex.getMessage());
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
     * Sends a QQ openid to the account QQ-login endpoint with a GET request. On code "0001" it
     * stores the login the same way as login, without the "user_wx" and "pass" keys. Any other
     * code treats the openid as unbound and opens registration.
     */
    private void request(String openid) {
        Log.e("key", openid);
        String url = Properties.formalUrl + Properties.account_qq_login;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("qqopenid", openid);
        params.addBodyParameter("deviceid",cloudPushService.getDeviceId());
        Log.e(TAG, "request: " + Properties.formalUrl + Properties.account_qq_login + "?qqopenid=" + openid);
        // Cookies are turned off for this request only. The phone login leaves the xUtils default.
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess: " + result);
                try {
                    JSONObject node = new JSONObject(result);
                    String code = node.optString("code");
                    if("0001".equals(code)){
                        JSONObject data = node.getJSONObject("data");
                        Log.e("dddddd", "onSuccess: "+data);
                        LoginResult loginResult=gson.fromJson(result, LoginResult.class);
                        ToastUtil.show(WxLoginActivity.this, "登录成功");
                        SharedData.getInstance().setLoginData(loginResult.getData(),true);
                        SharedData.getInstance().set("user", data.toString());
                        EventBus.getDefault().post(new LoginEvent(true, "account"));
                        // Only finish is called here, so the screen behind this activity is shown
                        // again.
                        finish();
                    }else{
                        // Every code other than "0001", a missing code included, opens
                        // RegisterActivity with the openid as the "qq" extra, and this activity
                        // stays open underneath.
                        startActivity(new Intent(WxLoginActivity.this, RegisterActivity.class).putExtra("qq", openid));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError: " + ex.toString());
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
     * Receives the outcome of the QQ authorization. Success is parsed into a QQBean and its openid
     * is passed to request. An error shows a toast, and cancelling does nothing.
     */
    private class LogInListener implements IUiListener{
        @Override
        public void onComplete(Object o) {
            Toast.makeText(WxLoginActivity.this, "授权成功！", Toast.LENGTH_LONG).show();
            Log.e(TAG, "onComplete: "+o.toString());
            // o.toString() yields the JSON text of the SDK response, and Gson maps it onto QQBean
            // to read the openid.
            QQBean qqBean = gson.fromJson(o.toString(), QQBean.class);
            String qqopenid = qqBean.getOpenid();
            request(qqopenid);
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(WxLoginActivity.this, "授权出错！", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Tencent SDK whatever its request code, so a result from
        // the QQ login screen reaches mListener.
        Tencent.onActivityResultData(requestCode,resultCode,data,mListener);
        // The register and forgot-password results are only logged, and the fields are not
        // refilled from them.
        if (requestCode == REQUSET_REGISTER && resultCode == RESULT_OK) {//注册回调
            Log.e(TAG, "onActivityResult: 注册回调");
        }else if(requestCode== REQUSET_FORGET_PASSWORD && resultCode==RESULT_OK){//忘记密码回调
            Log.e(TAG, "onActivityResult: 忘记密码回调");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Only the first back press is handled, because event.getRepeatCount() == 0 is required.
        // Auto-repeats while the key is held, and all other keys, return false without calling
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            CommomDialog dialog = new CommomDialog(this, R.style.dialog, "您确定退出微通商脉？", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // Only a confirm exits the whole app through AppManagerUtil. The cancel branch
                    // contains no code.
                    if (confirm) {
                        AppManagerUtil.instance().AppExit(WxLoginActivity.this);
                        dialog.dismiss();
                    }
                }
            });
            dialog.setTitle("提示").show();

            // Returning true consumes the back key, so the activity is not finished while the
            // dialog is up.
            ret = true;
        }
        return ret;
    }

    /**
     * Listens for CONNECTIVITY_ACTION through a receiver registered in code, which ties it to this
     * activity's lifetime. onDestroy releases it.
     */
    private void initReceive() {
        mReceiver = new NetReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, mFilter);

    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and EventBus is released before super.onDestroy, matching
        // the two registrations made in initView.
        unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * With no threadMode given, EventBus uses its default POSTING mode and runs this method on the
     * thread that posted the NetEvent.
     */
    @Subscribe
    public void onEventMainThread(NetEvent event) {
        String text = "onEventMainThread收到了消息：" + event.isNet();
        setNetState(event.isNet());
    }


    /**
     * true hides the banner and false shows it. For example, a NetEvent with isNet() false makes
     * it VISIBLE, and tapping it opens the settings through NetUtils. The click listener is set
     * again on every call.
     */
    public void setNetState(boolean netState) {
        if (netViewRl != null) {
            netViewRl.setVisibility(netState ? View.GONE : View.VISIBLE);
            netViewRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    NetUtils.startToSettings(WxLoginActivity.this);
                }
            });
        }
    }

}
