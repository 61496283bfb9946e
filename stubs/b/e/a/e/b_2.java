/* 替身：QQ SDK的回调管理（混淆名）：按动作保存回调，取出一次 */
package b.e.a.e;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    private static final b_2 instance = new b_2();
    private final Map<String, b.e.d.b_2> listeners = new HashMap<>();

    public static b_2 a() {
        return instance;
    }

    public synchronized b.e.d.b_2 b(String action) {
        return listeners.remove(action);
    }

    public synchronized void c(String action, b.e.d.b_2 listener) {
        listeners.put(action, listener);
    }
}
