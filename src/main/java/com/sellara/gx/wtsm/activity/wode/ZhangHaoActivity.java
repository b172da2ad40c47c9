/*
 * Account and security screen, showing the stored user's name and mobile with links to change the
 * password, log out and turn on fingerprint login. Turning the switch on asks for the fingerprint
 * permission, then opens a dialog in which the stored password must be typed before authentication
 * starts with a MyCallBack. An authentication error schedules a restart on handler 30 seconds
 * later, and each start replaces mCancellationSignal, which onDestroy cancels along with any
 * pending restart. Logging out clears the stored session and returns to the login screen.
 */
package com.sellara.gx.wtsm.activity.wode;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ch.ielse.view.SwitchView;

import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.LoginResult;
import com.sellara.gx.wtsm.ui.CommomDialog;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.FingerprintUtil;
import com.sellara.gx.wtsm.utils.PermissionHelper;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;

public class ZhangHaoActivity extends BaseActivity implements View.OnClickListener {

    private TextView update_password_tv;
    private TextView exit_login_bt;
    private SwitchView zw_login;
    private static final String TAG = "MyCallBack";
    //步骤：第一个定义需要的对象
    private FingerprintManagerCompat manager;
    private TextView name;
    private TextView phone;
    private LoginResult.DataBean dUser;
    private FingerprintUtil util;
    private PermissionHelper mHelper;
    /**
     * Holds only the latest authentication's signal, since every start replaces it; onDestroy
     * cancels whichever is current.
     */
    private CancellationSignal mCancellationSignal;

