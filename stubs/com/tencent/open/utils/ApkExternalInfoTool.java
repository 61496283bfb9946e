/* 替身：QQ SDK读取安装包渠道号的工具；本应用的安装包没有渠道号 */
package com.tencent.open.utils;

import java.io.File;

public class ApkExternalInfoTool {
    public static String readChannelId(File apk) {
        // Always null; the QQ SDK reads the channel from the APK.
        return null;
    }
}
