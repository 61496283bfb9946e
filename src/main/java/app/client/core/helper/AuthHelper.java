/*
 * Sends login data and payment completion to the web page through the JS bridge. loginInfo must be
 * set before notifyLogin, which copies its seven fields into a JSON object for the page's
 * notifyLogin handler; notifyPayResult only signals the page.
 */
package app.client.core.helper;

import android.util.Log;

import app.client.core.model.LoginInfo;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信/QQ登录与支付结果通知网页
 */
public class AuthHelper {
    public LoginInfo loginInfo;
    private final BridgeWebView webView;

    public AuthHelper(BridgeWebView webView) {
        this.webView = webView;
    }

    /* 把登录信息交给网页的notifyLogin */
    public void notifyLogin() {
        JSONObject json = new JSONObject();
        try {
            json.put("loginType", loginInfo.loginType);
            json.put("appId", loginInfo.appId);
            json.put("openId", loginInfo.openId);
            json.put("accessToken", loginInfo.accessToken);
            json.put("unionId", loginInfo.unionId);
            json.put("nickname", loginInfo.nickname);
            json.put("avatarUrl", loginInfo.avatarUrl);
        } catch (JSONException e) {
            // The JSON is still sent below, holding whatever fields were put before the failure.
            Log.e("wfcheck", "登录信息转换失败", e);
        }
        // A null callback means the page's answer is not awaited.
        webView.callHandler("notifyLogin", json.toString(), null);
    }

    /* 支付结束，通知网页重新查询订单 */
    public void notifyPayResult() {
        webView.callHandler("notifyPayResult", "", null);
    }
}
