/*
 * The fragment is added in initView, and every action reaches it from here: the popup behind the
 * right icon calls smartEditor or confirmInformation on it. Both the close icon and the back key
 * go through exit, which asks for confirmation before closing the screen through AppManagerUtil.
 */
package com.sellara.gx.wtsm.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.home.mpzz.JiBenXinXiFragment;
import com.sellara.gx.wtsm.ui.CommomDialog;
import com.sellara.gx.wtsm.ui.PopWinShare;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;

import org.xutils.common.util.DensityUtil;

/**
 * The card maker: hosts JiBenXinXiFragment, which reads this screen's "token" extra (the card of
 * a relative started from the family tree; none for the own card). The title bar's popup runs the
 * fragment's guided filling (ll_share) or saves the card (ll_collect); leaving asks first. The own
 * card's further editing (MingPianBianJiActivity) is a tap away at the bottom.
 */
public class MpZzActivity extends BaseActivity {

    /**
     * Kept so the popup can call the fragment's methods.
     */
    private JiBenXinXiFragment jiBenXinXiFragment;
    /**
     * Created the first time the popup opens and reused afterwards.
     */
    private PopWinShare popWinShare;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mpzz);
    }

    @Override
    protected void initView() {
        jiBenXinXiFragment = new JiBenXinXiFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.mpzz_fl, jiBenXinXiFragment).commit();
        // The own card (no token of a relative) has more to edit: MingPianBianJiActivity's menu.
        if (TextUtils.isEmpty(getIntent().getStringExtra("token"))) {
            findViewById(R.id.mpzz_bianji_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.mpzz_bianji_tv).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The editor link is the only view this screen registers itself on, so every click here
        // opens MingPianBianJiActivity.
        super.onClick(v);
        startActivity(new Intent(this, MingPianBianJiActivity.class));
    }

    @Override
    public void initTitle() {
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup) (getWindow().getDecorView())).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exit();
                    }
                })
                .setTitle("微网制作")
                .setRightIcon(R.drawable.morea)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popWinShare == null) {
                            // The popup, 100 by 80 dp converted to pixels for the screen's
                            // density, is built once; later taps reuse it.
                            popWinShare = new PopWinShare(MpZzActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The popup is closed before either action runs.
                                    popWinShare.dismiss();
                                    // ll_share starts the guided filling; any other item saves the
                                    // card.
                                    if (v.getId() == R.id.ll_share) {
                                        jiBenXinXiFragment.smartEditor();
                                    } else {
                                        jiBenXinXiFragment.confirmInformation();
                                    }
                                }
                            }, DensityUtil.dip2px(100), DensityUtil.dip2px(80));
                        }
                        // Made focusable before showing, then anchored under the tapped icon with
                        // no offset and refreshed.
                        popWinShare.setFocusable(true);
                        popWinShare.showAsDropDown(view, 0, 0);
                        popWinShare.update();
                    }
                })
                .create();
    }

    @Override
    public void initData() {

    }

    private boolean exit() {
        new CommomDialog(this, R.style.dialog, "您确定退出编辑信息？", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only a confirmed dialog closes the screen.
                if (confirm) {
                    AppManagerUtil.instance().finishActivity();
                    dialog.dismiss();
                }
            }
        }).setTitle("提示").show();
        // Always true, so onKeyDown reports the back key as handled and the screen stays open
        // until the user confirms.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the confirmation instead of closing; other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK ? exit() : super.onKeyDown(keyCode, event);
    }
}
