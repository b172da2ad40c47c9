/*
 * Shows a bottom sheet dialog that shares the user's card page to WeChat chat, timeline or
 * favorites, or to QQ and Qzone. showShareDialog builds the WeChat and Tencent SDK handles, builds
 * one card URL from the user id, fills the dialog window from a layout, hides three actions that
 * do not apply, and wires each button to send a share and then dismiss the dialog. QQ and Qzone
 * outcomes go to the caller's IUiListener; the WeChat buttons get no callback here.
 */
package com.sellara.gx.wtsm.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.LoginResult;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 分享面板
 */

public class SharePanel {
        /**
         * 直接分享网页到qq和微信好友Dialog
         */
        public void showShareDialog(final Activity mContext, final LoginResult.DataBean dUser, final IUiListener listener) {
            // The last argument false turns off the SDK's signature check.
            final IWXAPI api = WXAPIFactory.createWXAPI(mContext, Properties.WX_APP_ID, false);
            // Built from the application context rather than the Activity; the Activity itself is
            // passed later to each share call.
            Tencent mTencent = Tencent.createInstance(Properties.mAppid, mContext.getApplicationContext());

            final String myCardUrl = Properties.formalUrlwx + Properties.wx_public_show+"?id="+ dUser.getId();
            final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
            // show() must come first, because the dialog builds its own content when shown and
            // would replace a view set earlier.
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_webviewdibu);
            // Full width, bottom gravity and a transparent background make the panel span the
            // bottom edge of the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.dialog);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            Button cancle = (Button) window.findViewById(R.id.cancel_bt);

            TextView share_py = (TextView) window.findViewById(R.id.share_py_dialog);//好友
            TextView share_pyq = (TextView) window.findViewById(R.id.share_pyq_dialog);//朋友圈
            TextView shoucanwx = (TextView) window.findViewById(R.id.shoucang_wx_dialog);//微信收藏
            TextView share_qq = (TextView) window.findViewById(R.id.share_qq_dialog);//qq
            TextView share_qqkj = (TextView) window.findViewById(R.id.share_qqkj_dialog);//qq空间
            TextView zhuaquwenzhang = (TextView) window.findViewById(R.id.zhuaquwenzhang_dialog);//抓取文章
            TextView fuzhilianjie = (TextView) window.findViewById(R.id.fuzhilianjie_dialog);//复制链接
            TextView shuaxin = (TextView) window.findViewById(R.id.shuaxin_dialog);//刷新

            // The shared layout also has grab-article, copy-link and refresh actions, which this
            // panel does not use.
            zhuaquwenzhang.setVisibility(View.GONE);
            fuzhilianjie.setVisibility(View.GONE);
            shuaxin.setVisibility(View.GONE);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            share_py.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The three WeChat buttons differ only in the scene constant: chat session
                    // here, timeline and favorites below.
                    api.sendReq(ShareWx.shareUrl(myCardUrl, "我的微网", SendMessageToWX.Req.WXSceneSession));
                    dialog.dismiss();
                }
            });
            //分享到微信朋友圈
            share_pyq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    api.sendReq(ShareWx.shareUrl(myCardUrl, "我的微网", SendMessageToWX.Req.WXSceneTimeline));
                    dialog.dismiss();
                }
            });


            //微信收藏
            shoucanwx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    api.sendReq(ShareWx.shareUrl(myCardUrl, "我的微网", SendMessageToWX.Req.WXSceneFavorite));
                    dialog.dismiss();
                }
            });
     /*
     *
     * 分享到qq
     */

            share_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params = new Bundle();
                    // Keys are the raw names the Tencent SDK reads; this link share sends a title,
                    // target URL and app name but no image.
                    params.putInt("req_type", 1);
                    params.putString("title", "我的微网");
                    params.putString("targetUrl", myCardUrl);
                    params.putString("appName", "示例应用");
                    params.putString("cflag", "其他附加功能");
                    // The share outcome is reported to the caller's listener.
                    mTencent.shareToQQ(mContext, params, listener);
                    dialog.dismiss();
                }
            });

            //分享到qq空间
            share_qqkj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception while building or sending the Qzone share is caught and
                    // dropped.
                    try {
                        Bundle params = new Bundle();
                        params.putInt("req_type", 1);
                        params.putString("title", "我的微网");// 标题
                        // Unlike the QQ branch, Qzone also sends the user's name as summary and
                        // the avatar URL as a one-element image list.
                        params.putString("summary", dUser.getName());// 摘要
                        params.putString("targetUrl", myCardUrl);// 内容地址
                        ArrayList<String> imageUrls = new ArrayList<String>();
                        imageUrls.add(dUser.getHeadimgurl());
                        params.putStringArrayList("imageUrl", imageUrls);
                        params.putInt("cflag", 1);
                        mTencent.shareToQzone(mContext, params, listener);
                    } catch (Exception e) {
                    }
                    // Placed after the try, so the dialog closes whether or not the share call
                    // threw.
                    dialog.dismiss();
                }
            });

        }

 }
