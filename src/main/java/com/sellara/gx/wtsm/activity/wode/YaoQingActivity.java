/*
 * Shows the logged-in user's invite code and a QR code for their invite link, and lets them share
 * that link to WeChat or QQ. initView reads the stored "user" JSON, builds the link into the url
 * field and draws the QR code. The share button opens a bottom sheet from dibu, whose entries send
 * the link with the title field through the WeChat API or the Tencent SDK. QQ results return
 * through onActivityResult to a ShareQQListener, which reports the outcome and closes the sheet.
 */
package com.sellara.gx.wtsm.activity.wode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.LoginResult;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.AppUtil;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.ShareWx;
import com.sellara.gx.wtsm.utils.SharedData;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class YaoQingActivity extends BaseActivity implements View.OnClickListener{

    private ImageView yq_qrcode;
    /**
     * Set only inside the runnable posted from initView, and read by every share entry, so shares
     * rely on that runnable having run.
     */
    String url;
    private TextView yaoqingma_tv;
    /**
     * Used as the share title by all five share entries, for WeChat and QQ alike.
     */
    private String title="邀请您注册微通商脉";
    /**
     * Created in initView with WX_APP_ID; the three WeChat entries in the share sheet send their
     * requests through it.
     */
    private IWXAPI api;
    /**
     * Parsed from the stored "user" JSON in initView; it supplies the id for the link, the invite
     * code, and the name, mobile and avatar path used in shares.
     */
    private LoginResult.DataBean dUser;
    private Button yq_haoyou_bt;

    public static final String WX_APP_ID="YOUR_WX_APP_ID";
    /**
     * Replaced with a new dialog on each press of the share button; WeChat entries close it at
     * once, while QQ entries leave closing to ShareQQListener.
     */
    private AlertDialog shareDialog;

    public static String mAppid="YOUR_QQ_APP_ID";
    /**
     * Static, and reassigned on every initView, so the newest screen's instance is the one used
     * for shares.
     */
    public static Tencent mTencent;

    @Override
    public void onClick(View v) {
        // Only the share button is wired to this listener, so any other id falls through and does
        // nothing.
        switch (v.getId()){
            case R.id.yq_haoyou_bt:
                dibu();
                break;
        }
    }

    @Override
    protected void initView() {
        yq_qrcode = (ImageView) findViewById(R.id.yq_qrcode);
        yaoqingma_tv = (TextView) findViewById(R.id.yaoqingma_tv);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        yq_haoyou_bt = (Button) findViewById(R.id.yq_haoyou_bt);
        yq_haoyou_bt.setOnClickListener(this);
        mTencent=Tencent.createInstance(mAppid, getApplicationContext());
        // An empty or missing "user" entry leaves dUser null, which the next check turns into
        // closing the screen.
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("user"))){
            Gson gson = new Gson();
            dUser = gson.fromJson(SharedData.getInstance().getString("user"), LoginResult.DataBean.class);
        }
        // Logged out: there is no invite code or link to show.
        if (dUser == null) {
            finish();
            return;
        }
        // The invite code is shown as text, while the QR code below encodes the link built from
        // the user id.
        yaoqingma_tv.setText(dUser.getInvite_code());

        YaoQingActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                 // For example, a user id of 42 gives Url + "/public/invite/follow/42", which is
                 // both shared and drawn as the QR code.
                 url = Url+"/public/invite/follow/"+ dUser.getId();
                // Encodes the same link at size 800, black on white, with a bitmap built from
                // Properties.imgUrl plus the avatar path placed as the logo.
                yq_qrcode.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(Url + "/public/invite/follow/" +
                        dUser.getId(), 800, Color.BLACK, Color.WHITE, AppUtil.returnBitmap(Properties.imgUrl + dUser.getHeadimgurl())));

            }
        });
    }

    @Override
    public void initTitle() {
        // The bar is attached to the first child of the decor view; the close icon hands closing
        // to AppManagerUtil rather than calling finish here.
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup)
                getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                })
                .setTitle("邀请有奖 ").create();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_yaoqing);

    }

    @Override
    public void initData() {

    }

    private void dibu() {
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        shareDialog = new AlertDialog.Builder(this).create();
        shareDialog.show();
        Window window = shareDialog.getWindow();
        window.setContentView(R.layout.dialog_webviewdibu);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//设置宽高
        window.setWindowAnimations(R.style.dialog);
        window.setGravity(Gravity.BOTTOM);
        // A transparent background lets the bottom-anchored, full-width layout draw its own edges.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        Button cancle = (Button) window.findViewById(R.id.cancel_bt);
        TextView share_py = (TextView) window.findViewById(R.id.share_py_dialog);
        TextView share_pyq = (TextView) window.findViewById(R.id.share_pyq_dialog);
        TextView shoucanwx = (TextView) window.findViewById(R.id.shoucang_wx_dialog);
        TextView share_qq = (TextView) window.findViewById(R.id.share_qq_dialog);
        TextView share_qqkj = (TextView) window.findViewById(R.id.share_qqkj_dialog);
        TextView zhuaquwenzhang = (TextView) window.findViewById(R.id.zhuaquwenzhang_dialog);
        TextView fuzhilianjie = (TextView) window.findViewById(R.id.fuzhilianjie_dialog);
        TextView shuaxin = (TextView) window.findViewById(R.id.shuaxin_dialog);
        // The layout is shared with other screens; these three entries are hidden because they do
        // not apply to an invite link.
        zhuaquwenzhang.setVisibility(View.GONE);
        fuzhilianjie.setVisibility(View.GONE);
        shuaxin.setVisibility(View.GONE);


        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });

       share_py.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Chat, timeline and favourite shares differ only in the scene constant passed to
               // ShareWx.shareUrl; the sheet closes without waiting for a result.
               api.sendReq(ShareWx.shareUrl(url, title, SendMessageToWX.Req.WXSceneSession));      //分享到好友平台，1为分享到微信圈
               shareDialog.dismiss();
           } 
        });
        share_pyq.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               api.sendReq(ShareWx.shareUrl(url, title, SendMessageToWX.Req.WXSceneTimeline));      //分享到微信圈
               shareDialog.dismiss();
           } 
        });
        shoucanwx.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               api.sendReq(ShareWx.shareUrl(url, title, SendMessageToWX.Req.WXSceneFavorite));      //收藏到微信
               shareDialog.dismiss();
           } 
        });
        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle params = new Bundle();
                // The summary carries the inviter's name, mobile and invite code, so the code
                // reaches the receiver even without opening the link.
                params.putInt("req_type", 1);
                params.putString("title", title);
                params.putString("targetUrl", url);
                params.putString("summary", "邀请人："+ dUser.getName()+"电话："+dUser.getMobile()+"邀请码："+dUser.getInvite_code());
                params.putString("appName","四喜微通");
                params.putString("cflag","其他附加功能");

                // The sheet stays open here; the listener closes it when QQ reports completion,
                // error or cancel.
                mTencent.shareToQQ(YaoQingActivity.this, params, new ShareQQListener(YaoQingActivity.this));
            }
        });
        share_qqkj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               try {
                       // Unlike the QQ entry, this one sends the raw avatar path as the image,
                       // without the Properties.imgUrl prefix used for the QR logo.
                       Bundle params = new Bundle();
                       params.putInt("req_type", 1);
                       params.putString("title", title);
                       params.putString("summary", "邀请人："+ dUser.getName()+"电话："+dUser.getMobile()+"邀请码："+dUser.getInvite_code());
                       params.putString("targetUrl",url);
                       ArrayList<String> imageUrls = new ArrayList<>();
                       imageUrls.add(dUser.getHeadimgurl());
                       params.putStringArrayList("imageUrl", imageUrls);
                       params.putInt("cflag",1);
                       // An exception while building or sending the request is caught with no
                       // action, which leaves the sheet open.
                       mTencent.shareToQzone(YaoQingActivity.this, params, new ShareQQListener(YaoQingActivity.this));
               }catch (Exception e){

               }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //QQ
        if(requestCode == 10103 || requestCode == 10104){
            // Only these two request codes are passed to the Tencent SDK, which routes the result
            // to a fresh ShareQQListener; super runs for every code afterwards.
            Tencent.onActivityResultData(requestCode, resultCode, data, new ShareQQListener(this));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * QQ分享自定义的回调类
     *
     */
    private class ShareQQListener implements IUiListener {
        private Context context;
        public ShareQQListener(Context context) {
            this.context = context;
        }

        @Override
        public void onComplete(Object object) {
            Toast.makeText(context, "分享完成:", Toast.LENGTH_LONG).show();
            shareDialog.dismiss();
        }
        @Override
        public void onError(UiError error) {
            Toast.makeText(context, "分享失败:" + error.errorMessage, Toast.LENGTH_LONG).show();
            shareDialog.dismiss();
        }
        @Override
        public void onCancel() {
            Toast.makeText(context, "分享取消", Toast.LENGTH_LONG).show();
            shareDialog.dismiss();
        }

    }

}
