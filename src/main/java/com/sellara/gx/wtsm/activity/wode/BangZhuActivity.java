/*
 * A feedback form where the user types content and a contact phone number, with the phone
 * prefilled from storage. The submit button in the title bar calls request. request posts the
 * token, the trimmed phone and the trimmed content to the feedback path under Url, then parses the
 * reply with Gson. Status 1 shows a success toast and closes the screen, and any other status
 * shows a retry message.
 */
package com.sellara.gx.wtsm.activity.wode;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.BangZhuReuslt;
import com.sellara.gx.wtsm.model.LoginResult;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BangZhuActivity extends BaseActivity {
    private String result;
    private String token;
    private EditText content;
    private EditText phone;
    private LoginResult loginResult;
    @Override
    protected void initView() {
        content = (EditText) findViewById(R.id.fankui_et);
        phone = (EditText) findViewById(R.id.phone_et_bangzhu);
        // Read without an emptiness check, so whatever the store returns is sent with the request.
        token = SharedData.getInstance().getString("token");
        phone.setText(SharedData.getInstance().getString("phone"));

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
                }).setTitle("关于")
                .setRight("提交")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap sends a new request, so repeated taps post the feedback more
                        // than once.
                        request();
                    }
                })
                .create();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_bangzhu);
    }

    @Override
    public void initData() {

    }


    private void request() {


        // Url comes from the base class, and the feedback path is appended to it directly.
        String url = Url+"/account/feed_back";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        // Both fields are only trimmed. Empty input is still posted, as empty strings.
        params.addBodyParameter("phone", phone.getText().toString().trim());
        params.addBodyParameter("content", content.getText().toString().trim());

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e("Result", result);
                Gson gson = new Gson();
                BangZhuReuslt bangzhu = gson.fromJson(result, BangZhuReuslt.class);
                // Only status 1 counts as success. For example, status 0 keeps the screen open and
                // shows the retry toast.
                if (bangzhu.getStatus() == 1) {
                    ToastUtil.show(BangZhuActivity.this, "提交成功");
                    AppManagerUtil.instance().finishActivity();
                } else {
                    ToastUtil.show(BangZhuActivity.this, "网络错误，请稍后重试");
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
