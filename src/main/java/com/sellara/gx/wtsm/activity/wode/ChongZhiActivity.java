/*
 * Lets the user reset a password for the phone number passed in the launching Intent. Tapping the
 * button posts that number, the typed code and the new password to the server through xUtils, then
 * parses the JSON reply with Gson. When the reply's status is 1, it shows a toast, hands RESULT_OK
 * back to the caller and closes. The phone extra is read once in initView and kept in a field so
 * the later click can send it.
 */
package com.sellara.gx.wtsm.activity.wode;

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
import com.sellara.gx.wtsm.model.UpdateResult;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChongZhiActivity extends BaseActivity implements View.OnClickListener {
    private Intent intent;
    private Button update;
    private EditText code;
    private EditText password;
    /**
     * Set only in initView from the "phone" extra, so initView has to run before the click handler
     * reads it.
     */
    String phone;

    @Override
    protected void initView() {
        intent = getIntent();

        phone = intent.getStringExtra("phone");

        code = (EditText) findViewById(R.id.code_et_xg);
        password = (EditText) findViewById(R.id.password_et_xg);

        update = (Button) findViewById(R.id.xg_bt);
        // The activity is the listener, and onClick does not check the view id, so any view
        // registered here sends the reset request.
        update.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        // The bar is attached to the first child of the window's decor view, and its left icon
        // closes the screen through AppManagerUtil.
        new DefaultNavigation.Builder(this, (ViewGroup)((ViewGroup)getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppManagerUtil.instance().finishActivity();
                    }
                })
                .setTitle("\u91cd\u7f6e\u5bc6\u7801")
                .create();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_chongzhi);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        // BaseActivity's click handling runs first, then the request is built from the field
        // contents as they are at tap time.
        super.onClick(view);

        String actiont="/account/ajax_forget";
        // The full address is the fixed API base joined with the action path.
        String url="https://service.example/index.php/api"+actiont;

        RequestParams requestParams=new RequestParams(url);
        requestParams.addBodyParameter("mobile",phone);
        requestParams.addBodyParameter("password",password.getText().toString());
        requestParams.addBodyParameter("code",code.getText().toString());
        // The post is asynchronous: onClick returns at once, and the outcome arrives in the
        // callback methods below.
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                Gson gson=new Gson();
                Log.e("dasada",s);

                UpdateResult result=gson.fromJson(s,UpdateResult.class);

                // Only status 1 counts as success; any other status leaves the screen open and
                // shows nothing.
                if (result.getStatus()==1){
                    Toast.makeText(ChongZhiActivity.this,"\u5bc6\u7801\u4fee\u6539\u6210\u529f",Toast.LENGTH_SHORT).show();
                    // The result is set before finish so the caller's onActivityResult receives
                    // RESULT_OK.
                    ChongZhiActivity.this.setResult(RESULT_OK);
                    ChongZhiActivity.this.finish();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Any failure xUtils reports through onError, including no network or a server
                // error, shows the same toast and leaves the typed fields as they were.
                Toast.makeText(ChongZhiActivity.this,"\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
