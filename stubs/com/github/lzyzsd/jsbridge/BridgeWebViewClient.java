/* 替身：JS桥库的WebViewClient */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

/**
 * Overrides nothing; JsBridge's client handles bridge URLs and injects the bridge script.
 */
public class BridgeWebViewClient extends WebViewClient {
    public BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }
}
