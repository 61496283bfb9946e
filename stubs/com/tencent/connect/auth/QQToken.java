/* 替身：QQ SDK的登录令牌 */
package com.tencent.connect.auth;

public class QQToken {
    public String appId;
    public String accessToken;
    public String openId;
    public long expireTime;

    public QQToken(String appId) {
        this.appId = appId;
    }

    /* 令牌是否有效 */
    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expireTime;
    }
}
