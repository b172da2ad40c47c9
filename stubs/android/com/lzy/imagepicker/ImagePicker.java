/* Stand-in for ImagePicker's ImagePicker (not served by any registry): the shared settings the app
 * sets (ImageGridActivity reads the mode, limit, crop and output ones; the image loader, camera
 * button and crop frame size are only kept), and the result code and extra it answers with. */
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {

    /** The picked ArrayList of ImageItem in the result Intent. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /** The result code ImageGridActivity finishes with when something was picked. */
    public static final int RESULT_CODE_ITEMS = 1004;

    private static ImagePicker instance;

    private ImageLoader imageLoader;
    private boolean multiMode = true;
    private boolean showCamera = true;
    private boolean crop = true;
    private boolean saveRectangle = false;
    private int selectLimit = 9;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth = 280;
    private int focusHeight = 280;
    private int outPutX = 800;
    private int outPutY = 800;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public void setImageLoader(ImageLoader imageLoader) { this.imageLoader = imageLoader; }

    public boolean isMultiMode() { return multiMode; }
    public void setMultiMode(boolean multiMode) { this.multiMode = multiMode; }

    public void setShowCamera(boolean showCamera) { this.showCamera = showCamera; }

    public boolean isCrop() { return crop; }
    public void setCrop(boolean crop) { this.crop = crop; }

    public boolean isSaveRectangle() { return saveRectangle; }
    public void setSaveRectangle(boolean saveRectangle) { this.saveRectangle = saveRectangle; }

    public int getSelectLimit() { return selectLimit; }
    public void setSelectLimit(int selectLimit) { this.selectLimit = selectLimit; }

    public CropImageView.Style getStyle() { return style; }
    public void setStyle(CropImageView.Style style) { this.style = style; }

    public void setFocusWidth(int focusWidth) { this.focusWidth = focusWidth; }

    public void setFocusHeight(int focusHeight) { this.focusHeight = focusHeight; }

    public int getOutPutX() { return outPutX; }
    public void setOutPutX(int outPutX) { this.outPutX = outPutX; }

    public int getOutPutY() { return outPutY; }
    public void setOutPutY(int outPutY) { this.outPutY = outPutY; }
}
