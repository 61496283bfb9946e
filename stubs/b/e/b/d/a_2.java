/* 替身：QQ SDK的日志（混淆名），写到android.util.Log */
package b.e.b.d;

import android.util.Log;

public class a_2 {
    public static void c(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void g(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.v(tag, msg);
    }
}
