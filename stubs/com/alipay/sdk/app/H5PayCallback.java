/* 替身：支付宝SDK的H5支付回调 */
package com.alipay.sdk.app;

public interface H5PayCallback {
    void onPayResult(b.a.b.j.a_2 result);
}
