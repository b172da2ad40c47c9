/* Stand-in for skydoves MultiColorPicker's ColorListener (not served by any registry): told the colour
 * picked under a selector. */
package com.skydoves.multicolorpicker.listeners;

import com.skydoves.multicolorpicker.ColorEnvelope;

public interface ColorListener {
    void onColorSelected(ColorEnvelope colorEnvelope);
}
