/*
 * Shows a grouped, multi-select industry picker whose groups and tags are fetched from the server,
 * and hands the chosen values back to the caller. initView reads the saved token and calls commit,
 * which sends a GET to the base-info endpoint; on success the JSON is parsed with Gson and
 * shaixuan builds one title and one flow-tag group per category inside the ScrollView. Every tag
 * listener rebuilds a comma-joined string in the shared sb and newSb fields, and the "完成" button
 * saves that string and returns it as the activity result.
 */
package com.sellara.gx.wtsm.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.HangYeXuanZeResult;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.ui.view.FlowTagLayout;
import com.sellara.gx.wtsm.ui.view.OnTagSelectListener;
import com.sellara.gx.wtsm.ui.view.TagAdapter;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.DisplayUtils;
import com.sellara.gx.wtsm.utils.SharedData;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 行业选择
 */

public class HangYeXuanZeActivity extends BaseActivity {

    private ScrollView tag_ll;
    private String token;
    /**
     * Shared by the listeners of all groups: sb is scratch space rebuilt on each selection, and
     * newSb keeps the last joined result, staying null until a tag is first selected.
     */
    StringBuilder sb = new StringBuilder();
    String newSb;
    @Override
    protected void initView() {
        // When no token is saved, token stays null and is sent that way.
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("token"))){
            token=SharedData.getInstance().getString("token");
        }
        tag_ll=(ScrollView)findViewById(R.id.tag_ll);
        // Must follow the tag_ll lookup, because the success path adds the built layout to tag_ll.
        commit();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_hangyexuanze);
    }

    @Override
    public void initTitle() {
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup) this.getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.cha)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the screen through AppManagerUtil without saving or setting a
                        // result.
                        AppManagerUtil.instance().finishActivity();
                    }
                })
                .setTitle("行业筛选")
                .setRight("完成")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // newSb is null here if no tag was ever selected, and that null is both
                        // saved and returned.
                        SharedData.getInstance().set("industry_select",newSb);
                        Intent intent=new Intent();
                        intent.putExtra("data",newSb);
                        // Result code 2 with the joined string under the "data" extra is what the
                        // caller receives.
                        setResult(2,intent);
                        finish();
                    }
                })
                .create();
    }

    @Override
    public void initData() {

    }
    //行业筛选
    private void commit() {
        String url=Url+"/card/baseinfo";
        RequestParams paramsSb=new RequestParams(url);
        // The token goes in as a body parameter even though the request is a GET.
        paramsSb.addBodyParameter("token",token);
        paramsSb.setUseCookie(false);
        x.http().get(paramsSb, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                HangYeXuanZeResult hangye=gson.fromJson(result,HangYeXuanZeResult.class);
                shaixuan(hangye);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged, so the ScrollView stays empty.
                Log.e("商脉Result",String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void shaixuan(HangYeXuanZeResult hangye) {
        //总布局
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout shaixuan=new LinearLayout(this);
        shaixuan.setLayoutParams(params);
        shaixuan.setOrientation(LinearLayout.VERTICAL);
        // 10dp is converted to pixels once and used as the margin on all four sides of every group
        // title.
        int margin = DisplayUtils.dp2px(this, 10);
        for(int i=0;i<hangye.getData().size();i++){
            Log.e("TAGGGG",""+i);
            //控件参数
            LinearLayout.LayoutParams textPa=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textPa.setMargins(margin, margin, margin, margin);
            LinearLayout.LayoutParams pa=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //外层布局
            LinearLayout queryLinearLayout=new LinearLayout(this);
            queryLinearLayout.setLayoutParams(params);
            queryLinearLayout.setOrientation(LinearLayout.VERTICAL);
            //文本布局
            TextView text=new TextView(this);
            text.setLayoutParams(textPa);
            text.setTextSize(18);
            text.setTextColor(Color.BLACK);
            FlowTagLayout hangYeFlow = new FlowTagLayout(this);
            hangYeFlow.setLayoutParams(pa);
            text.setText(hangye.getData().get(i).getText());
            TagAdapter<String> tagAdapter = new TagAdapter<String>(this);
            // 多选模式
            hangYeFlow.setTagCheckedMode(2);
            hangYeFlow.setAdapter(tagAdapter);
            final List<String> list =new ArrayList<>();
            // Parallel lists: list holds the display values and hanye the child beans at the same
            // indices, and both go to onlyAddAll together.
            final List<HangYeXuanZeResult.DataBean.ChildrenBean> hanye=new ArrayList<>();
            for (int j=0;j<hangye.getData().get(i).getChildren().size();j++){
                list.add(hangye.getData().get(i).getChildren().get(j).getValue());
                hanye.add(hangye.getData().get(i).getChildren().get(j));
            }
            tagAdapter.onlyAddAll(list,hanye);
            // Ids 0 to n-1 match the group index, which is how the listener finds every group
            // again with findViewById(g); changing these ids breaks that lookup.
            hangYeFlow.setId(i);

            hangYeFlow.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {

                    // If the selection in this group is empty, sb and newSb keep their previous
                    // values.
                    if (selectedList != null && selectedList.size() > 0) {
                        // Every group's listener refills the same builder from the selected tags of
                        // all groups (ids 0, 1, 2...), so selections from other groups are kept.
                        sb.delete(0,sb.length());
                        for (int g = 0; g < hangye.getData().size(); g++) {
                            FlowTagLayout group = (FlowTagLayout) findViewById(g);
                            for (int i = 0; i < group.getChildCount(); i++) {
                                if (group.getChildAt(i).isSelected()) {
                                    // The child view's position is used as the adapter index, so
                                    // this relies on the tag views being in the same order as the
                                    // adapter items.
                                    sb.append(group.getAdapter().getItem(i));
                                    Log.e("TAG",i+"=="+sb.length());
                                    sb.append(",");
                                }
                            }
                        }
                        // Example: with "IT" and "Finance" selected, sb is "IT,Finance," and newSb
                        // becomes "IT,Finance".
                        newSb = sb.substring(0, sb.length()-1);//切割掉最后一个逗号
                    }
                }
            });
            //把文字布局和标签布局添加到外层布局中
            queryLinearLayout.addView(text);
            // The vertical order of these addView calls puts each title above its tags.
            queryLinearLayout.addView(hangYeFlow);
            //把外层布局添加到总布局中
            shaixuan.addView(queryLinearLayout);
        }
        //最后把总布局添加到ScrollView
        tag_ll.addView(shaixuan);
    }
}
