/* 替身：QQ SDK的请求码工具 */
package com.tencent.open.utils;

public class SystemUtils {
    /* 请求码对应的动作 */
    public static String getActionFromRequestcode(int requestCode) {
        // Maps only 11101; the QQ SDK maps more request codes.
        return requestCode == 11101 ? "action_login" : null;
    }
}
