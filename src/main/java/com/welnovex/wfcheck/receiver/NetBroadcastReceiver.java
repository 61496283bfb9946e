/*
 * Turns connectivity broadcasts into a network type, or -1 when there is no connected active
 * network. It passes that value to onNetChange of the activity captured at construction.
 */
package com.welnovex.wfcheck.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.client.core.base.BaseActivity;

/**
 * 网络状态监听：把当前网络状态交给创建它的BaseActivity
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    /**
     * Captured once, so the receiver must be created after the target activity's onCreate has set
     * current.
     */
    private final BaseActivity activity = BaseActivity.current;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) || activity == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        activity.onNetChange(info != null && info.isConnected() ? info.getType() : -1);
    }
}
