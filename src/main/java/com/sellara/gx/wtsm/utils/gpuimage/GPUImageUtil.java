/*
 * Maps integer flags to GPUImage filters and their Chinese display labels, and produces filtered
 * bitmaps. getFilter and getFilterName share flags 1–42 for single filters. getFilterEffect and
 * getFilterEffectName share flags 0–14 for preset tone curves read from raw resources.
 * getGPUImageFromAssets applies one of those presets to a bitmap through a new GPUImage, and
 * getGPUImageFromURL downloads and decodes a bitmap over HTTP. All state is static: the last
 * filter and label picked are kept in shared fields, and the saturation value must be set through
 * changeSaturation before flag 11 is requested.
 */
package com.sellara.gx.wtsm.utils.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sellara.gx.wtsm.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSourceOverBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Every member is static, so the fields below act as process-wide state shared by all callers.
 */
public class GPUImageUtil {

    /**
     * Holds the last filter built by getFilter; the switch writes here and the method returns this
     * field, so a flag that matches no case hands back the previous result, or null before the
     * first matching call.
     */
    private static GPUImageFilter filter;
    /**
     * Holds the last label written by getFilterName or getFilterEffectName; both methods share
     * this one field, so getFilterName with an unknown flag can return a label that came from the
     * effect list.
     */
    private static String typeName;
    /**
     * Stays 0 until changeSaturation runs; it is read only when getFilter builds flag 11.
     */
    private static int saturation;

    /**
     * Builds a new filter object on each call for flags 1–42, so callers get a fresh instance to
     * hand to GPUImage. The numbering must match getFilterName, which labels the same flags;
     * nothing else links a filter to its label.
     */
    public static GPUImageFilter getFilter(int GPUFlag){
        switch (GPUFlag){
            case 1:
                filter = new GPUImageGrayscaleFilter();
                break;
            case 2:
                filter = new GPUImageAddBlendFilter();
                break;
            case 3:
                filter = new GPUImageAlphaBlendFilter();
                break;
            case 4:
                filter = new GPUImageBilateralFilter();
                break;
            case 5:
                filter = new GPUImageBoxBlurFilter();
                break;
            case 6:
                filter = new GPUImageBrightnessFilter();
                break;
            case 7:
                filter = new GPUImageBulgeDistortionFilter();
                break;
            case 8:
                filter = new GPUImageCGAColorspaceFilter();
                break;
            case 9:
                filter = new GPUImageChromaKeyBlendFilter();
                break;
            case 10:
                filter = new GPUImageColorBalanceFilter();
                break;
            case 11:
                // The filter is built with the value saturation has at this moment, widened from int to
                // float. Call changeSaturation before getFilter(11); later changes do not reach a
                // filter that already exists.
                filter = new GPUImageSaturationFilter(saturation);
                break;
            case 12:
                filter = new GPUImageExposureFilter();
                break;
            case 13:
                filter = new GPUImageContrastFilter();
                break;
            case 14:
                filter = new GPUImageGammaFilter();
                break;
            case 15:
                filter = new GPUImageColorInvertFilter();
                break;
            case 16:
                filter = new GPUImageSepiaFilter();
                break;
            case 17:
                filter = new GPUImageLevelsFilter();
                break;
            case 18:
                filter = new GPUImageRGBFilter();
                break;
            case 19:
                // Flag 19 gives a tone-curve filter with no curve file loaded, unlike
                // getFilterEffect, which loads one for its flags 1–14.
                filter = new GPUImageToneCurveFilter();
                break;
            case 20:
                filter = new GPUImageMonochromeFilter();
                break;
            case 21:
                // The int literal 50 is widened to float for the opacity argument; every other
                // case here except 11 uses the library's no-argument constructor.
                filter = new GPUImageOpacityFilter(50);
                break;
            case 22:
                filter = new GPUImageHighlightShadowFilter();
                break;
            case 23:
                filter = new GPUImageFalseColorFilter();
                break;
            case 24:
                filter = new GPUImageWhiteBalanceFilter();
                break;
            case 25:
                filter = new GPUImageSharpenFilter();
                break;
            case 26:
                filter = new GPUImageSketchFilter();
                break;
            case 27:
                filter = new GPUImageEmbossFilter();
                break;
            case 28:
                filter = new GPUImagePosterizeFilter();
                break;
            case 29:
                filter = new GPUImageToonFilter();
                break;
            case 30:
                filter = new GPUImageSmoothToonFilter();
                break;
            case 31:
                filter = new GPUImageOverlayBlendFilter();
                break;
            case 32:
                filter = new GPUImageDarkenBlendFilter();
                break;
            case 33:
                filter = new GPUImageColorDodgeBlendFilter();
                break;
            case 34:
                filter = new GPUImageSoftLightBlendFilter();
                break;
            case 35:
                filter = new GPUImageMultiplyBlendFilter();
                break;
            case 36:
                filter = new GPUImageDissolveBlendFilter();
                break;
            case 37:
                filter = new GPUImageSourceOverBlendFilter();
                break;
            case 38:
                filter = new GPUImageExclusionBlendFilter();
                break;
            case 39:
                filter = new GPUImageHazeFilter();
                break;
            case 40:
                filter = new GPUImageGaussianBlurFilter();
                break;
            case 41:
                filter = new GPUImageCrosshatchFilter();
                break;
            case 42:
                filter = new GPUImageColorBurnBlendFilter();
                break;
        }
        // Example: getFilter(5) followed by getFilter(0) returns the same box-blur filter both
        // times, because flag 0 matches no case and leaves the field unchanged.
        return filter;
    }


