/* 替身：QQ SDK初始化时的上报（混淆名），这里什么也不做 */
package b.e.b.e;

import android.content.Context;

public class g {
    public static void b(Context context, String appId) {
    }
}
