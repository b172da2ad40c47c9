/* Stand-in for ImagePicker's CropImageView (not served by any registry): only the shape of the
 * crop frame is used, so only its Style enum is provided. */
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
