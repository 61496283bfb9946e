/* 替身：QQ SDK的登录代理：保存回调，打开QQ登录界面，结果回到onActivityResult */
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Intent;

import com.tencent.connect.common.UIListenerManager;
import com.tencent.open.utils.SystemUtils;
import com.tencent.tauth.IUiListener;

public class AuthAgent {
    private final QQToken token;

    public AuthAgent(QQToken token) {
        this.token = token;
    }

    /**
     * Ignores qrcode, fragment and forceQrLogin, which the QQ SDK's login uses.
     */
    public int doLogin(Activity activity, String scope, IUiListener listener, boolean qrcode, Object fragment, boolean forceQrLogin) {
        UIListenerManager.getInstance().setListenerWithAction(SystemUtils.getActionFromRequestcode(11101), listener);
        Intent intent = new Intent().setPackage("com.tencent.mobileqq")
                .putExtra("key_action", "action_login")
                .putExtra("scope", scope)
                .putExtra("appid", token.appId);
        activity.startActivityForResult(intent, 11101);
        return 0;
    }
}
