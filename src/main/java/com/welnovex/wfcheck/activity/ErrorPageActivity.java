/*
 * Shown while there is no network. It registers a NetBroadcastReceiver and, on the first report of
 * a connection, releases its receivers, starts MainActivity and closes itself.
 */
package com.welnovex.wfcheck.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import app.client.core.base.BaseActivity;

import com.welnovex.wfcheck.receiver.NetBroadcastReceiver;

import uni.UNIF880F33.R;

/**
 * 网络不可用页面，网络恢复后回到首页
 */
public class ErrorPageActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_page);
        // Starts as disconnected until a broadcast reports otherwise.
        netState = -1;
        // 网络状态监听
        NetBroadcastReceiver netReceiver = new NetBroadcastReceiver();
        // Built after super.onCreate has set BaseActivity.current to this page, so the receiver
        // reports here. It is stored by name so unregisterReceivers can release it.
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        receivers.put("netReceiver", netReceiver);
    }

    @Override
    public void onNetChange(int netState) {
        this.netState = netState;
        if (isNetConnected()) {
            // Released before leaving, so no later broadcast reaches this finished page.
            unregisterReceivers();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
