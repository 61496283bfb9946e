/*
 * Runs a background loop that fetches version.json from the server; while the request fails, it
 * waits RETRY_INTERVAL and tries again. On the first success it posts message 0x03E9 if an earlier
 * attempt had failed. It then posts 0x03E8 with the raw JSON when the server's versionCode is
 * above the installed one, and exits. Setting stopped or interrupting the thread ends the loop
 * early.
 */
package app.client.core.helper;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.client.core.util.AppConfig;
import app.client.core.util.HttpUtils;
import app.client.core.util.PackageUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检查线程：服务器有新版本时通知升级；服务器连不上时隔一段时间重试，恢复后通知重新加载首页
 */
public class VersionCheckThread extends Thread {
    /* 重试间隔（毫秒） */
    public static final long RETRY_INTERVAL = 3000;

    /**
     * Volatile so that a stop requested from another thread is seen by the loop.
     */
    public volatile boolean stopped;
    private final Context context;
    private final Handler handler;

    public VersionCheckThread(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        boolean failed = false;
        while (!stopped) {
            String body;
            try {
                body = HttpUtils.get(AppConfig.serverAddress + "/assets/app/version.json");
            } catch (IOException e) {
                Log.d("wfcheck", "版本检查失败：" + e);
                failed = true;
                try {
                    Thread.sleep(RETRY_INTERVAL);
                } catch (InterruptedException ie) {
                    // An interrupt during the wait ends the thread without sending any message.
                    return;
                }
                continue;
            }
            // A stop requested during the request suppresses both messages.
            if (stopped) {
                return;
            }
            if (failed) {
                // 服务器恢复，重新加载首页
                handler.sendEmptyMessage(0x03E9);
            }
            try {
                // Only a strictly higher code counts: server 5 against installed 5 posts nothing.
                if (new JSONObject(body).getInt("versionCode") > PackageUtils.getPackageInfo(context).versionCode) {
                    handler.obtainMessage(0x03E8, body).sendToTarget();
                }
            } catch (JSONException e) {
                Log.e("wfcheck", "版本信息格式有误：" + body, e);
            }
            return;
        }
    }
}
