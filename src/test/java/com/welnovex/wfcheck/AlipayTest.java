/*
 * Checks Alipay payment handling. A payment started from the page answers {success:true} at once,
 * then shows a failure toast and notifies the page. An H5 cashier URL is intercepted, loads its
 * return_url, and tells the page only when the status is 9000.
 */
package com.welnovex.wfcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AlipayTest extends AppTestBase {
    @After
    public void unpaid() {
        // Resets the status to "4000" after each test, so one test's status does not leak into the
        // next.
        PayTask.resultStatus = "4000";
    }

    @Test
    public void payFromWebToastsResultAndTellsPage() throws Exception {
        start();
        call("alipayPayFromWeb", "app_id=1&biz_content=x");
        // The page gets its answer before the payment result arrives.
        assertEquals("{success:true}", sent().getString("responseData"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付宝支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("notifyPayResult", sent().getString("handlerName"));
    }

    @Test
    public void h5PayLoadsReturnUrlAndTellsPageOnlyOn9000() throws Exception {
        String returnUrl = "http://127.0.0.1/order/back";
        String pay = "https://mclient.alipay.com/cashier/mobilepay.htm?return_url=http%3A%2F%2F127.0.0.1%2Forder%2Fback";
        start();
        assertTrue(activity.bridgeWebViewClient.shouldOverrideUrlLoading(activity.webView, pay));
        waitFor(() -> returnUrl.equals(lastUrl()));
        // After a short wait the return URL must still be the last load, so a non-9000 status sent
        // no notifyPayResult.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(returnUrl, lastUrl());

        PayTask.resultStatus = "9000";
        activity.webView.loadUrl("about:blank");
        assertTrue(activity.bridgeWebViewClient.shouldOverrideUrlLoading(activity.webView, pay));
        // 回调在其他线程：先加载返回地址，再通知网页
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // Polls up to 100 times 50 ms until the main looper holds work posted from the payment
            // thread.
            Thread.sleep(50);
        }
        Thread.sleep(300);
        // Runs the two posted tasks one at a time so their order can be checked.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(returnUrl, lastUrl());
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("notifyPayResult", sent().getString("handlerName"));
    }
}
