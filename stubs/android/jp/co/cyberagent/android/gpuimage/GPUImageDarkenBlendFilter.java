/* Plain stand-in for GPUImage's GPUImageDarkenBlendFilter (the served gpuimage-library needs
   OpenGL ES 2 / EGL, which Robolectric does not provide): a blend with a second image, which the
   app never sets; the image is unchanged. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageDarkenBlendFilter extends GPUImageFilter {

    public GPUImageDarkenBlendFilter() {
    }
}
