/*
 * Shows a card-folder screen with four tabbed child lists and an add button. The lists share one
 * container and are told apart by the tags "pinyin", "hangye", "change" and "manager". initView
 * adds all four once, with only the "pinyin" list visible. Each tab click calls switchFragment to
 * show one list and hide the other three, then marks the chosen tab with red text and its
 * indicator view. switchFragment needs the manager field, which initView sets on every view
 * creation.
 */
package com.sellara.gx.wtsm.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.mingpianjia.AddMingPianActivity;
import com.sellara.gx.wtsm.fragment.mingpianjia.GuanLiFragment;
import com.sellara.gx.wtsm.fragment.mingpianjia.HangYeFragment;
import com.sellara.gx.wtsm.fragment.mingpianjia.JiaoHuanFragment;
import com.sellara.gx.wtsm.fragment.mingpianjia.PinYinFragment;

public class MingPianJiaFragment extends Fragment {


    @BindView(R.id.v_pinyi)
    View vPinyi;
    @BindView(R.id.tv_pinyin)
    TextView tvPinyin;
    @BindView(R.id.v_hangye)
    View vHangye;
    @BindView(R.id.tv_hangye)
    TextView tvHangye;
    @BindView(R.id.v_change)
    View vChange;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.v_manager)
    View vManager;
    @BindView(R.id.tv_manager)
    TextView tvManager;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    
    private PinYinFragment pinYinFragment;
    private HangYeFragment hangYeFragment;
    private GuanLiFragment guanLiFragment;
    private JiaoHuanFragment jiaoHuanFragment;
    /**
     * Null until the first tab click, so that first click always commits a transaction, even when
     * it picks the list that is already visible.
     */
    Fragment mCurrentFragment;
    private View view;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private Context context;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout_* attributes from the XML are not applied against
        // the container.
        view = inflater.inflate(R.layout.fragment_mingpianjia, null);
        context = getContext();

        // The bindings are kept in unbinder and released in onDestroyView, so the bound views and
        // click handlers live only as long as this view.
        unbinder = ButterKnife.bind(this, view);
        initView();


        return view;
    }
    private void initView() {
        // The lists are this fragment's children, so its manager keeps them while the view is made
        // again (or restores them with it), and they are added only once.
        manager= getChildFragmentManager();
        if (manager.findFragmentByTag("pinyin") != null) {
            return;
        }
        transaction = manager.beginTransaction();
        hangYeFragment = new HangYeFragment();
        pinYinFragment = new PinYinFragment();
        guanLiFragment = new GuanLiFragment();
        jiaoHuanFragment = new JiaoHuanFragment();

        // All four lists go into the same container, and only these tags let switchFragment and
        // onViewClicked find them again.
        transaction.add(R.id.baomingxuzhi_lv, pinYinFragment,"pinyin");
        transaction.add(R.id.baomingxuzhi_lv, hangYeFragment,"hangye");
        transaction.add(R.id.baomingxuzhi_lv, jiaoHuanFragment,"change");
        transaction.add(R.id.baomingxuzhi_lv, guanLiFragment,"manager");
        transaction.hide(hangYeFragment).hide(jiaoHuanFragment).hide(guanLiFragment);
        transaction.commit();
    }
    /**
     * Takes the tag to show and the three tags to hide. It finds each list through the child
     * manager and, if the shown list differs from the current one, hides the others and reveals it
     * in one transaction. The current list is tracked by reference, so a second click on the
     * active tab does nothing.
     */
    public void switchFragment(String showTag, String hideTag1, String hideTag2, String hideTag3) {
        Fragment shown = manager.findFragmentByTag(showTag);
        Fragment hidden1 = manager.findFragmentByTag(hideTag1);
        Fragment hidden2 = manager.findFragmentByTag(hideTag2);
        Fragment hidden3 = manager.findFragmentByTag(hideTag3);

        if (mCurrentFragment != shown) {
        mCurrentFragment = shown;
        FragmentTransaction transaction = manager.beginTransaction();
        // If the list under hideTag2 is not yet in the manager, shownis added to the container
        // with no tag. Otherwise all four are in place and shown is only made visible.
        if (!hidden2.isAdded()) {
        transaction.hide(hidden2).hide(hidden1).hide(hidden3).add(R.id.baomingxuzhi_lv, shown).commit();
        } else {
        transaction.hide(hidden2).hide(hidden1).hide(hidden3).show(shown).commit();

        }
        }

        }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_pinyin, R.id.tv_hangye, R.id.tv_change, R.id.tv_manager, R.id.ll_add})
    public void onViewClicked(View view) {
        // Each tab case applies the same pattern: switch the list, show that tab's indicator, hide
        // the other three, set its text red and the rest black. The order of the three hide tags
        // does not matter, since all three are hidden.
        switch (view.getId()) {
            case R.id.tv_pinyin:
                switchFragment("pinyin", "hangye", "change", "manager");
                vPinyi.setVisibility(View.VISIBLE);
                vHangye.setVisibility(View.GONE);
                vChange.setVisibility(View.GONE);
                vManager.setVisibility(View.GONE);

                tvPinyin.setTextColor(Color.RED);
                tvHangye.setTextColor(Color.BLACK);
                tvChange.setTextColor(Color.BLACK);
                tvManager.setTextColor(Color.BLACK);
                break;
            case R.id.tv_hangye:
                switchFragment("hangye", "pinyin", "change","manager");
                vPinyi.setVisibility(View.GONE);
                vHangye.setVisibility(View.VISIBLE);
                vChange.setVisibility(View.GONE);
                vManager.setVisibility(View.GONE);

                tvPinyin.setTextColor(Color.BLACK);
                tvHangye.setTextColor(Color.RED);
                tvChange.setTextColor(Color.BLACK);
                tvManager.setTextColor(Color.BLACK);
                break;
            case R.id.tv_change:
                switchFragment("change", "pinyin", "hangye","manager");
                vPinyi.setVisibility(View.GONE);
                vHangye.setVisibility(View.GONE);
                vChange.setVisibility(View.VISIBLE);
                vManager.setVisibility(View.GONE);

                tvPinyin.setTextColor(Color.BLACK);
                tvHangye.setTextColor(Color.BLACK);
                tvChange.setTextColor(Color.RED);
                tvManager.setTextColor(Color.BLACK);
                break;
            case R.id.tv_manager:
                switchFragment("manager", "pinyin", "change", "hangye");
                vPinyi.setVisibility(View.GONE);
                vHangye.setVisibility(View.GONE);
                vChange.setVisibility(View.GONE);
                vManager.setVisibility(View.VISIBLE);

                tvPinyin.setTextColor(Color.BLACK);
                tvHangye.setTextColor(Color.BLACK);
                tvChange.setTextColor(Color.BLACK);
                tvManager.setTextColor(Color.RED);
                break;
            case R.id.ll_add:
                // Starts AddMingPianActivity without a result, so this screen does not refresh
                // when the user returns.
                startActivity(new Intent(context, AddMingPianActivity.class));
                break;
        }
    }
}
