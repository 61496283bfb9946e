/* 替身：支付宝SDK的环境设置（混淆名） */
package b.a.b.a;

public class a_2 {
    public static a_3 a = a_3.ONLINE;

    public enum a_3 {
        ONLINE,
        SANDBOX
    }
}
