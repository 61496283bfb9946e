/*
 * Tests WeChat login and payment through the entry activities. The page's login URL starts WeChat
 * with a SendAuth request, and WXEntryActivity takes the auth response and forwards an intent,
 * which the test hands to the main activity. The main activity exchanges the code for a token and
 * profile from the base class answers and sends the login JSON to the page. For payment, the
 * page's wxPayFromWeb call becomes a PayReq for the installed WeChat. WXPayEntryActivity's result
 * is passed back through onNewIntent, which notifies the page on success, stays silent on cancel
 * and shows a dialog on error.
 */
package com.welnovex.wfcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import uni.UNIF880F33.wxapi.WXEntryActivity;
import uni.UNIF880F33.wxapi.WXPayEntryActivity;

public class WeChatTest extends AppTestBase {
    @Test
    public void loginAnswerEndsInPageLoginJson() throws Exception {
        // The answers for the token exchange and user info paths supply the token, openid,
        // nickname, avatar and union id used in the expected JSON.
        answers.put("/sns/oauth2/access_token", "{\"access_token\":\"WAT\",\"openid\":\"WOID\"}");
        answers.put("/sns/userinfo", "{\"nickname\":\"微信用户\",\"headimgurl\":\"http://img/w.png\",\"unionid\":\"WU\"}");
        start();
        assertTrue(activity.bridgeWebViewClient.shouldOverrideUrlLoading(activity.webView, "https://example.com/wx/tips/login"));
        // The request is rebuilt from the started intent's extras so its scope can be read.
        SendAuth.Req req = new SendAuth.Req(shadowOf(activity).getNextStartedActivity().getExtras());
        assertEquals("snsapi_userinfo", req.scope);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp cancelled = new SendAuth.Resp();
        // errCode -2 is the user cancelling. The entry activity only finishes and forwards
        // nothing.
        cancelled.errCode = -2;
        entry.onResp(cancelled);
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());

        entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "CODE";
        // entry is reassigned above, so this final copy lets the lambda refer to the second entry
        // activity.
        WXEntryActivity answered = entry;
        entry.onResp(resp);
        // The forwarding intent is started later rather than inside onResp, so the test polls for
        // it.
        waitFor(() -> shadowOf(answered).peekNextStartedActivity() != null);
        // The forwarded intent is handed to the main activity by hand, as if it had been brought
        // to the front.
        activity.onNewIntent(shadowOf(entry).getNextStartedActivity());
        // The second-to-last request carries the code, which places the token exchange right
        // before the user info request.
        assertTrue(asked.get(asked.size() - 2).contains("code=CODE"));
        // appId is the fixed configured value, while openId, accessToken, unionId and the profile
        // come from the two answers.
        assertEquals("{\"loginType\":\"wx_app\",\"appId\":\"wx_app_id_placeholder\",\"openId\":\"WOID\",\"accessToken\":\"WAT\","
                + "\"unionId\":\"WU\",\"nickname\":\"微信用户\",\"avatarUrl\":\"http:\\/\\/img\\/w.png\"}", sent().getString("data"));
    }

    @Test
    public void payRequestSendsPayReq() throws Exception {
        // 扮演已安装的微信
        PackageInfo wechat = new PackageInfo();
        // An installed WeChat package whose meta-data names a pay entry class, so that the payment
        // path can hand the request to it.
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.Pay");
        shadowOf(context.getPackageManager()).installPackage(wechat);
        start();
        call("wxPayFromWeb", "{\"partnerid\":\"P\",\"prepayid\":\"PP\",\"package\":\"Sign=WXPay\",\"nonceStr\":\"N\","
                + "\"timeStamp\":\"1\",\"sign\":\"S\"}");
        // The page gets the unquoted literal {success:true} once the PayReq has been sent.
        assertEquals("{success:true}", sent().getString("responseData"));
        PayReq req = new PayReq();
        // fromBundle reads the PayReq fields back from the extras WeChat was started with.
        req.fromBundle(shadowOf(activity).getNextStartedActivity().getExtras());
        assertEquals("PP", req.prepayId);
        assertEquals("S", req.sign);
        // A call with only partnerid produces {success:false} instead of a pay request.
        call("wxPayFromWeb", "{\"partnerid\":\"P\"}");
        assertEquals("{success:false}", sent().getString("responseData"));
    }

    /**
     * Builds a pay entry activity and feeds it a PayResp with the given code. The entry must
     * finish, and the intent it started for the main activity is returned.
     */
    private Intent payAnswer(int errCode) {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        return shadowOf(entry).getNextStartedActivity();
    }

    @Test
    public void payAnswerTellsPageOrShowsDialog() throws Exception {
        start();
        // Code 0 notifies the page, -2 shows nothing, and -1 shows a dialog that includes the
        // code.
        activity.onNewIntent(payAnswer(0));
        assertEquals("notifyPayResult", sent().getString("handlerName"));
        activity.onNewIntent(payAnswer(-2));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        activity.onNewIntent(payAnswer(-1));
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("提示", dialog.getTitle().toString());
        assertEquals("支付未完成，错误码：-1", dialog.getMessage().toString());
    }
}
