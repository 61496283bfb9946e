package com.welnovex.wfcheck;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.client.core.util.AppConfig;

import com.sun.net.httpserver.HttpServer;
import com.welnovex.wfcheck.activity.MainActivity;

import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 测试基类：本机上的服务器（应用服务器和微信API），启动MainActivity，扮演网页一方
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /* 路径 -> 答复内容；没有答复的路径返回503 */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /* 服务器收到的请求 */
    public final List<String> asked = new CopyOnWriteArrayList<>();
    public HttpServer server;
    public MainActivity activity;
    public final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Each test starts with a version answer whose versionCode is 1; a test may replace it.
        answers.put("/assets/app/version.json", "{\"versionCode\":1,\"versionName\":\"1.0\",\"apkUrl\":\"\"}");
        // Port 0 lets the system pick a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            // Answers are looked up by path only, so query strings do not change the answer,
            // though asked keeps them.
            String body = answers.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(UTF_8);
            // A length of -1 sends no body; a 503 makes HttpUtils.get throw, so the app sees a
            // failed request.
            exchange.sendResponseHeaders(body == null ? 503 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        AppConfig.serverAddress = "http://127.0.0.1:" + server.getAddress().getPort();
        // Points the WeChat token and profile requests at this server too.
        AppConfig.wxApiAddress = AppConfig.serverAddress;
    }

    @After
    public void stopServer() {
        // Stops at once without waiting for open exchanges.
        server.stop(0);
    }

    /* 像桌面图标一样启动应用 */
    public MainActivity start() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Clears activities started during launch, so tests see only those started by their own
        // actions.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return activity;
    }

    public String lastUrl() {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /* 网页一方：通过yy://交换把消息队列交给应用 */
    public void page(String messages) {
        // The first URL tells the bridge that messages are waiting; the second hands over the
        // URL-encoded JSON array as the fetched queue.
        activity.bridgeWebViewClient.shouldOverrideUrlLoading(activity.webView, "yy://__QUEUE_MESSAGE__/");
        activity.bridgeWebViewClient.shouldOverrideUrlLoading(activity.webView,
                "yy://return/_fetchQueue/" + URLEncoder.encode(messages, UTF_8));
    }

    /* 网页调用应用的处理器，回调id为cb1 */
    public void call(String handlerName, String data) throws Exception {
        // The fixed callbackId cb1 comes back as responseId in the app's answer.
        JSONObject message = new JSONObject().put("handlerName", handlerName).put("data", data).put("callbackId", "cb1");
        page("[" + message + "]");
    }

    /* 应用最后发给网页的消息 */
    public JSONObject sent() throws Exception {
        String url = lastUrl();
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
        assertTrue(url, url.startsWith(prefix));
        // Drops the prefix and the trailing "');" and removes backslash escapes, so
        // ...('{\"a\":1}'); yields {"a":1}.
        return new JSONObject(url.substring(prefix.length(), url.length() - 3).replaceAll("\\\\(.)", "$1"));
    }

    /* 点击对话框按钮 */
    public void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs the work the click posted before the test inspects the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 100 ms, about ten seconds, idling the main looper each round; the
        // assertion below fails if the condition never holds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
