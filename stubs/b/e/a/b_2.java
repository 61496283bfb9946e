/* 替身：QQ SDK的用户信息API（混淆名） */
package b.e.a;

public class b_2 extends b.e.a.e.a_2 {
    public b_2(b.e.a.d.n token) {
        super(token);
    }
}
