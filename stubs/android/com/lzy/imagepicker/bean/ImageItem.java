/* Stand-in for ImagePicker's ImageItem (not served by any registry): one picked picture (path) or
 * video (videoPath, with path as its cover). Both Serializable and Parcelable, as the app passes
 * lists of them either way. */
package com.lzy.imagepicker.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImageItem implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    public String path;
    public String videoPath;

    public ImageItem() {
    }

    protected ImageItem(Parcel in) {
        path = in.readString();
        videoPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(videoPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
