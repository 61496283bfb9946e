/* 替身：QQ SDK的QQAuth（混淆名）：a登录代理，b_4令牌 */
package b.e.a.d;

public class m {
    public o a;
    public n b_4;

    public m(String appId) {
        b_4 = new n(appId);
        a = new o(b_4);
    }
}
