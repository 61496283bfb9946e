/* 替身：QQ SDK（登录服务）内联在此类中的工具方法（混淆名）。图谱请求不发往QQ服务器，而是留在requests里，由测试或运行扮演的QQ服务器回复 */
package a.b.k;

import android.content.Context;
import android.os.Bundle;

import b.e.a.d.n;

import java.util.ArrayList;
import java.util.List;

public class r {
    /* 应用Context */
    public static Context x;
    /* 等待QQ服务器回复的请求 */
    public static final List<b.e.a.e.a_2.a_3> requests = new ArrayList<>();

    public static Context d() {
        return x;
    }

    /* 请求码对应的动作 */
    public static String g(int requestCode) {
        return requestCode == 11101 ? "action_login" : null;
    }

    /* 发出图谱请求 */
    public static void S0(n token, Context context, String graphPath, Bundle params, String method,
                          b.e.a.e.a_2.a_3 request) {
        request.path = graphPath;
        request.params = params;
        requests.add(request);
    }
}
