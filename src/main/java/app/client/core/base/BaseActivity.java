/*
 * Keeps the latest network state and the receivers an activity registered, by name, so they can be
 * released together. onCreate publishes the instance in current, where a NetBroadcastReceiver
 * built later picks it up and reports through onNetChange.
 */
package app.client.core.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity基类：记录网络状态，管理注册的广播
 */
public class BaseActivity extends Activity {
    /* 最近创建的Activity，由它创建的NetBroadcastReceiver把网络状态交给它 */
    public static BaseActivity current;
    /* 网络状态：-1 无网络，其他为ConnectivityManager的网络类型 */
    public int netState;
    /* 已注册的广播，名称 -> 实例 */
    public Map<String, BroadcastReceiver> receivers = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }

    /* 网络变化时由NetBroadcastReceiver调用 */
    public void onNetChange(int netState) {
        this.netState = netState;
    }

    public boolean isNetConnected() {
        return netState != -1;
    }

    public void unregisterReceivers() {
        for (BroadcastReceiver receiver : receivers.values()) {
            unregisterReceiver(receiver);
        }
        // Clearing stops a second call from unregistering the same receivers again, which Android
        // rejects.
        receivers.clear();
    }
}
