/*
 * Holds a photo url and two int fields, w and h, as public fields.
 */
package com.sellara.gx.wtsm.ui.friendcircle;

public class PhotoInfo {
    public String url;
    public int w;
    public int h;
}
