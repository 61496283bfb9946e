/* 替身：QQ SDK的入口对象Tencent，只保存登录令牌 */
package com.tencent.tauth;

import android.content.Context;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;

public class Tencent {
    public static Tencent instance;
    public QQAuth qqAuth;

    public Tencent(String appId, Context context) {
        qqAuth = new QQAuth(appId);
    }

    /* SDK是否可用 */
    public static boolean isAvailable(Context context, String appId) {
        return context != null && appId != null;
    }

    public QQToken getQQToken() {
        return qqAuth.token;
    }

    /* 退出登录 */
    public void logout() {
        QQToken token = qqAuth.token;
        token.accessToken = null;
        token.openId = null;
        token.expireTime = 0;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqAuth.token.accessToken = accessToken;
        qqAuth.token.expireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void setOpenId(String openId) {
        qqAuth.token.openId = openId;
    }
}
