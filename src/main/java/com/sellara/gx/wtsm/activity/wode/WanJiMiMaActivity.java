/*
 * Starts password recovery for a mobile number. It checks that the entry has 11 characters, lets
 * the user choose voice or SMS delivery in a dialog, and asks the matching captcha endpoint for a
 * code. A reply with a nonzero status counts as sent and opens ChongZhiActivity for a result, with
 * the number as the "phone" extra, while status 0 only shows the server's message. When that
 * screen returns RESULT_OK under REQUSETRESET, this one finishes too, so both screens close
 * together.
 */
package com.sellara.gx.wtsm.activity.wode;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.CodeResult;
import com.sellara.gx.wtsm.ui.CommomduanxinDialog;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WanJiMiMaActivity extends BaseActivity implements View.OnClickListener{
    private Button sendcode_bt;

    private EditText moblie_et;

    /**
     * Request code that ties the ChongZhiActivity launch to the check in onActivityResult; its
     * only job is to match there.
     */
    private static final int REQUSETRESET = 0X37;

    @Override
    protected void initView() {
        sendcode_bt =findViewById(R.id.sendcode_bt);
        moblie_et =findViewById(R.id.moblie_et);

        // Only the send button is wired. The mobile field is read at click time and again inside
        // the callbacks, so an edit made while a request is pending changes the number passed on
        // to ChongZhiActivity.
        sendcode_bt.setOnClickListener(this);

    }

    @Override
    public void initTitle() {
        // The title bar sits in the first child of the decor view, and its close icon leaves
        // through AppManagerUtil.
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup)getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                })
                .setTitle("找回密码")
                .create();

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_zhaohuimima);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.sendcode_bt:

                // An empty field, or any length other than 11 such as 10 or 12 characters, gets
                // the invalid-number toast and no dialog appears.
                if (moblie_et.getText().toString().isEmpty()||moblie_et.getText().length()!=11){
                    Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();

                }else {
                    new CommomduanxinDialog(WanJiMiMaActivity.this, R.style.dialog, "请选择短信类型？", new CommomduanxinDialog.OnCloseListener() {


                        @Override
                        public void onClick(final Dialog dialog, boolean confirm) {
                            // Voice branch. The dialog closes as soon as the request is queued;
                            // the reset screen opens from the callback, on a nonzero status.
                            if (confirm) {

                                String url = "https://api.service.example/index.php/api/captcha/voice";
                                RequestParams params = new RequestParams(url);
                                params.addBodyParameter("mobile", moblie_et.getText().toString());
                                x.http().get(params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        Gson gson = new Gson();
                                        if (gson.fromJson(result, CodeResult.class).getStatus() == 0) {
                                            Toast.makeText(WanJiMiMaActivity.this, gson.fromJson(result, CodeResult.class).getMessage(), Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();

                                        } else {
                                            Toast.makeText(WanJiMiMaActivity.this, gson.fromJson(result, CodeResult.class).getMessage(), Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                            // Started from the callback, after the dialog has
                                            // closed. The number travels as "phone", and
                                            // REQUSETRESET lets onActivityResult recognise the
                                            // return.
                                            startActivityForResult(new Intent(WanJiMiMaActivity.this, ChongZhiActivity.class).putExtra("phone", moblie_et.getText().toString()), REQUSETRESET);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        Toast.makeText(WanJiMiMaActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onCancelled(CancelledException cex) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });
                                dialog.dismiss();


                            } else {
                                // SMS branch. Unlike the voice branch, the dialog stays open until
                                // the reply arrives: both success outcomes and onError close it.
                                // The status rule matches the voice branch, where 0 keeps the user
                                // here and any other value opens the reset screen.
                                String url = "https://api.service.example/index.php/api/captcha/sms";
                                RequestParams params = new RequestParams(url);
                                params.addBodyParameter("mobile", moblie_et.getText().toString());
                                x.http().get(params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        Gson gson = new Gson();
                                        Log.e("TOKEN",result);
                                        if (gson.fromJson(result, CodeResult.class).getStatus() == 0) {
                                            Toast.makeText(WanJiMiMaActivity.this, gson.fromJson(result, CodeResult.class).getMessage(), Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                        } else {
                                            dialog.dismiss();
                                            Toast.makeText(WanJiMiMaActivity.this, gson.fromJson(result, CodeResult.class).getMessage(), Toast.LENGTH_SHORT).show();
                                            startActivityForResult(new Intent(WanJiMiMaActivity.this, ChongZhiActivity.class).putExtra("phone", moblie_et.getText().toString()), REQUSETRESET);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        Toast.makeText(WanJiMiMaActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                                        // Only this branch closes the dialog on a network error,
                                        // because the voice branch has already closed it before
                                        // any reply.
                                        dialog.dismiss();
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
                    }).setTitle("提示").show();

                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a reset that did not return RESULT_OK, keeps this screen open
        // so the user can ask for a new code.
        if (requestCode==REQUSETRESET&&resultCode==RESULT_OK){
            finish();
        }
    }
}
