/*
 * Pays an order string from the server with Alipay's PayTask on a new thread, then posts a toast
 * with the outcome back to the main looper, where UI calls belong.
 */
package com.sellara.gx.wtsm.utils.zhifu;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.sellara.gx.wtsm.utils.ToastUtil;

import java.util.Map;

/**
 * Pays an order string from the server with Alipay and tells the user how it went.
 */
public class MyALipayUtils {

    public void toALiPay(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a resultStatus of "9000" shows the success text; any other status,
                        // or none at all, shows the not-completed text.
                        ToastUtil.show(activity, "9000".equals(result.get("resultStatus")) ? "支付成功" : "支付未完成");
                    }
                });
            }
        }).start();
    }

    public static class ALiPayBuilder {
        public MyALipayUtils build() {
            return new MyALipayUtils();
        }
    }
}
