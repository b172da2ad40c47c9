/* Stand-in for ImagePicker's ImageLoader (not served by any registry): the hook an app gives the
 * picker to draw pictures into ImageViews. */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
