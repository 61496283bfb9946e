/* 替身：JS桥库的_fetchQueue回调（混淆名）：处理网页消息队列 */
package b.c.a.a;

import android.util.Log;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class b_2 implements d {
    private final BridgeWebView webView;

    public b_2(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void a(String data) {
        JSONArray messages;
        try {
            messages = new JSONArray(data);
        } catch (JSONException | NullPointerException e) {
            Log.e("wfcheck", "消息队列格式有误：" + data);
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message == null) {
                continue;
            }
            if (message.has("responseId")) {
                // 网页对Java调用的回复
                d callback = webView.b.remove(message.optString("responseId"));
                if (callback != null) {
                    callback.a(message.optString("responseData"));
                }
                continue;
            }
            final String callbackId = message.optString("callbackId");
            d responder = new d() {
                @Override
                public void a(String responseData) {
                    if (callbackId.isEmpty()) {
                        return;
                    }
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        response.put("responseData", responseData);
                    } catch (JSONException e) {
                        Log.e("wfcheck", "bridge response", e);
                    }
                    webView.dispatch(response);
                }
            };
            a_2 handler = webView.handlers.get(message.optString("handlerName"));
            if (handler == null) {
                handler = webView.defaultHandler;
            }
            if (handler != null) {
                handler.a(message.optString("data"), responder);
            }
        }
    }
}
