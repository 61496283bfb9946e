/* 替身：QQ SDK的QQAuth：登录代理和令牌 */
package com.tencent.connect.auth;

public class QQAuth {
    public AuthAgent authAgent;
    public QQToken token;

    public QQAuth(String appId) {
        token = new QQToken(appId);
        authAgent = new AuthAgent(token);
    }
}
