/*
 * Shows the logged-in user's card details above a generated QR code. initView parses the JSON
 * saved under "user" in SharedData with Gson into dUser. initData then fills the views from dUser,
 * so it relies on initView having run first. With no stored user, dUser stays null and initData
 * leaves every view empty.
 */
package com.sellara.gx.wtsm.activity.wode;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.LoginResult;
import com.sellara.gx.wtsm.ui.CircleImageView;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.SharedData;

/**
 * My QR code: the logged-in user's avatar, name and position over the QR code of their card
 * (Properties.codeUrl + "?id=" + id, the content QrCodeActivity's art code carries as well).
 */
public class CodeActivity extends BaseActivity {

    private CircleImageView code_head_iv;
    private TextView code_name_tv;
    private TextView code_postion_tv;
    private ImageView code_qrcode_iv;
    /**
     * Null until initView finds a non-empty "user" entry.
     */
    private LoginResult.DataBean dUser;

    @Override
    protected void initView() {
        code_head_iv = (CircleImageView) findViewById(R.id.code_head_iv);
        code_name_tv = (TextView) findViewById(R.id.code_name_tv);
        code_postion_tv = (TextView) findViewById(R.id.code_postion_tv);
        code_qrcode_iv = (ImageView) findViewById(R.id.code_qrcode_iv);
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("user"))) {
            dUser = new Gson().fromJson(SharedData.getInstance().getString("user"), LoginResult.DataBean.class);
        }
    }

    @Override
    public void initTitle() {
        // The navigation bar is attached to the first child of the window's decor view; its close
        // icon ends the screen through AppManagerUtil.
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                })
                .setTitle("我的二维码")
                .create();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_code);
    }

    @Override
    public void initData() {
        if (dUser == null) {
            return;
        }
        code_name_tv.setText(dUser.getName());
        // When the card is absent, the position text stays as laid out.
        if (dUser.getCard() != null) {
            code_postion_tv.setText(dUser.getCard().getPosition());
        }
        if (!TextUtils.isEmpty(dUser.getHeadimgurl())) {
            // Addresses that contain Properties.isHeadHttp are used as they are; any other value
            // is treated as a path and prefixed with Properties.imgUrl.
            String head = dUser.getHeadimgurl().contains(Properties.isHeadHttp) ? dUser.getHeadimgurl()
                    : Properties.imgUrl + dUser.getHeadimgurl();
            Glide.with(this).load(head).placeholder(R.drawable.moren).into(code_head_iv);
        }
        // Encodes codeUrl?id=<user id> into a 600-pixel code, black on white, with null in the
        // logo slot.
        code_qrcode_iv.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(Properties.codeUrl + "?id=" + dUser.getId(),
                600, Color.BLACK, Color.WHITE, null));
    }
}
