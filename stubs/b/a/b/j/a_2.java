/* 替身：支付宝SDK的H5支付结果（混淆名）：a返回地址，b结果码 */
package b.a.b.j;

public class a_2 {
    public String a;
    public String b;

    public a_2(String returnUrl, String resultCode) {
        a = returnUrl;
        b = resultCode;
    }
}
