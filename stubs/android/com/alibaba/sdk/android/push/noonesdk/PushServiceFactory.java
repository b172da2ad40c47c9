/* Plain stand-in for Alibaba Cloud push's PushServiceFactory (not served by any registry; no push
   server here): one CloudPushService per process whose device id is a random UUID without dashes,
   made once. */
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

import java.util.UUID;

public class PushServiceFactory {
    private static final String DEVICE_ID = UUID.randomUUID().toString().replace("-", "");

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public String getDeviceId() {
            return DEVICE_ID;
        }
    };

    private PushServiceFactory() {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
