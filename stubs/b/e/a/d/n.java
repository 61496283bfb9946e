/* 替身：QQ SDK的登录令牌（混淆名）：a_4应用id，b_4 access token */
package b.e.a.d;

public class n {
    public String a_4;
    public String b_4;
    public String openId;
    public long expireTime;

    public n(String appId) {
        a_4 = appId;
    }

    /* 令牌是否有效 */
    public boolean c() {
        return b_4 != null && System.currentTimeMillis() < expireTime;
    }
}
