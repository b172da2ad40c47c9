package com.sellara.gx.wtsm.model;

import android.graphics.Bitmap;

/**
 * One filter of the filter dialog: its preview and its name.
 */
public class FilterBean {
    private Bitmap mBitmap;
    private String filterType;

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }
}
