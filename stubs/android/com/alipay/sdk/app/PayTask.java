/* Plain stand-in for Alipay's PayTask (the Alipay SDK is not served by any registry, and billing is not
   rebuilt here): it never pays; every order comes back as cancelled by the user (resultStatus 6001). */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
