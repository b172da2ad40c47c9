/*
 * Lets the user remove an external account link identified by the "unionid" kept in SharedData, or
 * switch to another installed app. The unlink button opens a confirmation dialog. On confirm, the
 * spinner appears and requestJieBang posts the unionid to the unbind endpoint. On success, the
 * stored unionid is set to an empty string, RESULT_OK is returned and the screen closes, which
 * MySetActivity turns into its unbound label. The second button starts the launcher activity of a
 * fixed external package by explicit component, and shows a long toast if that app is not
 * installed.
 */
package com.sellara.gx.wtsm.activity.wode;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.ui.CommomDialog;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.SharedData;
import com.wang.avi.AVLoadingIndicatorView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class JieBangActivity extends BaseActivity implements View.OnClickListener {
    private Button jiebang;
    private Button guanzhu;
    private AVLoadingIndicatorView avi_jiebang;
    /**
     * A snapshot taken once in initView; the unbind request sends this value even if SharedData
     * changes later.
     */
    private String unionid;

    @Override
    protected void initView() {
        jiebang= (Button) findViewById(R.id.jiebang);
        jiebang.setOnClickListener(this);

        avi_jiebang= (AVLoadingIndicatorView) findViewById(R.id.avi_jiebang);

        guanzhu= (Button) findViewById(R.id.guanzhu);
        guanzhu.setOnClickListener(this);
        // Hidden at start; it is shown only between confirming the dialog and the request
        // finishing.
        avi_jiebang.hide();

        unionid=SharedData.getInstance().getString("unionid");
        Log.e("spppdda",unionid);
    }

    @Override
    public void initTitle() {
        new DefaultNavigation.Builder(this, (ViewGroup)((ViewGroup)getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the other screens, this one closes with a plain finish and sets
                        // no result, so the caller sees RESULT_CANCELED and keeps its label.
                        JieBangActivity.this.finish();
                    }
                })
                .setTitle("\u7ed1\u5b9a\u5fae\u4fe1")
                .create();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_jiebang);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // BaseActivity's click handling runs before the id switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.jiebang:
                CommomDialog dialog=new CommomDialog(this, R.style.dialog, "\u662f\u5426\u89e3\u9664\u7ed1\u5b9a\uff1f\u89e3\u9664\u7ed1\u5b9a\u4e4b\u540e\u5c06\u65e0\u6cd5\u4f7f\u7528\u5fae\u4fe1\u767b\u5f55\u529f\u80fd",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // When confirm is false this listener does nothing, so no request
                                // is sent.
                                if (confirm){
                                    // The spinner is shown before the request starts, so it covers
                                    // the whole asynchronous call.
                                    avi_jiebang.show();

                                    requestJieBang();

                                    // The dismiss runs right after the post is queued, without
                                    // waiting for the reply, so the dialog closes while the
                                    // spinner keeps running.
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("\u63d0\u793a");
                dialog.show();
                break;
            case R.id.guanzhu:
                try {
                    // The intent names one exact component, with the launcher category and a
                    // new-task flag, so the other app opens in its own task.
                    Intent intent = new Intent(Intent.ACTION_MAIN);

                    ComponentName cmp = new ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.LauncherUI");

                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "\u68c0\u67e5\u5230\u60a8\u624b\u673a\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5b89\u88c5\u540e\u4f7f\u7528\u8be5\u529f\u80fd", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void requestJieBang(){
        String action = "/account/wechat_unbind";
        // Url is not declared in this class; the action path is added to its end.
        String url = Url+action;

        RequestParams params=new RequestParams(url);

        params.addBodyParameter("unionid",unionid);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson=new Gson();

                Log.e("ZZZZZZZZZZZZZZ", s);

                // Any reply that reaches onSuccess is treated as success and the body is only
                // logged. Setting an empty string makes later TextUtils.isEmpty checks, such as
                // those in MySetActivity, read the account as unbound.
                SharedData.getInstance().set("unionid","");

                Toast.makeText(JieBangActivity.this,"\u60a8\u5df2\u89e3\u7ed1\u6210\u529f",Toast.LENGTH_SHORT).show();
                avi_jiebang.hide();
                // RESULT_OK is what MySetActivity waits for under its unbind request code before
                // it switches its label to unbound.
                JieBangActivity.this.setResult(RESULT_OK);
                JieBangActivity.this.finish();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // On failure the stored unionid is kept and the screen stays open, so the user can
                // confirm again.
                avi_jiebang.hide();
                Toast.makeText(JieBangActivity.this,"\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5",Toast.LENGTH_SHORT).show();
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
