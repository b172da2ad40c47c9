/* Plain stand-in for GPUImage's GPUImageSourceOverBlendFilter (the served gpuimage-library needs
   OpenGL ES 2 / EGL, which Robolectric does not provide): a blend with a second image, which the
   app never sets; the image is unchanged. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSourceOverBlendFilter extends GPUImageFilter {

    public GPUImageSourceOverBlendFilter() {
    }
}
