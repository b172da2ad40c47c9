/*
 * Screen for entering an invite code that links the user to a referee. initView restores the saved
 * user from JSON and reads the token. If the user already has a referee, it opens ApplyActivity
 * and finishes. Once SecurityPasswordEditText reports a complete code, bindInviteCode posts it
 * with the token. A short reply shakes the input and shows the server's message. A longer reply
 * that parses with status 1 closes this screen and opens ApplyActivity.
 */
package com.sellara.gx.wtsm.activity.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.home.ApplyActivity;
import com.sellara.gx.wtsm.model.BindYaoQingErr;
import com.sellara.gx.wtsm.model.BindYaoQingResult;
import com.sellara.gx.wtsm.model.LoginResult;
import com.sellara.gx.wtsm.ui.aplypass.SecurityEditCompileListener;
import com.sellara.gx.wtsm.ui.aplypass.SecurityPasswordEditText;
import com.sellara.gx.wtsm.ui.aplypass.ShowType;
import com.sellara.gx.wtsm.utils.ToastUtil;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.SharedData;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 输入密码弹出框activity
 */

public class Activity_Aply extends BaseActivity {

    /**
     * 安全校验码输入框控件
     */
    public SecurityPasswordEditText editSecurityCode;
    /**
     * Static, so every instance of this activity shares one value.
     */
    public static ShowType showType = ShowType.showNumber;
    /**
     * Null when no user JSON is stored. The referee check below reads it only when it is not null.
     */
    private LoginResult.DataBean dUser;
    private String toKen;

    @Override
    protected void initView() {
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("user"))) {
            String mUser = SharedData.getInstance().getString("user");
            Gson gson = new Gson();
            dUser = gson.fromJson(mUser, LoginResult.DataBean.class);
            Log.e("TAG", dUser.getName());
        }
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("token"))) {
            toKen = SharedData.getInstance().getString("token");
        }

        // When the stored user already has a referee id, the user goes straight to ApplyActivity
        // with empty id and token extras. initView keeps going after this, so the title, window
        // mode and input listener below are still set up.
        if (dUser != null && dUser.getReferee_id() != null) {
            startActivity(new Intent(this, ApplyActivity.class).putExtra("token","").putExtra("id",""));
            AppManagerUtil.instance().finishActivity();
        }

        // ADJUST_PAN pans the window instead of resizing it, so the code input stays visible above
        // the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        editSecurityCode = findViewById(R.id.security_linear);

        // Fires each time the input reports a full code, and each call sends one bind request.
        editSecurityCode.setSecurityEditCompileListener(new SecurityEditCompileListener() {
            @Override
            public void onNumCompleted(String num) {
                bindInviteCode(num);
            }
        });
    }

    @Override
    public void initTitle() {
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup)getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                })
                .setTitle("输入邀请码 ")
                .create();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_input_password_dialog);
    }

    @Override
    public void initData() {

    }

    /**
     * 请求接口绑定邀请码，关系
     */
    private void bindInviteCode(String inviteCode) {
        String url = "https://api.example/index.php/api/card/bind_referee";
        RequestParams params = new RequestParams(url);
        // toKen is null when no token was stored.
        params.addBodyParameter("token", toKen);
        params.addBodyParameter("invite_code", inviteCode);

        // Cookies are left out of this request, and the user is identified only by the token body
        // parameter.
        params.setUseCookie(false);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.e("TAG", result);
                Gson gson = new Gson();

                // The reply's length decides how it is parsed. For example, a 60-character body is
                // read as BindYaoQingErr and its message is toasted. A body of 100 or more
                // characters is read as BindYaoQingResult.
                if (result.length() < 100) {
                    Animation shake = AnimationUtils.loadAnimation(Activity_Aply.this, R.anim.shake);//加载动画资源文件
                    editSecurityCode.startAnimation(shake); //给组件播放动画效果
                    BindYaoQingErr err = gson.fromJson(result, BindYaoQingErr.class);
                    ToastUtil.show(Activity_Aply.this, err.getMessage());
                } else {
                    BindYaoQingResult bindYaoQing = gson.fromJson(result, BindYaoQingResult.class);
                    int status = bindYaoQing.getStatus();
                    // Any status other than 1 leaves the screen as it is, with no message.
                    if (status == 1) {
                        AppManagerUtil.instance().finishActivity();
                        // finish only takes effect after this callback returns, so the closing
                        // activity can still start ApplyActivity.
                        startActivity(new Intent(Activity_Aply.this, ApplyActivity.class).putExtra("id","").putExtra("token",""));
                    }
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
}
