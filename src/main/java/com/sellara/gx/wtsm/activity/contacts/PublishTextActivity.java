/*
 * Lets the user write a timeline post and send it either as plain text or as a shared link.
 * initData reads the stored token and any link title, url and image passed in the intent. When
 * both title and url are present, the link is shown and can be opened in CircleLinkActivity. The
 * publish button in the title bar picks the request: a link post when a url came in or when the
 * typed text is itself an http URL, and a text post otherwise. Both requests go to the same save
 * endpoint and differ only in the type value and the link fields. A "0001" reply code closes the
 * screen with RESULT_OK.
 */
package com.sellara.gx.wtsm.activity.contacts;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.PatternUtil;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.RequestFailedUtil;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PublishTextActivity extends BaseActivity {
    private static final String TAG = "PublishTextActivity";
    private EditText contentEt;
    private TextView LinkTv;
    private LinearLayout addressLl;
    private LinearLayout whoLl;
    private LinearLayout remindLl;

    /**
     * Read once in initData and sent as a body parameter with every post.
     */
    private String token;
    private String linkTitle;
    /**
     * A non-empty value sends the publish tap down the link branch, even when no title came with
     * it.
     */
    private String linkUrl;
    private String linkImage;

    @Override
    protected void initView() {
        contentEt = (EditText) findViewById(R.id.content_et);
        addressLl = (LinearLayout) findViewById(R.id.tpublish_address_ll);
        whoLl = (LinearLayout) findViewById(R.id.tpublish_who_ll);
        remindLl = (LinearLayout) findViewById(R.id.tpublish_remind_ll);
        LinkTv = (TextView) findViewById(R.id.link_tv);
    }

    @Override
    public void initTitle() {
        new DefaultNavigation.Builder(PublishTextActivity.this, (ViewGroup) ((ViewGroup) getWindow()
                .getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.cha)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRight("发表")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String contentStr = contentEt.getText().toString();
                        // Without an incoming link, empty text is refused with a toast. Text that
                        // PatternUtil accepts as an http URL becomes a link post: the text is used
                        // as both title and url, and the message is empty. Any other text is sent
                        // as a type 0 text post.
                        if (TextUtils.isEmpty(linkUrl)) {
                            if (TextUtils.isEmpty(contentStr)) {
                                ToastUtil.show(PublishTextActivity.this, "文章不能为空");
                            } else {
                                if (PatternUtil.isHttpUrl(contentStr)) {
                                    // The link fields hold the text only while the request is
                                    // built. If the send fails and the screen stays open, the next
                                    // tap judges the text afresh.
                                    linkUrl = contentStr;
                                    linkTitle = contentStr;
                                    linkImage = "";
                                    sendUrlCircle("");
                                    linkUrl = null;
                                } else {
                                    sendTextCircle(contentStr);
                                }
                            }
                        } else {
                            // With an incoming link, the typed text is optional and travels as the
                            // message alongside the link fields.
                            if (TextUtils.isEmpty(contentStr)) {
                                contentStr = "";
                            }
                            sendUrlCircle(contentStr);
                        }

                    }
                })
        .setTitle("发表文字")
        .create();
    }

    /**
     * Sends message as a type 0 post with the stored token and cookies turned off. The outcome
     * arrives later on the xUtils callback, not as a return value.
     */
    public void sendTextCircle(String message){
        String url = Properties.formalUrl + Properties.timeline_ajax_save;
        Log.e(TAG, "requsetCircle: " + url);
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("message", message);
        requestParams.addBodyParameter("type", "0");
        requestParams.setUseCookie(false);

        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("friendcircleF", result);
                try {
                    JSONObject jObject = new JSONObject(result);
                    String code = jObject.optString("code");
                    String message = jObject.optString("message");
                    // Any code other than "0001" is passed to RequestFailedUtil together with the
                    // server's message. The screen stays open, so the user can tap publish again.
                    if (!"0001".equals(code)){
                        RequestFailedUtil.failedManage(PublishTextActivity.this,code,message);
                    }else{
                        ToastUtil.show(PublishTextActivity.this,"发表成功");
                        // RESULT_OK tells the caller a post was saved before this screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed, with no toast or result
                    // given.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or server errors are only logged, so the user sees no message and the
                // screen stays open.
                Log.e("商脉Result", String.valueOf(ex.getMessage()));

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
     * Same request as sendTextCircle but with type 3, plus link_name, link_url and link_image.
     * These are read from the fields at the moment the parameters are built, so the caller may
     * change or clear the fields right after this returns.
     */
    public void sendUrlCircle(String message){
        String url = Properties.formalUrl + Properties.timeline_ajax_save;
        Log.e(TAG, "requsetCircle: " + url);
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("message", message);
        requestParams.addBodyParameter("link_name", linkTitle);
        requestParams.addBodyParameter("link_url", linkUrl);
        requestParams.addBodyParameter("link_image", linkImage);
        requestParams.addBodyParameter("type", "3");
        requestParams.setUseCookie(false);

        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("friendcircleF", result);
                try {
                    JSONObject jObject = new JSONObject(result);
                    String code = jObject.optString("code");
                    String message = jObject.optString("message");
                    if (!"0001".equals(code)){
                        RequestFailedUtil.failedManage(PublishTextActivity.this,code,message);
                    }else{
                        ToastUtil.show(PublishTextActivity.this,"发表成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("商脉Result", String.valueOf(ex.getMessage()));

            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_publish_text);
    }

    @Override
    public void initData() {
        token = SharedData.getInstance().getString("token");
        linkTitle = getIntent().getStringExtra("title");
        linkUrl = getIntent().getStringExtra("url");
        linkImage = getIntent().getStringExtra("image_url");
        // The link label is shown only when both title and url are non-empty. image_url is not
        // checked.
        if (!TextUtils.isEmpty(linkTitle) && !TextUtils.isEmpty(linkUrl)) {
            LinkTv.setVisibility(View.VISIBLE);
            LinkTv.setText(linkTitle);
            LinkTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening the link passes only the title and url.
                    Intent intent = new Intent(PublishTextActivity.this, CircleLinkActivity.class);
                    intent.putExtra("title", linkTitle);
                    intent.putExtra("url",linkUrl);
                    startActivity(intent);
                }
            });
        }
    }
}
