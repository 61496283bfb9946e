/* 替身：JS桥库的WebViewClient（混淆名） */
package b.c.a.a;

import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class c_2 extends WebViewClient {
    public BridgeWebView a;

    public c_2(BridgeWebView webView) {
        this.a = webView;
    }
}
