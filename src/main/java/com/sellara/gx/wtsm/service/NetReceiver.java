package com.sellara.gx.wtsm.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellara.gx.wtsm.model.eventbean.NetEvent;
import com.sellara.gx.wtsm.utils.NetUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the screens through EventBus whether a network is connected after each connectivity change.
 */
public class NetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new NetEvent(NetUtils.isConnected(context)));
    }
}
