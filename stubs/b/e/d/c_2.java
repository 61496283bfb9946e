/* 替身：QQ SDK的入口对象Tencent（混淆名），只保存登录令牌 */
package b.e.d;

import android.content.Context;

import b.e.a.d.m;
import b.e.a.d.n;

public class c_2 {
    public static c_2 b_4;
    public m a_4;

    public c_2(String appId, Context context) {
        a_4 = new m(appId);
    }

    /* SDK是否可用 */
    public static boolean a(Context context, String appId) {
        return context != null && appId != null;
    }

    public n b() {
        return a_4.b_4;
    }

    /* 退出登录 */
    public void c() {
        n token = a_4.b_4;
        token.b_4 = null;
        token.openId = null;
        token.expireTime = 0;
    }

    public void d(String accessToken, String expiresIn) {
        a_4.b_4.b_4 = accessToken;
        a_4.b_4.expireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void e(String openId) {
        a_4.b_4.openId = openId;
    }
}
