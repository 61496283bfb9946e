/* 替身：QQ SDK的回调接口（混淆名）：a取消，b出错，c完成 */
package b.e.d;

public interface b_2 {
    void a();

    void b(d error);

    void c(Object response);
}
