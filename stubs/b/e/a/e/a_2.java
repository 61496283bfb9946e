/* 替身：QQ SDK的开放API基类（混淆名）：a_4令牌，b()请求参数，a_3请求 */
package b.e.a.e;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import b.e.a.d.n;

import org.json.JSONObject;

public class a_2 {
    public static boolean e;
    public static String c;
    public static String b_4;
    public static String d_3;
    public n a_4;

    public a_2(n token) {
        a_4 = token;
    }

    public Bundle b() {
        Bundle params = new Bundle();
        params.putString("access_token", a_4.b_4);
        params.putString("oauth_consumer_key", a_4.a_4);
        params.putString("openid", a_4.openId);
        return params;
    }

    /* 一次图谱请求，QQ服务器的回复在主线程交给回调 */
    public class a_3 {
        public String path;
        public Bundle params;
        private final b.e.d.b_2 listener;

        public a_3(b.e.d.b_2 listener) {
            this.listener = listener;
        }

        public void a(final JSONObject answer) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.c(answer);
                }
            });
        }
    }
}
