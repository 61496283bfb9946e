/* 替身：QQ SDK初始化时的上报，这里什么也不做 */
package com.tencent.open.utils;

import android.content.Context;

public class InitReporter {
    public static void report(Context context, String appId) {
    }
}
