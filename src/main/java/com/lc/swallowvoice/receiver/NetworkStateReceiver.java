/*
 * Turns every broadcast it receives into a new NetWorkEvent on the default EventBus, without
 * reading the intent, so subscribers must check the network state themselves.
 */
package com.lc.swallowvoice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lc.swallowvoice.eventbus.NetWorkEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态变化广播, 通知界面刷新网络提示
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new NetWorkEvent());
    }
}