    /**
     * Returns the display label for the same flags getFilter uses; the two switches must be kept
     * aligned by hand when a flag is added or renumbered.
     */
    public static String getFilterName(int GPUFlag) {
        switch (GPUFlag) {
            case 1:
                // Labels are user-facing text; changing one changes only what is shown, not which
                // filter getFilter builds.
                typeName = "灰度";
                break;
            case 2:
                typeName = "通常用于创建两个图像之间的动画变亮模糊效果";
                break;
            case 3:
                typeName = "透明混合,通常用于在背景上应用前景的透明度";
                break;
            case 4:
                typeName = "双边模糊";
                break;
            case 5:
                typeName = "盒状模糊";
                break;
            case 6:
                typeName = "亮度";
                break;
            case 7:
                typeName = "鱼眼";
                break;
            case 8:
                typeName = "CGA色彩滤镜，形成黑、浅蓝、紫色块的画面";
                break;
            case 9:
                typeName = "色度键混合";
                break;
            case 10:
                typeName = "色彩平衡";
                break;
            case 11:
                typeName = "饱和度";
                break;
            case 12:
                typeName = "曝光";
                break;
            case 13:
                typeName = "对比度";
                break;
            case 14:
                typeName = "伽马线";
                break;
            case 15:
                typeName = "反色";
                break;
            case 16:
                typeName = "褐色（怀旧）";
                break;
            case 17:
                typeName = "色阶";
                break;
            case 18:
                typeName = "RGB";
                break;
            case 19:
                typeName = "色调曲线";
                break;
            case 20:
                typeName = "单色";
                break;
            case 21:
                typeName = "不透明度";
                break;
            case 22:
                typeName = "提亮阴影";
                break;
            case 23:
                typeName = "色彩替换";
                break;
            case 24:
                typeName = "白平横";
                break;
            case 25:
                typeName = "锐化";
                break;
            case 26:
                typeName = "素描";
                break;
            case 27:
                typeName = "浮雕";
                break;
            case 28:
                typeName = "色调分离";
                break;
            case 29:
                typeName = "卡通效果";
                break;
            case 30:
                typeName = "素描粗犷";
                break;
            case 31:
                typeName = "阴影效果";
                break;
            case 32:
                typeName = "加深混合";
                break;
            case 33:
                typeName = "减淡混合";
                break;
            case 34:
                typeName = "柔光混合";
                break;
            case 35:
                typeName = "通常用于创建阴影和深度效果  ";
                break;
            case 36:
                typeName = "溶解";
                break;
            case 37:
                typeName = "源混合";
                break;
            case 38:
                typeName = "排除混合";
                break;
            case 39:
                typeName = "朦胧加暗 ";
                break;
            case 40:
                typeName = "高斯模糊";
                break;
            case 41:
                typeName = "交叉线阴影";
                break;
            case 42:
                typeName = "色彩加深混合";
                break;
        }
        // There is no default branch: flag 0 or 43 leaves typeName as it was, so the label from
        // the last call to either name method comes back.
        return typeName;
    }