    @Override
    protected void initView() {
        /**
         * 使用兼容包的管理器
         */
        manager = FingerprintManagerCompat.from(this);

        name = (TextView)findViewById(R.id.name_zh);
        phone = (TextView)findViewById(R.id.phone_zh);
        util = new FingerprintUtil(this);
        mHelper = new PermissionHelper(this);
        update_password_tv = (TextView) findViewById(R.id.update_password_tv);
        update_password_tv.setOnClickListener(this);
        zw_login = (SwitchView) findViewById(R.id.zw_login);
        exit_login_bt = (TextView) findViewById(R.id.exit_login_bt);
        exit_login_bt.setOnClickListener(this);
        // Without a stored user the name and mobile fields keep their layout text and dUser stays
        // null.
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("user"))){
            Gson gson = new Gson();
            dUser = gson.fromJson(SharedData.getInstance().getString("user"), LoginResult.DataBean.class);
            name.setText(dUser.getName());
            phone.setText(dUser.getMobile());
        }
        zw_login.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The switch is set on at once, ahead of the permission and password steps that
                // follow.
                view.toggleSwitch(true);

                // The rationale string is shown if needed; the flow continues in doAfterGrand or
                // doAfterDenied depending on whether USE_FINGERPRINT is granted.
                mHelper.requestPermissions("请授予读取相册权限！", new PermissionHelper.PermissionListener() {
                    @Override
                    public void doAfterGrand(String... permission) {

                        // A device without a fingerprint sensor only gets a toast, and no dialog
                        // is built.
                        if(util.isHardwareDetected()){
                            View alertDialogView;
                            // 对话框2：设置指纹解锁
                            final AlertDialog tempDialog;
                            final AlertDialog.Builder builder = new AlertDialog.Builder(ZhangHaoActivity.this);
                            alertDialogView = View.inflate(ZhangHaoActivity.this,
                                    R.layout.dialog_zhiwen, null);
                            final EditText text = (EditText)alertDialogView.findViewById(R.id.mima_dialog);
                            TextView confirmButton = (TextView)alertDialogView.findViewById(R.id.zw_bt_dialog);
                            confirmButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Enrolment is checked on each confirm press, so a user can
                                    // enrol fingerprints and press again without reopening the
                                    // dialog.
                                    if (!util.isHasEnrolledFingerprints()) {
                                        ToastUtil.show(ZhangHaoActivity.this, "未录入指纹");


                                    } else {
                                        ToastUtil.show(ZhangHaoActivity.this, "已录入指纹");
                                        // The typed text must equal the password saved under
                                        // "pass" before any authentication starts; a mismatch only
                                        // shows a toast and leaves the dialog open.
                                        if (SharedData.getInstance().getString("pass").equals(text.getText().toString())){
                                            /**
                                             * 第二个调用： 认证
                                             */
                                            mCancellationSignal = new CancellationSignal();
                                            //第一个参数：加密类的封装
                                            //第二个 ：flag 直接写0
                                            //第三个：手动停止识别，不需要直接为null，调用 cancel方法会 onAuthenticationError()回调
                                            //第四个参数：最终的结果方法类
                                            //第五个参数：给结果方法最终的结果，传递个handler,自己写的时候可以传递null
                                            manager.authenticate(null, 0, mCancellationSignal, new MyCallBack(), null);
                                        }else {
                                            ToastUtil.show(ZhangHaoActivity.this, "密码匹配失败，请重新输入");
                                        }

                                    }

                                }
                            });

                            tempDialog = builder.create();
                            // Zero spacing on all four sides lets the inflated layout fill the
                            // dialog.
                            tempDialog.setView(alertDialogView, 0, 0, 0, 0);
                            tempDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialogInterface) {
                                    // The keyboard is requested in the show listener because the
                                    // password field's window exists only after the dialog is
                                    // shown.
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
                                }
                            });
                            tempDialog.show();

                        }else {
                            ToastUtil.show(ZhangHaoActivity.this,"不支持");
                        }

                    }

                    @Override
                    public void doAfterDenied(String... permission) {
                        ToastUtil.show(ZhangHaoActivity.this,"没有权限被拒绝了");
                    }
                },Manifest.permission.USE_FINGERPRINT);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                // Turning the switch off only changes its state; no authentication is cancelled
                // here.
                view.toggleSwitch(false);


            }
        });

    }

    @Override
    public void initTitle() {
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup)
                getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setTitle("账号与安全").create();
    }

    @Override
    public void setRootView() {
        // The layout is activity_tongbu, loaded for this account screen.
        setContentView(R.layout.activity_tongbu);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.update_password_tv:
                startActivity(new Intent(this,WanJiMiMaActivity.class));
                break;
            case R.id.exit_login_bt:
                // Nothing happens unless the user confirms in the dialog.
                new CommomDialog(this, R.style.dialog, "您确定退出登录？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            SharedData.getInstance().logout();
                            // The login screen gets empty phone and password extras and is started
                            // before the rest of the stack is finished; the dialog is dismissed
                            // last.
                            startActivity(new Intent(ZhangHaoActivity.this, WxLoginActivity.class).putExtra("tell_phone","").putExtra("password",""));
                            AppManagerUtil.instance().finishAllActivity();
                            dialog.dismiss();
                        }
                    }
                }).setTitle("提示").show();


                break;
        }
    }

    /**
     * Only onAuthenticationError schedules a new attempt; a failed match, a help hint or success
     * shows a toast and leaves the current authentication as it is.
     */
    public class MyCallBack extends FingerprintManagerCompat.AuthenticationCallback {
        /**
         * @param errMsgId
         * @param errString
         * 多次指纹密码验证错误后，进入此方法；并且，不能短时间内调用指纹验证
         */
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // The cancel in onDestroy also ends here; a closed screen starts no new authentication.
            if (!isDestroyed()) {
                // For example, an error at time t posts one message that restarts authentication
                // at t plus 30000 ms; if that attempt also errors, another restart follows 30 s
                // later, and so on until the screen is destroyed.
                handler.sendMessageDelayed(new Message(), 30 * 1000);//30s后发送消息
            }
            Log.d(TAG, "onAuthenticationError: "+errString);
            Toast.makeText(ZhangHaoActivity.this,errString,Toast.LENGTH_SHORT).show();
        }

        /**
         * 指纹验证失败的回调
         */
        @Override
        public void onAuthenticationFailed() {
            Log.d(TAG, "onAuthenticationFailed: 验证失败");
            Toast.makeText(ZhangHaoActivity.this,"验证失败",Toast.LENGTH_SHORT).show();
        }

        /**
         * @param helpMsgId
         * @param helpString
         * 方法回调说明验证不成功，但是还可以再试试
         */
        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            Log.d(TAG, "onAuthenticationHelp: "+helpString);
            Toast.makeText(ZhangHaoActivity.this,helpString,Toast.LENGTH_SHORT).show();
        }

        /**
         * 验证成功的调用
         */
        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            Log.d(TAG, "onAuthenticationSucceeded: 验证成功");
            Toast.makeText(ZhangHaoActivity.this,"验证成功",Toast.LENGTH_SHORT).show();
        }
    }


    //异常处理：
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d(TAG, "handleMessage: 重启指纹模块");
            //在30秒之后，开启指纹加密识别
            //第一个参数：加密类的封装
            //第二个 ：flag 直接写0
            //第三个：手动停止识别，不需要可为null，调用 cancel方法会 onAuthenticationError()回调
            //第四个参数：最终的结果方法类
            //第五个参数：给结果方法最终的结果，传递个handler,自己写的时候可以传递null
            mCancellationSignal = new CancellationSignal();
            // A new signal and callback are used for each restart, so a cancel reaches only the
            // latest attempt.
            manager.authenticate(null, 0, mCancellationSignal, new MyCallBack(), handler);
        }
    };

    /**
     * Leaving the screen drops the pending restart and cancels a running authentication, which
     * releases the sensor.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all messages drops a restart still waiting out its 30 seconds.
        handler.removeCallbacksAndMessages(null);
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
        }
    }

    /*显示软键盘*/
    public void showKeyboard(EditText editText) {
        // A null field is ignored; focus is made possible in touch mode and requested before the
        // keyboard is asked for.
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) editText
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

}
