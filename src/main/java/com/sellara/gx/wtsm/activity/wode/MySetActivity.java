/*
 * Settings hub that opens sub-screens and shows whether an external account link is in place. The
 * label starts from whether SharedData holds a non-empty "unionid", and the "isbind" Intent extra
 * can then replace it. Tapping the link row opens either the unbind or the bind screen, picked by
 * the same stored value. Both are started for a result, and a RESULT_OK changes the label directly
 * without reading SharedData again.
 */
package com.sellara.gx.wtsm.activity.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.SharedData;

public class MySetActivity extends BaseActivity implements View.OnClickListener {
    private TextView tongzhi;
    private TextView yinsi_set;
    private TextView my_set_guanyu_tv;
    private LinearLayout bangdingweixin;

    /**
     * These request codes tell onActivityResult which screen returned, the bind screen or the
     * unbind screen.
     */
    private static final int REQUSET_BIND = 28;
    private static final int REQUSET_UNBIND = 29;
    private TextView is_bind;
    private TextView zhtb_tv;

    @Override
    protected void initView() {
        // Kept local because it is needed only for the "isbind" override at the end of this
        // method.
        Intent intent=getIntent();

        tongzhi = (TextView) findViewById(R.id.tongzhi);
        tongzhi.setOnClickListener(this);

        yinsi_set = (TextView) findViewById(R.id.yinsi_set);
        yinsi_set.setOnClickListener(this);

        my_set_guanyu_tv = (TextView) findViewById(R.id.my_set_guanyu_tv);
        bangdingweixin = (LinearLayout) findViewById(R.id.bangdingweixin);

        bangdingweixin.setOnClickListener(this);
        my_set_guanyu_tv.setOnClickListener(this);

        is_bind = (TextView) findViewById(R.id.is_bind);

        zhtb_tv= (TextView) findViewById(R.id.zhtb_tv);

        zhtb_tv.setOnClickListener(this);

        // TextUtils.isEmpty is true for both null and "", so an id that was never stored and one
        // cleared by JieBangActivity both show as unbound.
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("unionid"))){
            is_bind.setText("\u5df2\u7ed1\u5b9a");
        }else{
            is_bind.setText("\u672a\u7ed1\u5b9a");
        }

        // Callers must supply an "isbind" string extra; an empty one keeps the label chosen above,
        // and any other text replaces it exactly as given.
        if (!intent.getStringExtra("isbind").isEmpty()){
            is_bind.setText(intent.getStringExtra("isbind"));
        }

    }

    @Override
    public void initTitle() {
        new DefaultNavigation.Builder(this, (ViewGroup)((ViewGroup)getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppManagerUtil.instance().finishActivity();
                    }
                })
                .setTitle("\u8bbe\u7f6e")
                .create();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_myset);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tongzhi:
                startActivity(new Intent(this, TongZhiActivity.class));
                break;
            case R.id.yinsi_set:
                startActivity(new Intent(this, YinSiActivity.class));
                break;
            case R.id.my_set_guanyu_tv:
                startActivity(new Intent(this, GuanYuActivity.class));
                break;
            case R.id.bangdingweixin:
                // The same emptiness test as in initView chooses the screen: a stored id leads to
                // unbinding, no id leads to binding.
                if (!TextUtils.isEmpty(SharedData.getInstance().getString("unionid"))){
                    Intent intent=new Intent(this,JieBangActivity.class);
                    startActivityForResult(intent,REQUSET_UNBIND);
                }else{
                    Intent intent=new Intent(this,BangDingWxActivity.class);
                    startActivityForResult(intent,REQUSET_BIND);
                }
                break;
            case R.id.zhtb_tv:
                startActivity(new Intent(this, ZhangHaoActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK changes the label; backing out of either screen leaves it as is. For
        // example, a successful unbind returns RESULT_OK under code 29, which selects the unbound
        // text.
        if (requestCode==REQUSET_BIND && resultCode==RESULT_OK){
            is_bind.setText("\u5df2\u7ed1\u5b9a");
        }else if (requestCode==REQUSET_UNBIND && resultCode==RESULT_OK){
            is_bind.setText("\u672a\u7ed1\u5b9a");
        }
        // The super call comes after the label update, so the label is set whatever the base class
        // does next.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
