/* 替身：JS桥库的默认处理器（混淆名），处理没有注册处理器的消息 */
package b.c.a.a;

import android.util.Log;

public class e implements a_2 {
    @Override
    public void a(String data, d callback) {
        Log.i("wfcheck", "没有对应处理器的消息：" + data);
        callback.a("{success:false}");
    }
}
