/* 替身：支付宝SDK的PayTask（支付服务）。没有支付宝，一律答复未支付；只有测试自己可以改resultStatus */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /* 支付结果码：4000 未支付，9000 支付成功 */
    public static String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "订单未支付");
        return result;
    }

    /* 拦截支付宝H5支付地址，在其他线程通过回调答复return_url和结果码 */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, final H5PayCallback callback) {
        final H5PayResultModel result = new H5PayResultModel(Uri.parse(url).getQueryParameter("return_url"), resultStatus);
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(result);
            }
        }).start();
        // Returns true for any URL, unlike the Alipay SDK, which returns false for a URL it does
        // not intercept.
        return true;
    }
}
