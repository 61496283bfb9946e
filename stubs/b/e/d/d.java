/* 替身：QQ SDK的错误（混淆名）：a错误码，b信息，c详情 */
package b.e.d;

public class d {
    public int a;
    public String b;
    public String c;

    public d(int code, String message, String detail) {
        a = code;
        b = message;
        c = detail;
    }
}
