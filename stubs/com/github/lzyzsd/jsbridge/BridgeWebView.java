/* 替身：JS桥库的BridgeWebView，只含本应用调用的成员 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeWebView extends WebView {
    /* 等待网页回复的回调，按id */
    public Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /* 注册的处理器，按名称 */
    public Map<String, BridgeHandler> handlers = new HashMap<>();
    public BridgeHandler defaultHandler;
    private long uniqueId = 0;

    /**
     * Unlike JsBridge, this constructor neither enables JavaScript nor sets a BridgeWebViewClient.
     */
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* 注册处理器，供网页调用 */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /* 调用网页中注册的处理器，网页的回复交给responseCallback */
    public void callHandler(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (responseCallback != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.e("wfcheck", "bridge message", e);
        }
        dispatch(message);
    }

    /* 把消息交给网页 */
    public void dispatch(JSONObject message) {
        String js = message.toString().replace("\\", "\\\\").replace("'", "\\'");
        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative('" + js + "');");
    }
}
