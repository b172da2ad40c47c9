/*
 * Handles a failed server response: code 1299 opens WxLoginActivity, and any other code shows msg
 * as a toast.
 */
package com.sellara.gx.wtsm.utils;

import android.content.Context;
import android.content.Intent;

import com.sellara.gx.wtsm.activity.wode.WxLoginActivity;

public class RequestFailedUtil {
    public static void failedManage(final Context c, String code, String msg){
        if("1299".equals(code)){
            Intent in=new Intent(c, WxLoginActivity.class);
            // c may be a non-Activity Context, and starting an activity from one without NEW_TASK
            // throws.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(in);
        }else{
            ToastUtil.show(c,msg);
        }
    }
}
