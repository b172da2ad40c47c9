/* Plain stand-in for Alibaba Cloud push's CloudPushService (not served by any registry; no push
   server here): only the device id the app sends with its login requests. */
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    String getDeviceId();
}
