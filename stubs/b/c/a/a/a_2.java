/* 替身：JS桥库的处理器接口（混淆名） */
package b.c.a.a;

public interface a_2 {
    void a(String data, d callback);
}
