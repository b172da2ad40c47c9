/* Stand-in for skydoves MultiColorPicker's ColorEnvelope (not served by any registry): a picked colour
 * as an int. */
package com.skydoves.multicolorpicker;

public class ColorEnvelope {

    private final int color;

    public ColorEnvelope(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
