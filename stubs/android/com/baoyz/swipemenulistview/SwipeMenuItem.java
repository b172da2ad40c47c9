/* Stand-in for baoyz SwipeMenuListView's SwipeMenuItem (not served by any registry): one menu button's
 * width, background, icon and title. */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private final Context context;
    private Drawable background;
    private Drawable icon;
    private String title;
    private int titleSize = 15;
    private int titleColor = 0xFFFFFFFF;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setBackground(int resId) {
        this.background = context.getResources().getDrawable(resId, null);
    }

    public void setIcon(int resId) {
        this.icon = context.getResources().getDrawable(resId, null);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public Drawable getBackground() {
        return background;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getWidth() {
        return width;
    }
}
