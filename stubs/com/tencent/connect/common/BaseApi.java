/* 替身：QQ SDK的开放API基类：令牌、请求参数和一次请求的回调 */
package com.tencent.connect.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

public class BaseApi {
    public static boolean isOEM;
    public static String installChannel;
    public static String registerChannel;
    public static String businessId;
    public QQToken token;

    public BaseApi(QQToken token) {
        this.token = token;
    }

    /**
     * Adds only token, app id and openid; the QQ SDK also adds format and device status
     * parameters.
     */
    public Bundle composeCGIParams() {
        Bundle params = new Bundle();
        params.putString("access_token", token.accessToken);
        params.putString("oauth_consumer_key", token.appId);
        params.putString("openid", token.openId);
        return params;
    }

    /* 一次图谱请求，QQ服务器的回复在主线程交给回调 */
    public class TempRequestListener {
        public String path;
        public Bundle params;
        private final IUiListener listener;

        public TempRequestListener(IUiListener listener) {
            this.listener = listener;
        }

        public void onComplete(final JSONObject answer) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(answer);
                }
            });
        }
    }
}
