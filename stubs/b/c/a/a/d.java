/* 替身：JS桥库的回调接口（混淆名） */
package b.c.a.a;

public interface d {
    void a(String data);
}
