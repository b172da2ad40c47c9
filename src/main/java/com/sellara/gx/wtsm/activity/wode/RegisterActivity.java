/*
 * Registers a new account from a mobile number, password, verification code and invite code. Any
 * social profile passed in the launching Intent, a JSON "wx" extra or a "qq" id, is copied into
 * fields in initView and sent along with the form. The countdown button opens a dialog to choose a
 * voice or SMS code and calls the matching captcha endpoint. register checks the form, posts it to
 * account/ajax_register and, on status 1, hands over to WxLoginActivity. A connectivity receiver
 * and an EventBus subscription for NetEvent are set up in initView and released in onDestroy, and
 * each NetEvent shows or hides the offline banner.
 */
package com.sellara.gx.wtsm.activity.wode;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.CodeResult;
import com.sellara.gx.wtsm.model.RegisterResult;
import com.sellara.gx.wtsm.model.WxUserInfoResult;
import com.sellara.gx.wtsm.model.eventbean.NetEvent;
import com.sellara.gx.wtsm.service.NetReceiver;
import com.sellara.gx.wtsm.ui.CommomduanxinDialog;
import com.sellara.gx.wtsm.ui.CountdownButton;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.NetUtils;
import com.sellara.gx.wtsm.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
    private EditText user_phone_et;
    private EditText pass_word_et;
    private EditText send_code_et;
    private CountdownButton sendCode;
    private Button register_bt;

    /**
     * Shared parser for the "wx" extra in initView; the network callbacks create their own Gson
     * instances instead.
     */
    private Gson gson = new Gson();

    private RelativeLayout netViewRl;
    private EditText yaoqingma_et;
    private NetReceiver mReceiver;
    private static final String TAG = "RegisterActivity";

    /**
     * Social profile fields that go with the registration form. They are set only in initView from
     * the launching Intent, and stay null when no matching extra was passed.
     */
    String headimgurl;
    String sex;
    String qqopenid;
    String unionid;

    int phoneLength,passWordLength,yzmLength;
    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent!=null){
            String wx = intent.getStringExtra("wx");
            if (!TextUtils.isEmpty(wx)){
                // The "wx" extra is JSON for WxUserInfoResult. Its unionid and headimgurl are
                // kept, and a getSex() of 1 becomes 男 while any other value, 0 or 2 alike, becomes
                // 女; qqopenid is set to an empty string for this profile.
                WxUserInfoResult userInfoResult = gson.fromJson(wx, WxUserInfoResult.class);
                unionid = userInfoResult.getUnionid();
                headimgurl = userInfoResult.getHeadimgurl();

                if(userInfoResult.getSex()==1)
                    sex="男";
                else
                    sex="女";
                qqopenid="";
            }
            // Checked after the "wx" block, so when both extras are present the "qq" id replaces
            // the empty qqopenid set above. With only "qq", unionid, headimgurl and sex stay null.
            if (!TextUtils.isEmpty(intent.getStringExtra("qq")))
                qqopenid = intent.getStringExtra("qq");
        }

        user_phone_et =findViewById(R.id.tellphone_user);
        pass_word_et =findViewById(R.id.password_user);
        send_code_et =findViewById(R.id.sendcode_et);
        yaoqingma_et =findViewById(R.id.yanzhengma);
        sendCode =findViewById(R.id.cdb_register_timer);
        register_bt =findViewById(R.id.register_bt);

        // The activity itself handles both buttons, and onClick tells them apart by view id.
        sendCode.setOnClickListener(this);
        register_bt.setOnClickListener(this);

        netViewRl =findViewById(R.id.net_view_rl);

        // Paired with unregisterReceiver and the EventBus unregister in onDestroy. Unregistering a
        // receiver that was never registered throws, so the two halves must stay together.
        initReceive();

        EventBus.getDefault().register(this);

        user_phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneLength = start;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pass_word_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passWordLength = start;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void initTitle() {

        // The title bar is attached to the first child of the decor view. Its close icon hands
        // finishing to AppManagerUtil instead of calling finish() directly.
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup)getWindow().getDecorView()).getChildAt(0))
               .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                })
               .setTitle("注册")
               .create();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // The phone check needs a non-empty entry of exactly 11 characters. An 11-digit entry
            // opens the dialog, and a 10-digit one only gets the invalid-number toast. The
            // dialog's confirm flag picks the voice captcha endpoint, and otherwise the SMS
            // endpoint is used.
            case R.id.cdb_register_timer:
                //对手机号进行校验
                if(!TextUtils.isEmpty(user_phone_et.getText().toString())&&user_phone_et.getText().length()==11){
                 new CommomduanxinDialog(this, R.style.dialog, "请选择短信类型？", new CommomduanxinDialog.OnCloseListener() {
                     @Override
                     public void onClick(final Dialog dialog, boolean confirm) {
                         if (confirm) {

                             String url = "https://api.service.example/index.php/api/captcha/voice";
                             RequestParams params = new RequestParams(url);
                             params.addBodyParameter("mobile", user_phone_et.getText().toString());
                             // Sent as a GET with the mobile added as a body parameter. A status
                             // of 0 or not only decides which branch runs: both show the server's
                             // message and close the dialog.
                             x.http().get(params, new Callback.CommonCallback<String>() {
                                 @Override
                                 public void onSuccess(String result) {
                                     Gson gson = new Gson();
                                     if (gson.fromJson(result, CodeResult.class).getStatus() == 0) {
                                         Toast.makeText(RegisterActivity.this, gson.fromJson(result, CodeResult.class).getMessage(), Toast.LENGTH_SHORT).show();
                                         dialog.dismiss();
                                     } else {
                                         Toast.makeText(RegisterActivity.this, gson.fromJson(result, CodeResult.class).getMessage(), Toast.LENGTH_SHORT).show();
                                         dialog.dismiss();
                                     }
                                 }

                                 @Override
                                 public void onError(Throwable ex, boolean isOnCallback) {
                                     ToastUtil.show(RegisterActivity.this, "网络错误，请稍后重试");
                                 }

                                 @Override
                                 public void onCancelled(CancelledException cex) {

                                 }

                                 @Override
                                 public void onFinished() {

                                 }
                             });
                             // Runs as soon as the request is queued, without waiting for the
                             // reply, so the button counts down even if the send later fails with
                             // a network error.
                             sendCode.start();
                             dialog.dismiss();
                         }else {

                             String url = "https://api.service.example/index.php/api/captcha/sms";
                             RequestParams params = new RequestParams(url);
                             params.addBodyParameter("mobile", user_phone_et.getText().toString());
                             x.http().get(params, new Callback.CommonCallback<String>() {
                                 @Override
                                 public void onSuccess(String result) {
                                     Gson gson = new Gson();
                                     CodeResult codeResult = gson.fromJson(result, CodeResult.class);
                                     // The SMS reply is judged by its code string rather than its
                                     // status. Only "0001" counts as sent and shows a fixed
                                     // success toast, and anything else shows the server's
                                     // message.
                                     if (codeResult.getCode().equals("0001")) {
                                         Toast.makeText(RegisterActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                         dialog.dismiss();
                                     } else {
                                         Toast.makeText(RegisterActivity.this, gson.fromJson(result, CodeResult.class).getMessage(), Toast.LENGTH_SHORT).show();

                                         dialog.dismiss();
                                     }
                                 }

                                 @Override
                                 public void onError(Throwable ex, boolean isOnCallback) {
                                     ToastUtil.show(RegisterActivity.this, "网络错误，请稍后重试");
                                 }

                                 @Override
                                 public void onCancelled(CancelledException cex) {

                                 }

                                 @Override
                                 public void onFinished() {

                                 }
                             });
                             sendCode.start();
                             dialog.dismiss();
                         }

                     }
                 }).setTitle("提示").show();

                }else {
                    Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();

                }

                break;

            case R.id.register_bt:
                // All four fields are read at click time. register checks them in the order phone,
                // password, verification code, invite code.
                register(user_phone_et.getText().toString(),pass_word_et.getText().toString(),yaoqingma_et.getText().toString(),send_code_et.getText().toString());
                break;
        }
    }

    /**
     * Checks the form and posts it, with the stored social fields, to account/ajax_register. The
     * checks stop at the first failure and show only that toast: with an empty password and an
     * empty code, only the password message appears. Nothing is sent unless every check passes.
     */
    private void register(String phone, String passWord, String yaoqingma,String yanzhengma) {

        if (TextUtils.isEmpty(phone)||user_phone_et.getText().length()!=11){
            Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();

        }else if (TextUtils.isEmpty(passWord)){

            ToastUtil.show(this,"密码不能为空");

        }else if(TextUtils.isEmpty(yanzhengma)){

            ToastUtil.show(this,"验证码不能为空");

        }else if(TextUtils.isEmpty(yaoqingma)){

            ToastUtil.show(this,"邀请码不能为空");

        }else if (TextUtils.isEmpty(passWord)){

            ToastUtil.show(this,"密码不能为空");

        }else {
            String url = "https://api.service.example/index.php/api/account/ajax_register";
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("mobile", phone);
            params.addBodyParameter("password", passWord);
            params.addBodyParameter("code", yanzhengma);
            // qqopenid, unionid, headimgurl and sex come from initView and may still be null here
            // when the Intent carried no social extras.
            params.addBodyParameter("qqopenid", qqopenid);
            params.addBodyParameter("unionid", unionid);
            params.addBodyParameter("invite_code", yaoqingma);
            params.addBodyParameter("headimgurl", headimgurl);
            params.addBodyParameter("sex", sex);

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    RegisterResult registerResult = gson.fromJson(result, RegisterResult.class);
                    // Any other status shows the server's message (an already registered mobile, a
                    // wrong code...). This check does not return, so the status check below still
                    // runs on the same reply.
                    if (registerResult.getStatus()!=1) {
                        ToastUtil.show(RegisterActivity.this, registerResult.getMessage());
                    }
                    if (registerResult.getStatus()==1){
                        // Opens WxLoginActivity with the raw JSON reply, the mobile echoed in the
                        // reply's data and the password as it reads in the field at this moment.
                        // This screen then closes.
                        startActivity(new Intent(RegisterActivity.this,WxLoginActivity.class)
                                .putExtra("user",result)
                                .putExtra("tell_phone",registerResult.getData().getMobile())
                                .putExtra("password",pass_word_et.getText().toString()));
                        RegisterActivity.this.finish();
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A failed request leaves the form as it is, so the user can press register
                    // again.
                    ToastUtil.show(RegisterActivity.this, "网络错误，请稍后重试");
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
     * Listens for ConnectivityManager.CONNECTIVITY_ACTION broadcasts. The receiver is kept in
     * mReceiver because onDestroy must unregister that same instance.
     */
    private void initReceive() {
        mReceiver =new NetReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, mFilter);
    }

    @Override
    protected void onDestroy() {
        // Both calls undo what initView set up and rely on it having run, since mReceiver is
        // assigned only there.
        unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(NetEvent event) {
        String msg = "onEventMainThread收到了消息：" + event.isNet();
        setNetState(event.isNet());
    }

    /**
     * true hides the offline banner and false shows it, and tapping the banner opens network
     * settings through NetUtils. Each call sets the click listener again, replacing the previous
     * one. Nothing happens if the layout has no net_view_rl.
     */
    public void setNetState(boolean net){
        if (netViewRl !=null){
            netViewRl.setVisibility(net ? View.GONE : View.VISIBLE);
            netViewRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetUtils.startToSettings(RegisterActivity.this);
                }
            });
        }
    }
}
