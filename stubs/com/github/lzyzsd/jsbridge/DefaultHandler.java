/* 替身：JS桥库的默认处理器，处理没有注册处理器的消息 */
package com.github.lzyzsd.jsbridge;

import android.util.Log;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        Log.i("wfcheck", "没有对应处理器的消息：" + data);
        // Replies {success:false}; JsBridge's DefaultHandler replies a fixed text instead.
        function.onCallBack("{success:false}");
    }
}
