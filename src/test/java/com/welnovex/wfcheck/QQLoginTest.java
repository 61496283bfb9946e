/*
 * Tests the QQ login flow. A page URL for QQ login makes the activity start QQ with request code
 * 11101, and the test answers through onActivityResult. The graph requests then collect in the
 * static HttpUtils.requests list, where the test answers them by hand. qqAnswers holds the shared
 * setup, and the tests check page messages, toasts and token state. Order matters: request 0 (user
 * info) is answered before request 1 (union id), and the main looper is idled after each answer
 * because the stub posts replies to it.
 */
package com.welnovex.wfcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.open.utils.HttpUtils;
import com.welnovex.wfcheck.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class QQLoginTest extends AppTestBase {
    /* 打开QQ登录，QQ以resultCode和登录结果答复 */
    private void qqAnswers(int resultCode, int errorCode) {
        start();
        // requests is a static list that lives across tests, so it is cleared before each login to
        // make indexes 0 and 1 refer to this login.
        HttpUtils.requests.clear();
        // A true result means the client handles the login URL itself instead of letting the
        // WebView load it.
        assertTrue(activity.bridgeWebViewClient.shouldOverrideUrlLoading(activity.webView, "https://example.com/login/qq"));
        assertEquals(11101, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // The extras imitate QQ's answer. An error code of 0 is taken as success, and key_response
        // carries the token, the expiry in seconds and the openid.
        Intent data = new Intent().putExtra("key_action", "action_login").putExtra("key_error_code", errorCode)
                .putExtra("key_error_msg", "授权失败")
                .putExtra("key_response", "{\"access_token\":\"AT\",\"expires_in\":\"7776000\",\"openid\":\"OID\"}");
        activity.onActivityResult(11101, resultCode, data);
    }

    @Test
    public void loginEndsInPageLoginJson() throws Exception {
        qqAnswers(Activity.RESULT_OK, 0);
        assertEquals(2, HttpUtils.requests.size());
        assertEquals("user/get_simple_userinfo", HttpUtils.requests.get(0).path);
        assertEquals("AT", HttpUtils.requests.get(0).params.getString("access_token"));
        HttpUtils.requests.get(0).onComplete(new JSONObject("{\"nickname\":\"小明\",\"figureurl_qq_1\":\"http://img/q.png\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the user info is answered, the page is sent back to the home URL before the union
        // id arrives.
        assertEquals(activity.urlProvider.getHomeUrl(), lastUrl());
        // The union id answer completes the data, and only then is notifyLogin sent to the page.
        HttpUtils.requests.get(1).onComplete(new JSONObject("{\"unionid\":\"UID\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject message = sent();
        assertEquals("notifyLogin", message.getString("handlerName"));
        // The slashes appear as \/ because JSONObject.toString escapes '/'. appId is empty in the
        // login JSON for QQ.
        assertEquals("{\"loginType\":\"qq_app\",\"appId\":\"\",\"openId\":\"OID\",\"accessToken\":\"AT\",\"unionId\":\"UID\","
                + "\"nickname\":\"小明\",\"avatarUrl\":\"http:\\/\\/img\\/q.png\"}", message.getString("data"));
    }

    @Test
    public void errorOrCancelSendsNoLogin() {
        qqAnswers(Activity.RESULT_OK, 100044);
        assertEquals("QQ登录失败：授权失败", ShadowToast.getTextOfLatestToast());
        qqAnswers(Activity.RESULT_CANCELED, 0);
        assertEquals("已取消QQ登录", ShadowToast.getTextOfLatestToast());
        // qqAnswers clears the list on every call, so this checks only that the cancelled login
        // made no graph requests.
        assertTrue(HttpUtils.requests.isEmpty());
        assertEquals(activity.urlProvider.getHomeUrl(), lastUrl());
    }

    @Test
    public void logoutSignsOut() {
        qqAnswers(Activity.RESULT_OK, 0);
        // expires_in 7776000 seconds becomes now + 7776000 × 1000 ms in setAccessToken, so the
        // session is valid right after login.
        assertTrue(MainActivity.tencentInstance.getQQToken().isSessionValid());
        activity.bridgeWebViewClient.shouldOverrideUrlLoading(activity.webView, "https://example.com/logout");
        // After the logout URL the token must no longer be valid. The stub's logout clears the
        // access token and sets expireTime to 0.
        assertFalse(MainActivity.tencentInstance.getQQToken().isSessionValid());
    }
}
