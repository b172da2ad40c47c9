/* Plain stand-in for AMap search's AMapException (AMap's servers cannot be reached here): an
   exception carrying a message, plus the result codes GeocodeSearch's plain stand-in reports
   (1000 success; the failure codes match the texts the app's ToastUtil shows for them). */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** 未知错误: the platform geocoder failed in an unexpected way. */
    public static final int CODE_AMAP_CLIENT_UNKNOWN_ERROR = 1900;
    /** 无效的参数: empty query or out-of-range coordinates. */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
    /** IO 操作异常: the platform geocoder threw an IOException (e.g. no backend or network). */
    public static final int CODE_AMAP_CLIENT_IO_EXCEPTION = 1902;

    public AMapException(String errorMessage) {
        super(errorMessage);
    }
}
