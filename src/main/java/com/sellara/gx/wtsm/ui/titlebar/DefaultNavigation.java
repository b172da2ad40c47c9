/*
 * Configures a title bar. Builder setters fill one DefaultNavigationParams, create() wraps it in a
 * DefaultNavigation, and applyView() later reads those params to set the icons, texts and click
 * handlers on R.layout.navigation_default. Unset values (null or empty strings, zero icon ids)
 * leave their views as the layout defines them. Without a left listener, the left area finishes by
 * the class of params.context.
 */
package com.sellara.gx.wtsm.ui.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.utils.AppManagerUtil;

/**
 * 表头
 */
public class DefaultNavigation extends AbsNavigation<DefaultNavigation.Builder.DefaultNavigationParams> {

    /**
     * Builder.create() calls this with the Builder's params object.
     */
    public DefaultNavigation(Builder.DefaultNavigationParams defaultNavigationParams) {
        super(defaultNavigationParams);
    }

    /**
     * Each icon and text is applied only if its param is set, so the order of Builder calls does
     * not change the result.
     */
    @Override
    public void applyView() {
        //左
        setImageStyle(R.id.iv_left, getParams().leftIconRes);
        //右
        setImageStyle(R.id.iv_right, getParams().rightIconRes);
        //中间文字
        setTextStyle(R.id.title_tv, getParams().title);
        //左边文字
        setTextStyle(R.id.left_tv, getParams().leftTv);
        //右边文字
        setTextStyle(R.id.right_tv, getParams().rightTv);
        // With no left listener supplied, the left area asks AppManagerUtil to finish by the class
        // of params.context, so that context's class decides what gets finished.
        if (null == getParams().leftOnClickListener) {
            findViewById(R.id.left_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManagerUtil.instance().finishActivity(getParams().context.getClass());
                }
            });
        } else {
            setOnClickListener(R.id.left_ll, getParams().leftOnClickListener);
        }

        // The right listener is set even when null, so an unset right listener leaves the right
        // area with no click action.
        setOnClickListener(R.id.right_ll, getParams().rightOnClickListener);
    }

    private void setOnClickListener(int viewId, View.OnClickListener onClickListener) {
        findViewById(viewId).setOnClickListener(onClickListener);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike: either leaves the view untouched, while any
     * other text makes it visible and shows it.
     */
    public void setTextStyle(int viewId, String title) {
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = findViewById(viewId);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
    }

    /**
     * Zero is the unset value because int fields start at 0; e.g. never calling setLeftIcon keeps
     * leftIconRes 0, so iv_left stays as laid out.
     */
    public void setImageStyle(int viewId, int imageRes) {
        ImageView imageView = findViewById(viewId);
        if (imageRes != 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(imageRes);
        }
    }


    /**
     * The layout must hold every id applyView looks up: iv_left, iv_right, title_tv, left_tv,
     * right_tv, left_ll and right_ll.
     */
    @Override
    public int bindLayoutId() {
        return R.layout.navigation_default;
    }


    /**
     * Setters write into the one params object made in the constructor and return this for
     * chaining; create() passes that same object on.
     */
    public static class Builder extends AbsNavigation.Builder {

        private DefaultNavigationParams params;

        public Builder(Context context, ViewGroup parent) {
            params = new DefaultNavigationParams(context, parent);
        }

        public DefaultNavigation.Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        /**
         * Resource overloads resolve the string at once through params.context, so a missing id
         * fails here rather than in applyView.
         */
        public DefaultNavigation.Builder setTitle(int title) {
            params.title = params.context.getResources().getString(title);
            return this;
        }

        public DefaultNavigation.Builder setRight(String right) {
            params.rightTv = right;
            return this;
        }

        public DefaultNavigation.Builder setRight(int right) {
            params.rightTv = params.context.getResources().getString(right);
            return this;
        }

        public DefaultNavigation.Builder setLeft(String left) {
            params.leftTv = left;
            return this;
        }

        public DefaultNavigation.Builder setLeft(int left) {
            params.leftTv = params.context.getResources().getString(left);
            return this;
        }

        public DefaultNavigation.Builder setLeftIcon(int iconRes) {
            params.leftIconRes = iconRes;
            return this;
        }

        public DefaultNavigation.Builder setRightIcon(int iconRes) {
            params.rightIconRes = iconRes;
            return this;
        }

        /**
         * Passing null here brings back the default finish-on-click behaviour of the left area.
         */
        public DefaultNavigation.Builder setLeftOnClickListener(View.OnClickListener onClickListener) {
            params.leftOnClickListener = onClickListener;
            return this;
        }

        public DefaultNavigation.Builder setRightOnClickListener(View.OnClickListener onClickListener) {
            params.rightOnClickListener = onClickListener;
            return this;
        }

        @Override
        public DefaultNavigation create() {
            return new DefaultNavigation(params);
        }


        /**
         * Public fields default to null or 0, which applyView reads as not set.
         */
        public static class DefaultNavigationParams extends NavigationParams {

            public DefaultNavigationParams(Context context, ViewGroup parent) {
                super(context, parent);
            }

            public String title;
            public String rightTv;
            public String leftTv;

            public int leftIconRes;
            public int rightIconRes;

            public View.OnClickListener leftOnClickListener;
            public View.OnClickListener rightOnClickListener;
        }

    }


}