    // 0为原图，其余为从raw资源加载的色调曲线滤镜
    public static GPUImageFilter getFilterEffect(int GPUFlag, Context context) {

        // Starts as a tone-curve filter so that cases 1–14 only need to load a curve into it. Case
        // 0 replaces it with a plain GPUImageFilter, and any other flag returns the tone curve
        // with no curve file loaded. This local variable hides the static field, so this method
        // leaves the value getFilter returns untouched.
        GPUImageFilter filter = new GPUImageToneCurveFilter();
        switch (GPUFlag) {
            case 0:
                filter = new GPUImageFilter();
                break;
            // Each curve case opens a raw resource stream and passes it to the filter, which reads
            // the curve data from it. The resource id alone decides the look, and the flag order
            // must match getFilterEffectName.
            case 1:
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.aimei));
                break;
            case 2:
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.danlan));
                break;
            case 3:
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.danhuang));
                break;
            case 4:
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.fugu));
                break;
            case 5:
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.gaoleng));
                break;
            case 6:
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.huaijiu));
                break;
            case 7:
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.jiaopian));
                break;
            case 8:
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.keai));
                break;
            case 9:
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.lomo));
                break;
            case 10:
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.morenjiaqiang));
                break;
            case 11:
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.nuanxin));
                break;
            case 12:
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.qingxin));
                break;
            case 13:
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.rixi));
                break;
            case 14:
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.wennuan));
                break;
        }
        return filter;
    }

    /**
     * Labels the presets of getFilterEffect. Unlike getFilterName it has a default branch, so an
     * unknown flag gives an empty string rather than an earlier label, but it still overwrites the
     * shared typeName.
     */
    public static String getFilterEffectName(int GPUFlag) {
        switch (GPUFlag) {
            case 0:
                typeName = "原图";
                break;
            case 1:
                typeName = "暧昧";
                break;
            case 2:
                typeName = "淡蓝";
                break;
            case 3:
                typeName = "淡黄";
                break;
            case 4:
                typeName = "复古";
                break;
            case 5:
                typeName = "高冷";
                break;
            case 6:
                typeName = "怀旧";
                break;
            case 7:
                typeName = "胶片";
                break;
            case 8:
                typeName = "可爱";
                break;
            case 9:
                typeName = "lomo";
                break;
            case 10:
                typeName = "假象";
                break;
            case 11:
                typeName = "暖心";
                break;
            case 12:
                typeName = "清新";
                break;
            case 13:
                typeName = "日系";
                break;
            case 14:
                typeName = "温暖";
                break;
            default:
                typeName = "";
                break;
        }
        return typeName;
    }
    
    // 输出一个被美颜过的图片
    public static Bitmap getGPUImageFromAssets(Context context, GPUImage mGPUImage,
                                               int FilterFlag, Bitmap mBitmap) {
        // A new GPUImage is created here and assigned to the parameter, so only this call's copy
        // of the reference changes; the caller's variable still points to whatever it passed in.
        mGPUImage = new GPUImage(context);
        mGPUImage.setImage(mBitmap);
        // Order matters: the source image and the filter are set first, then
        // getBitmapWithFilterApplied renders them and returns the result as a bitmap.
        mGPUImage.setFilter(getFilterEffect(FilterFlag, context));
        
        return mGPUImage.getBitmapWithFilterApplied();
    }
    
    /**
     * Downloads and decodes an image. Returns null when the URL is malformed, when connecting or
     * reading throws, or when the bytes are not a decodable image. The cast also makes a non-HTTP
     * URL such as file: throw ClassCastException, which the catch below absorbs.
     */
    public static Bitmap getGPUImageFromURL(String url) {
        Bitmap mBitmap = null;
        try {
            URL myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            // getContentLength already opens the connection, so the connect() that follows does
            // nothing further; it returns -1 when the server sends no length.
            int length = conn.getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream(); // 获取数据流
            // 建立缓存区，长度未知时使用默认大小
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            // decodeStream yields null instead of throwing when the bytes are not an image, so the
            // caller cannot tell this case from a caught exception.
            mBitmap = BitmapFactory.decodeStream(bis); // 转换为Bitmap
            // Closing bis also closes the stream it wraps, so the close of is that follows has no
            // further effect.
            bis.close(); // 关闭缓存区
            is.close(); // 关闭数据流
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBitmap;
    }
    
    /**
     * Only stores the value, which affects filters built by later getFilter(11) calls. For
     * example, changeSaturation(2) followed by getFilter(11) builds a saturation filter with 2.0f.
     */
    public static void changeSaturation(int value) {
        saturation = value;
    }
}
