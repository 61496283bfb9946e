/* 替身：QQ SDK保存的应用Context */
package com.tencent.open.utils;

import android.content.Context;

public class Global {
    public static Context context;

    public static Context getContext() {
        return context;
    }
}
