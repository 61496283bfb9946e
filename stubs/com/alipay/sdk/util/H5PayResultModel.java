/* 替身：支付宝SDK的H5支付结果：返回地址和结果码 */
package com.alipay.sdk.util;

public class H5PayResultModel {
    private final String returnUrl;
    private final String resultCode;

    public H5PayResultModel(String returnUrl, String resultCode) {
        this.returnUrl = returnUrl;
        this.resultCode = resultCode;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getResultCode() {
        return resultCode;
    }
}
