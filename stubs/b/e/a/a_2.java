/* 替身：QQ SDK的UnionId API（混淆名） */
package b.e.a;

public class a_2 extends b.e.a.e.a_2 {
    public a_2(b.e.a.d.n token) {
        super(token);
    }
}
