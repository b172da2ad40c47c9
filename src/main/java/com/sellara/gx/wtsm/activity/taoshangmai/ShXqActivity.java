/*
 * Shows a detail page built from data in the launching Intent. initView reads the name, remark and
 * pic extras. The name goes into one text view and the remark into two. Glide loads the pic
 * address into both the round avatar view and the background image view. The title bar has only a
 * close action, which finishes the screen.
 */
package com.sellara.gx.wtsm.activity.taoshangmai;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;

public class ShXqActivity extends BaseActivity {
    private ImageView bg_ll;
    private ImageView tou_iv;
    private TextView name_tv;
    private TextView quanyou_tv;
    private TextView tiezi_tv;
    private TextView jieshao_tv;
    private Button jiaru_bt;
    private TextView jieshao_tv_bottom;
    private TextView jieshaoer_tv_bottom;

    @Override
    protected void initView() {
        bg_ll = (ImageView) findViewById(R.id.bg_ll);
        tou_iv = (ImageView) findViewById(R.id.tou_iv);
        name_tv = (TextView) findViewById(R.id.name_tv);
        quanyou_tv = (TextView) findViewById(R.id.quanyou_tv);
        tiezi_tv = (TextView) findViewById(R.id.tiezi_iv);
        jieshao_tv = (TextView) findViewById(R.id.jieshao_tv);
        jieshao_tv_bottom = (TextView) findViewById(R.id.jieshao_tv_bottom);
        jiaru_bt = (Button) findViewById(R.id.jiaru_bt);

        //得到传过来的intent、
         Intent intent = getIntent();

        //接受数据
         String name = intent.getStringExtra("name");
         String remark = intent.getStringExtra("remark");
         String pic = intent.getStringExtra("pic");

        //设置数据
        name_tv.setText(name);
        jieshao_tv.setText(remark);
        jieshao_tv_bottom.setText(remark);

        // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result. The second
        // load of the same address, into the background, can therefore come from the disk cache
        // instead of the network.
        Glide.with(this)
                .load(pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(tou_iv);

        Glide.with(this)
                .load(pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(bg_ll);
    }

    @Override
    public void initTitle() {
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup)getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();
                    }
                }).setTitle("商圈介绍")
                .create();
    }

    @Override
    public void initData() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_shanquanjiejian);
    }

}
