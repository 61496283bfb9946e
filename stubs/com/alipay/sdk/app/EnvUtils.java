/* 替身：支付宝SDK的环境设置 */
package com.alipay.sdk.app;

public class EnvUtils {
    private static EnvEnum env = EnvEnum.ONLINE;

    public static void setEnv(EnvEnum value) {
        env = value;
    }

    public enum EnvEnum {
        ONLINE,
        SANDBOX
    }
}
