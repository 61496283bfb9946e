/* 替身：JS桥库的_fetchQueue回调：处理网页消息队列 */
package com.github.lzyzsd.jsbridge;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchQueueCallback implements CallBackFunction {
    private final BridgeWebView webView;

    public FetchQueueCallback(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCallBack(String data) {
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
                CallBackFunction callback = webView.responseCallbacks.remove(message.optString("responseId"));
                if (callback != null) {
                    callback.onCallBack(message.optString("responseData"));
                }
                continue;
            }
            final String callbackId = message.optString("callbackId");
            CallBackFunction responder = new CallBackFunction() {
                @Override
                public void onCallBack(String responseData) {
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
            BridgeHandler handler = webView.handlers.get(message.optString("handlerName"));
            if (handler == null) {
                handler = webView.defaultHandler;
            }
            if (handler != null) {
                handler.handler(message.optString("data"), responder);
            }
        }
    }
}
