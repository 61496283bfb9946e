package com.welnovex.wfcheck.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.client.core.base.BaseActivity;
import app.client.core.helper.AuthHelper;
import app.client.core.helper.BaseUiListener;
import app.client.core.helper.PermissionHelper;
import app.client.core.helper.UrlProvider;
import app.client.core.helper.VersionCheckThread;
import app.client.core.helper.VersionChecker;
import app.client.core.model.LoginInfo;
import app.client.core.util.AppConfig;
import app.client.core.util.MarketHelper;
import app.client.core.util.PackageUtils;
import app.client.core.util.ToastHelper;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.github.lzyzsd.jsbridge.FetchQueueCallback;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.common.BaseApi;
import com.tencent.connect.common.UIListenerManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.log.SLog;
import com.tencent.open.utils.ApkExternalInfoTool;
import com.tencent.open.utils.Global;
import com.tencent.open.utils.HttpUtils;
import com.tencent.open.utils.InitReporter;
import com.tencent.open.utils.SystemUtils;
import com.tencent.open.utils.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.welnovex.wfcheck.receiver.NetBroadcastReceiver;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uni.UNIF880F33.R;

public class MainActivity extends BaseActivity {
    /**
     * Created in onCreate and set to null in onDestroy, so code that can run after teardown, such
     * as handler message 1001, must check it for null first.
     */
    public BridgeWebView webView;
    /**
     * Kept in a field so the anonymous client, which overrides URL routing, stays reachable after
     * it is installed on webView.
     */
    public BridgeWebViewClient bridgeWebViewClient;
    /**
     * Always this activity. It is stored so that anonymous listeners and dialogs can reach the
     * activity without qualifying this.
     */
    public Context activityContext;
    /**
     * Supplies the home URL loaded at start and on message 1001, and the permission check in
     * onStart. It is assigned in onCreate, which Android runs before onStart.
     */
    public UrlProvider urlProvider;
    /**
     * Built in onCreate. Handler message 1 uses it for payment toasts, and onPause dereferences it
     * to cancel a visible toast.
     */
    public ToastHelper toastHelper;
    /* 微信登录API */
    public IWXAPI wxApi;
    /* 腾讯API实例 */
    public static Tencent tencentInstance;
    /* QQ登录Listener */
    public IUiListener qqLoginListener;
    /* QQ获取UserInfoListener */
    public IUiListener qqUserInfoListener;
    /**
     * Replaced on each QQ login whose session is valid, built from the token just set on
     * tencentInstance.
     */
    public UserInfo qqUserInfo;
    /* QQ获取UnionIdListener */
    public IUiListener qqUnionIdListener;
    /* 微信/QQ相关插件助手 */
    public AuthHelper authHelper;
    /* QQ用户信息是否加载完毕 */
    public boolean qqInfoLoaded = false;
    /* QQ UnionId是否加载完毕 */
    public boolean qqUnionIdLoaded = false;

    /* app强制升级Dialog */
    public AlertDialog updateDialog;
    /* 版本检查 */
    public VersionChecker versionChecker;
    /* 进度条 */
    public ProgressBar progressBar;

    // webview上传文件
    public ValueCallback<Uri> uploadCallback;
    /**
     * Set by onShowFileChooser and cleared in onActivityResult after its one value is delivered.
     * uploadCallback is the single-Uri form, and onActivityResult serves whichever of the two is
     * non-null.
     */
    public ValueCallback<Uri[]> uploadCallbackArray;
    /**
     * Request code for the file picker. The QQ branch of onActivityResult only reacts to 11101 and
     * 10102, so a result with code 0 reaches only the file-chooser branch.
     */
    public int fileChooserRequestCode = 0x0;

    /**
     * A Handler built with no Looper argument binds to the thread that constructs the activity,
     * the main thread, so background work posts here to touch the UI. Message codes used: 1 is the
     * Alipay SDK result map, 2 is the Alipay H5 result code, 1000 (0x03E8) is a forced-upgrade
     * JSON string, and 1001 (0x03E9) reloads the home page.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                /*支付宝支付相关*/
                case 0x0001:
                    // obj is the Map returned by PayTask.payV2 on the pay thread started by
                    // alipayPayFromWeb.
                    @SuppressWarnings("unchecked")
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    String resultInfo = null;
                    String resultStatus = null;

                    if (null != map) {

                        // Keys are compared one by one, so an absent key leaves its variable null.
                        // An empty or null map therefore ends in the failure branch.
                        for (String key : map.keySet()) {
                            if (TextUtils.equals(key, "resultStatus")) {
                                resultStatus = map.get(key);
                            } else if (TextUtils.equals(key, "result")) {
                                resultInfo = map.get(key);
                            } else if (TextUtils.equals(key, "memo")) {
                                String memo = map.get(key);
                            }

                        }
                    }

                    // Only status "9000" counts as success. Any other value, including null, shows
                    // the failure toast. notifyPayResult runs in both cases so the page can
                    // re-query the order.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toastHelper.show("支付宝支付成功" + resultInfo);
                    } else {
                        toastHelper.show("支付宝支付失败" + resultInfo);
                    }
                    authHelper.notifyPayResult();
                    break;
                /*处理外部交易支付宝返回码*/
                case 0x002:
                    // obj is the result code taken from H5PayResultModel in the URL interceptor.
                    // Only "9000" notifies the page, and every other code does nothing here.
                    String payResult = msg.obj.toString();
                    if (TextUtils.equals(payResult, "9000")) {
                        authHelper.notifyPayResult();
                    }
                    break;
                /*版本强制升级*/
                case 0x03E8:
                    try {
                        // The JSON needs "apkUrl" and "versionName". A missing key throws
                        // JSONException, which is only logged, so no dialog appears.
                        JSONObject data = new JSONObject(String.valueOf(msg.obj));
                        String apkUrl = data.getString("apkUrl");
                        AlertDialog.Builder buildDialog = new AlertDialog.Builder(activityContext);
                        buildDialog.setTitle("版本升级").setIcon(R.mipmap.ic_launcher)
                                .setMessage("当前版本" + PackageUtils.getPackageInfo(activityContext).versionName +
                                        "，发现新版本" + data.getString("versionName") + "。请及时更新！")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {//添加确定按钮
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    // MarketHelper.instance is created on first use and
                                                    // then shared, the same pattern launchApp uses.
                                                    if (MarketHelper.instance == null) {
                                                        MarketHelper.instance = new MarketHelper();
                                                    }
                                                    // If openMarket throws, the catch downloads apkUrl
                                                    // through DownloadManager under the fixed name
                                                    // wfcheck.apk in the Content-Disposition it builds.
                                                    MarketHelper.instance.openMarket(activityContext, activityContext.getPackageName());
                                                } catch (Exception e) {
                                                    // 打开应用市场失败时直接下载安装包
                                                    downloadFile(MainActivity.this, apkUrl, "attachment; filename=\"wfcheck.apk\"; filename*=utf-8''wfcheck.apk", "application/vnd.android.package-archive");
                                                }
                                            }

                                        }).setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {//添加取消
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining the upgrade finishes the activity, so the app
                                        // cannot be used without updating.
                                        updateDialog.cancel();
                                        finish();
                                    }
                                });

                        // Stored in updateDialog so the Cancel listener can close this same
                        // dialog.
                        updateDialog = buildDialog.create();
                        updateDialog.show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Reloads the home page. The null check covers messages that arrive after
                // onDestroy has cleared webView.
                case 0x03E9:
                    if (webView != null) {
                        webView.loadUrl(urlProvider.getHomeUrl());
                    }
            }
        }
    };

    /**
     * Static wrappers that forward to the instance method startDownload. downloadZip fixes the
     * MIME type to application/zip.
     */
    public static void downloadZip(MainActivity instance, String url, String contentDisposition) {
        instance.startDownload(url, contentDisposition, "application/zip");
    }
    public static void downloadFile(MainActivity instance, String url, String contentDisposition, String mimetype) {
        instance.startDownload(url, contentDisposition, mimetype);
    }
    /**
     * Queues the URL with the system DownloadManager into the public Downloads folder. The file
     * name comes from the filename= parameter of contentDisposition, and if that fails, from
     * URLUtil.guessFileName.
     */
    public final void startDownload(String url, String contentDisposition, String mimetype) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // 以下这两行是为了在MediaScanner中可以扫描到该文件
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);
        request.setAllowedOverRoaming(true);
        String fileName = "";

        Log.d("wfcheck", "contentDisposition:" + contentDisposition);
        if (contentDisposition != null) {
            // The greedy regex keeps only the value after "filename=". For `attachment;
            // filename="wfcheck.apk"; filename*=utf-8''wfcheck.apk` it yields wfcheck.apk.
            // "filename*=" does not match "filename=". With no match, replaceFirst returns the
            // input unchanged, and the equals check below rejects it.
            String dispositionName = contentDisposition.replaceFirst("(?i)^.*filename=\"?([^\"]+)\"?.*$", "$1");
            if (dispositionName != null && !dispositionName.equals("") && !dispositionName.equals(contentDisposition)) {
                try {
                    // Re-reads the name's default-charset bytes as UTF-8. URLDecoder then turns
                    // %xx and '+' into characters, so "my%20file.zip" becomes "my file.zip". A
                    // malformed escape throws IllegalArgumentException, which resets the name to
                    // empty.
                    fileName = new String(dispositionName.getBytes(), StandardCharsets.UTF_8);
                    fileName = URLDecoder.decode(fileName, "UTF-8");
                    // Removes any directory part before the file is placed in Downloads. An empty
                    // result makes the next check fall back to guessFileName.
                    fileName = baseName(fileName);
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                    fileName = "";
                }
            }
        }
        // Covers a null header, a header with no filename=, a decode failure, and names reduced to
        // empty by baseName.
        if (fileName.equals("")) {
            fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        }

        Log.d("wfcheck", "fileName:" + fileName);

        // setDestinationInExternalPublicDir puts the file directly under the public Downloads
        // directory. The id returned by enqueue is only logged, and nothing here watches for
        // completion.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // add a download

        long downloadId = downloadManager.enqueue(request);
        Log.d("wfcheck", "downloadId:" + downloadId);
    }

    private static String baseName(String name) {
        // Cuts after whichever separator comes last. "a/b\\c.apk" gives "c.apk", a name without
        // separators is returned whole, and "." or ".." gives "".
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String base = name.substring(slash + 1);
        if (base.equals(".") || base.equals("..")) {
            return "";
        }
        return base;
    }

    @Override
    public void onNetChange(int netState) {
        // netState is the inherited field that isNetConnected reads, so it must be updated before
        // the check.
        this.netState = netState;
        if(!isNetConnected())
        {
            // The receivers registered in onCreate are unregistered before finishing.
            // ErrorPageActivity then replaces this screen until the network returns.
            unregisterReceivers();
            startActivity(new Intent(MainActivity.this, ErrorPageActivity.class));
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("wfcheck", "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // QQ SDK回调
        if (requestCode == 11101 || requestCode == 10102) {
            IUiListener listener = qqLoginListener;
            SLog.i("openSDK_LOG.Tencent", "onActivityResultData() reqcode = " + requestCode
                    + ", resultcode = " + resultCode + ", data = null ? " + (data == null)
                    + ", listener = null ? " + (listener == null));
            UIListenerManager listenerManager = UIListenerManager.getInstance();
            SLog.i("openSDK_LOG.UIListenerManager", "onActivityResult req=" + requestCode + " res=" + resultCode);
            String action = SystemUtils.getActionFromRequestcode(requestCode);
            IUiListener savedListener;
            // No action means no saved listener, so only qqLoginListener can receive the result.
            if (action == null) {
                SLog.w("openSDK_LOG.UIListenerManager", "getListner action is null! rquestCode=" + requestCode);
                savedListener = null;
            } else {
                savedListener = listenerManager.getListenerWithAction(action);
            }
            // With neither listener available the result is only logged and dropped.
            if (savedListener == null && listener == null) {
                SLog.w("openSDK_LOG.UIListenerManager", "onActivityResult can't find the listener");
            } else {
                if (savedListener == null) {
                    if (requestCode == 11101) {
                        SLog.w("openSDK_LOG.UIListenerManager",
                                "\u767b\u5f55\u7684\u63a5\u53e3\u56de\u8c03\u4e0d\u80fd\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
                    } else if (requestCode == 11105) {
                        SLog.w("openSDK_LOG.UIListenerManager",
                                "Social Api \u7684\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
                    } else if (requestCode == 11106) {
                        SLog.w("openSDK_LOG.UIListenerManager",
                                "Social Api \u7684H5\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
                    }
                } else {
                    listener = savedListener;
                }
                // Any result code other than RESULT_OK, such as the user backing out, becomes
                // onCancel.
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        listener.onError(new UiError(-6, "onActivityResult intent data is null.",
                                "onActivityResult intent data is null."));
                    } else {
                        String keyAction = data.getStringExtra("key_action");
                        // Login results carry key_error_code, where 0 means success. key_response
                        // is parsed into JSON, a null response becomes an empty JSONObject, and a
                        // parse failure becomes UiError -4 carrying the raw response.
                        if ("action_login".equals(keyAction)) {
                            int errorCode = data.getIntExtra("key_error_code", 0);
                            if (errorCode == 0) {
                                String response = data.getStringExtra("key_response");
                                if (response != null) {
                                    try {
                                        listener.onComplete(Util.parseJson(response));
                                    } catch (JSONException e) {
                                        listener.onError(new UiError(-4,
                                                "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!",
                                                response));
                                        SLog.e("openSDK_LOG.UIListenerManager",
                                                "OpenUi, onActivityResult, json error", e);
                                    }
                                } else {
                                    SLog.d("openSDK_LOG.UIListenerManager",
                                            "OpenUi, onActivityResult, onComplete");
                                    listener.onComplete(new JSONObject());
                                }
                            } else {
                                SLog.w("openSDK_LOG.UIListenerManager",
                                        "OpenUi, onActivityResult, onError = " + errorCode);
                                listener.onError(new UiError(errorCode, data.getStringExtra("key_error_msg"),
                                        data.getStringExtra("key_error_detail")));
                            }
                        } else if (!"action_share".equals(keyAction) && !"action_request_avatar".equals(keyAction)
                                && !"action_request_dynamic_avatar".equals(keyAction)
                                && !"action_request_set_emotion".equals(keyAction)) {
                            int errorCode = data.getIntExtra("key_error_code", 0);
                            if (errorCode == 0) {
                                String response = data.getStringExtra("key_response");
                                if (response != null) {
                                    try {
                                        listener.onComplete(Util.parseJson(response));
                                    } catch (JSONException e) {
                                        listener.onError(new UiError(-4,
                                                "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!",
                                                response));
                                    }
                                } else {
                                    listener.onComplete(new JSONObject());
                                }
                            } else {
                                listener.onError(new UiError(errorCode, data.getStringExtra("key_error_msg"),
                                        data.getStringExtra("key_error_detail")));
                            }
                        } else {
                            // Share and avatar style actions report through the "result" and
                            // "response" extras instead. "complete" with a null response is
                            // treated as {"ret": 0}, and an unrecognised result value calls no
                            // listener method.
                            String resultType = data.getStringExtra("result");
                            String response = data.getStringExtra("response");
                            if ("cancel".equals(resultType)) {
                                listener.onCancel();
                            } else if ("error".equals(resultType)) {
                                listener.onError(new UiError(-6, "unknown error", response + ""));
                            } else if ("complete".equals(resultType)) {
                                try {
                                    listener.onComplete(new JSONObject(response == null ? "{\"ret\": 0}" : response));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    listener.onError(new UiError(-4, "json error", response + ""));
                                }
                            }
                        }
                    }
                } else {
                    listener.onCancel();
                }
            }
        }
        // This branch is separate from the QQ branch. The early return when no upload callback is
        // pending also skips super.onActivityResult.
        if (requestCode == fileChooserRequestCode) {
            if (uploadCallback == null && uploadCallbackArray == null) {
                return;
            }
            if (uploadCallback != null && uploadCallbackArray == null) {
                // The older single-Uri callback receives the picked Uri, or null when the picker
                // was cancelled or returned no data.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }

            if (uploadCallback == null && uploadCallbackArray != null) {
                // Only data.getData() is read, so at most one file is delivered. Null is passed on
                // cancel so the WebView's pending chooser request completes. Clearing the field
                // stops a later result from being delivered twice.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                if (result != null) {
                    uploadCallbackArray.onReceiveValue(new Uri[]{result});
                } else {
                    uploadCallbackArray.onReceiveValue(null);
                }
                uploadCallbackArray = null;
            }
        }

        // Reached for every request code except the early return above, so base-class result
        // handling still runs.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 网络状态监听
        NetBroadcastReceiver netReceiver = new NetBroadcastReceiver();

        // CONNECTIVITY_ACTION broadcasts reach the receiver. Storing it under "netReceiver" lets
        // unregisterReceivers in onNetChange remove it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netReceiver, filter);

        // 将广播注册实例加入列表
        receivers.put("netReceiver", netReceiver);

        activityContext = this;

        // Debug builds change the server address and switch the Alipay SDK to its sandbox
        // environment. They also enable WebView remote debugging further down.
        if(AppConfig.debug) {
            AppConfig.serverAddress = "http://10.168.1.186";
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }

        // 注册到微信
        wxApi = WXAPIFactory.createWXAPI(activityContext, "wx_app_id_placeholder", false);

        // The application context is used for the static Tencent singleton so it does not hold on
        // to this activity.
        Context app = getApplicationContext();
        // 初始化腾讯SDK
        Tencent instance;
        // Sets up Tencent.instance under the class lock. An existing instance whose appId is not
        // "" is logged out and rebuilt with "". tencentInstance gets the singleton only when
        // isAvailable passes, and stays null otherwise.
        synchronized (Tencent.class) {
            Global.context = app.getApplicationContext();
            SLog.i("openSDK_LOG.Tencent", "createInstance()  -- start, appId = ");
            if (Tencent.instance == null) {
                Tencent.instance = new Tencent("", app);
            } else {
                String currentAppId = Tencent.instance.qqAuth.token.appId;
                SLog.i("openSDK_LOG.Tencent", "getAppId() appid =" + currentAppId);
                if (!"".equals(currentAppId)) {
                    Tencent.instance.logout();
                    Tencent.instance = new Tencent("", app);
                }
            }
            // When unavailable, tencentInstance is null and the "/login/qq" URL branch consumes
            // the URL without starting a login.
            if (!Tencent.isAvailable(app, "")) {
                instance = null;
            } else {
                InitReporter.report(app, "");
                SLog.i("openSDK_LOG.Tencent", "createInstance()  -- end");
                instance = Tencent.instance;
            }
        }
        tencentInstance = instance;
        // Runs when QQ login completes. It resets both load flags and copies token, expiry and
        // openid into the Tencent session and loginInfo, leaving unionId null. With a valid
        // session it then fires the user-info and unionid requests at the same time. The two
        // listeners below form a join, and whichever finishes second calls notifyLogin once.
        qqLoginListener = new BaseUiListener(activityContext) {
            @Override
            public void doComplete(JSONObject jsonObject) {
                Log.d("wfcheck", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
                qqInfoLoaded = false;
                qqUnionIdLoaded = false;

                try {
                    // getString throws if a key is missing. The catch only logs, so loginInfo
                    // keeps its old values, but the session check below still runs against
                    // whatever session Tencent already holds.
                    String access_token = jsonObject.getString("access_token");
                    String expires_in = jsonObject.getString("expires_in");
                    String openId = jsonObject.getString("openid");

                    if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in)
                            && !TextUtils.isEmpty(openId)) {
                        tencentInstance.setAccessToken(access_token, expires_in);
                        tencentInstance.setOpenId(openId);

                        authHelper.loginInfo.loginType = "qq_app";
                        authHelper.loginInfo.appId = "";
                        authHelper.loginInfo.openId = openId;
                        authHelper.loginInfo.accessToken = tencentInstance.getQQToken().accessToken;
                        authHelper.loginInfo.unionId = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (tencentInstance != null) {
                    QQAuth qqAuth = tencentInstance.qqAuth;
                    SLog.i("openSDK_LOG.QQAuth", "isSessionValid(), result = " + (qqAuth.token.isSessionValid() ? "true" : "false"));
                    boolean session_valid = qqAuth.token.isSessionValid();
                    SLog.i("openSDK_LOG.Tencent", "isSessionValid() isvalid =" + session_valid);
                    if(session_valid){
                        qqUserInfo = new UserInfo(tencentInstance.getQQToken());
                        // 获取用户信息
                        BaseApi userInfoApi = qqUserInfo;
                        Bundle userInfoParams = userInfoApi.composeCGIParams();
                        BaseApi.TempRequestListener userInfoRequest = userInfoApi.new TempRequestListener(qqUserInfoListener);
                        HttpUtils.requestAsync(userInfoApi.token, Global.getContext(), "user/get_simple_userinfo", userInfoParams, "GET", userInfoRequest);

                        // 获取UnionId
                        BaseApi unionIdApi = new UnionInfo(tencentInstance.getQQToken());
                        Bundle unionIdParams = unionIdApi.composeCGIParams();
                        // Adding unionid=1 asks the oauth2.0/me endpoint to include the unionid,
                        // which qqUnionIdListener reads.
                        unionIdParams.putString("unionid", "1");
                        BaseApi.TempRequestListener unionIdRequest = unionIdApi.new TempRequestListener(qqUnionIdListener);
                        HttpUtils.requestAsync(unionIdApi.token, Global.getContext(), "https://openmobile.qq.com/oauth2.0/me", unionIdParams, "GET", unionIdRequest);
                    }
                }
            }
        };

        // Stores the nickname and the figureurl_qq_1 avatar. It calls notifyLogin only if the
        // unionid reply has already arrived.
        qqUserInfoListener = new BaseUiListener(activityContext) {
            @Override
            public void doComplete(JSONObject jsonObject) {
                qqInfoLoaded = true;

                authHelper.loginInfo.nickname = jsonObject.optString("nickname");
                authHelper.loginInfo.avatarUrl = jsonObject.optString("figureurl_qq_1");

                if(qqUnionIdLoaded)
                    authHelper.notifyLogin();
            }
        };

        // Mirror of the user-info listener. It stores the unionid, or an empty string if the key
        // is absent, and notifies only if the profile has already arrived.
        qqUnionIdListener = new BaseUiListener(activityContext) {
            @Override
            public void doComplete(JSONObject jsonObject) {
                qqUnionIdLoaded = true;

                authHelper.loginInfo.unionId = jsonObject.optString("unionid");

                if(qqInfoLoaded)
                    authHelper.notifyLogin();
            }
        };

        urlProvider = UrlProvider.getInstance(activityContext);

        // 初始化，并开始检查版本更新
        VersionChecker checker = new VersionChecker(activityContext, messageHandler);
        versionChecker = checker;
        checker.checkThread = new VersionCheckThread(checker.context, checker.handler);
        checker.running = true;
        if (!checker.running) {
            checker.checkThread = new VersionCheckThread(checker.context, checker.handler);
            checker.running = true;
        }
        VersionCheckThread checkThread = checker.checkThread;
        checkThread.stopped = false;
        checkThread.start();

        toastHelper = new ToastHelper(activityContext);

        // 进度条
        progressBar =  findViewById(R.id.progressBar);

        webView =  findViewById(R.id.webview);
        // 开启JS
        WebSettings webSettings = webView.getSettings();
        // The JS bridge and the web app depend on JavaScript and DOM storage being enabled.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // 支持viewport
        webSettings.setUseWideViewPort(true);
        // js系统弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 远程调试
        if(AppConfig.debug) {
            // Remote debugging is switched on only in debug builds.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // 开启硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // 开启Cookie
        CookieManager.getInstance().setAcceptCookie(true);

        // 开启第三方Cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setAcceptThirdPartyCookies exists only from Lollipop on, hence the guard.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // 设置url拦截
        bridgeWebViewClient = new BridgeWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("wfcheck", "url:" + url);
                if (url == null) return false;
                // Sends a WeChat SendAuth request with scope snsapi_userinfo. The login data comes
                // back later in onNewIntent as an intent carrying "openId".
                if (url.endsWith("/wx/tips/login") || url.endsWith("weixin://")) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state  = "none";
                    wxApi.sendReq(req);
                    return true;
                } else if (url.endsWith("/login/qq")) {
                    // Finds this app's own APK path by scanning installed applications for its
                    // package name, then reads a channel id from the APK. A non-empty id switches
                    // the SDK statics to OEM login, and otherwise isOEM is false. Both paths call
                    // doLogin with scope "all" and qqLoginListener. The URL is consumed even when
                    // tencentInstance is null.
                    if (tencentInstance != null) {
                        MainActivity activity = MainActivity.this;
                        IUiListener listener = activity.qqLoginListener;
                        SLog.i("openSDK_LOG.Tencent", "login() with activity, scope is all");
                        QQAuth qqAuth = tencentInstance.qqAuth;
                        SLog.i("openSDK_LOG.QQAuth", "login()");
                        SLog.i("openSDK_LOG.QQAuth", "-->login activity: " + activity);
                        String sourceDir = null;
                        String packageName = activity.getApplicationContext().getPackageName();
                        PackageManager packageManager = activity.getPackageManager();
                        try {
                            for (ApplicationInfo info : packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {
                                if (packageName.equals(info.packageName)) {
                                    sourceDir = info.sourceDir;
                                    break;
                                }
                            }
                            if (sourceDir != null) {
                                // 从安装包读取渠道号
                                String channelId = ApkExternalInfoTool.readChannelId(new File(sourceDir));
                                if (!TextUtils.isEmpty(channelId)) {
                                    SLog.v("openSDK_LOG.QQAuth", "-->login channelId: " + channelId);
                                    SLog.i("openSDK_LOG.QQAuth", "loginWithOEM");
                                    BaseApi.isOEM = true;
                                    // channelId is known to be non-empty here, so oemId and
                                    // installChannel both equal channelId.
                                    String oemId = channelId.equals("") ? "null" : channelId;
                                    BaseApi.installChannel = channelId.equals("") ? "null" : channelId;
                                    BaseApi.registerChannel = oemId;
                                    BaseApi.businessId = "null";
                                    qqAuth.authAgent.doLogin(activity, "all", listener, false, null, false);
                                    return true;
                                }
                            }
                        } catch (Throwable e) {
                            SLog.e("openSDK_LOG.QQAuth", "-->login get channel id exception.", e);
                            e.printStackTrace();
                        }
                        SLog.d("openSDK_LOG.QQAuth", "-->login channelId is null ");
                        BaseApi.isOEM = false;
                        qqAuth.authAgent.doLogin(activity, "all", listener, false, null, false);
                    }
                    return true;
                } else if (url.endsWith("/logout")) {
                    if (tencentInstance != null) {
                        tencentInstance.logout();
                    }
                } else if (url.endsWith("copeEvent=")){
                    // 复制到剪贴板
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", url);
                    cmb.setPrimaryClip(clipData);

                    return true;
                } else if (url.startsWith("https://openapi.alipay.com")
                        || url.startsWith("https://openapi.alipaydev.com")
                        || url.startsWith("https://mclient.alipay.com")) {

                    // payInterceptorWithUrl hands Alipay H5 pay pages to the Alipay SDK. If it
                    // declines, the URL falls through and loads normally. Its callback loads the
                    // return URL on the UI thread and posts the result code as message 2.
                    PayTask payTask = new PayTask(MainActivity.this);
                    boolean isIntercepted = payTask.payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(final H5PayResultModel result) {
                            // 支付结果返回
                            final String returnUrl = result.getReturnUrl();
                            // 支付宝返回码
                            String resultCode = result.getResultCode();
                            Log.d("wfcheck", "支付宝返回：" + resultCode + ":" + returnUrl);

                            if (!TextUtils.isEmpty(returnUrl)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.loadUrl(returnUrl);
                                    }
                                });
                            }

                            // 订单支付成功的H5页面，开发者可以在重定向回商户页面后
                            // 进入商户订单详情，让商户后台完成交易状态修改，并调用订单查询接口交易的状态
                            Message msg = new Message();
                            msg.what = 0x02;
                            msg.obj = resultCode;
                            messageHandler.sendMessage(msg);

                        }
                    });

                    if (isIntercepted) {
                        return true;
                    }
                } else {
                    // Bridge URLs may arrive percent-encoded, so the prefix checks use a decoded
                    // copy. If decoding fails, the raw URL is used.
                    String decodedUrl = url;
                    try {
                        decodedUrl = URLDecoder.decode(url, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    boolean handled = false;
                    if(decodedUrl.startsWith("yy://return/")) {
                        // JS返回数据，交给对应的回调处理
                        BridgeWebView bridgeWebView = this.webView;
                        String[] parts = decodedUrl.replace("yy://return/", "").split("/");
                        String functionName;
                        if (parts.length >= 1) {
                            functionName = parts[0];
                        } else {
                            functionName = null;
                        }
                        CallBackFunction callback = bridgeWebView.responseCallbacks.get(functionName);
                        String callbackData = null;
                        if (decodedUrl.startsWith("yy://return/_fetchQueue/")) {
                            callbackData = decodedUrl.replace("yy://return/_fetchQueue/", "");
                        } else {
                            String[] dataParts = decodedUrl.replace("yy://return/", "").split("/");
                            if (dataParts.length >= 2) {
                                StringBuilder builder = new StringBuilder();
                                for (int i = 1; i < dataParts.length; i++) {
                                    builder.append(dataParts[i]);
                                }
                                callbackData = builder.toString();
                            }
                        }
                        if (callback != null) {
                            callback.onCallBack(callbackData);
                            bridgeWebView.responseCallbacks.remove(functionName);
                        }
                        handled = true;
                    } else if(decodedUrl.startsWith("yy://")) {
                        // 主线程中拉取JS消息队列
                        BridgeWebView bridgeWebView = this.webView;
                        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                            FetchQueueCallback fetchCallback = new FetchQueueCallback(bridgeWebView);
                            bridgeWebView.loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
                            bridgeWebView.responseCallbacks.put("javascript:WebViewJavascriptBridge._fetchQueue();"
                                    .replace("javascript:WebViewJavascriptBridge.", "")
                                    .replaceAll("\\(.*\\);", ""), fetchCallback);
                        }
                        handled = true;
                    }

                    if(handled) return true;

                    // 下载地址(http开头使用webview)
                    if (!url.startsWith("http") && !url.startsWith("https")) {
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                        if (view.canGoBack()) {
                            view.goBack();
                        }
                        return true;
                    }
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        };

        // 设置Web视图
        webView.setWebViewClient(bridgeWebViewClient);

        /* 设置WebChromeClient */
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown with the current percentage while loading and hidden once
                // progress reaches 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {//开始加载
                    progressBar.setVisibility(View.VISIBLE);//开始加载进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadCallbackArray = filePathCallback;
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("*/*");
                startActivityForResult(contentSelectionIntent, fileChooserRequestCode);
                return true;
            }
        };
        webView.setWebChromeClient(webChromeClient);

        // 加载APP首页
        webView.loadUrl(urlProvider.getHomeUrl());

        // 默认Handler
        webView.setDefaultHandler(new DefaultHandler());

        // 注册插件回调
        authHelper = new AuthHelper(webView);
        // A single LoginInfo is reused across logins. Each login overwrites its fields, and
        // onDestroy sets it to null.
        authHelper.loginInfo = new LoginInfo();

        // Page-initiated downloads reuse startDownload with the server's Content-Disposition and
        // MIME type.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                downloadFile(MainActivity.this, url, contentDisposition, mimeType);
            }
        });

        // 注册JS方法，获取当前App形态
        webView.registerHandler("platformInfoFromWeb", new BridgeHandler() {
            // The incoming data is only logged. The reply is a JSON object with platformJaneName
            // taken from AppConfig, and any failure replies {success:false}.
            @Override
            public void handler(String data, CallBackFunction callback) {
                Log.i("wfcheck", "data from web = " + data);
                try {
                    JSONObject resultJSON = new JSONObject();
                    resultJSON.put("platformJaneName", AppConfig.platformName);
                    callback.onCallBack(resultJSON.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onCallBack("{success:false}");
                }
            }
        });


        /**
         * 启动其他的APP
         **/
        webView.registerHandler("launchApp", new BridgeHandler() {
            // Expects JSON with packageName, appName and appDownloadLink, plus an optional
            // transferParam/transferKey pair. A missing required key lands in the outer catch and
            // replies {success:false}. Success sends no reply. An installed app is launched in a
            // new task, and otherwise a dialog offers the market or a direct download.
            @Override
            public void handler(String data, CallBackFunction callback) {
                Log.i("wfcheck", "data from web = " + data);
                try {
                    JSONObject json = new JSONObject(data);
                    final String packageName = json.getString("packageName");
                    // An empty appName is replaced by a generic label used only in the dialog
                    // text.
                    final String appName = !json.getString("appName").isEmpty() ? json.getString("appName") : "该应用";
                    String transferParamTmp = null;
                    String transferKeyTmp = null;
                    // The extra is added only when both keys are present. The param travels under
                    // the key the page supplied.
                    if (json.has("transferParam") && json.has("transferKey")) {
                        transferParamTmp = json.getString("transferParam");
                        transferKeyTmp = json.getString("transferKey");
                    }
                    final String transferParam = transferParamTmp;
                    final String transferKey = transferKeyTmp;

                    final String appDownloadLink = json.getString("appDownloadLink");

                    PackageManager packageManager = activityContext.getPackageManager();
                    boolean isInstalled = true;
                    try {
                        // getPackageInfo throws NameNotFoundException for a package that is not
                        // installed. That exception is the install test.
                        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    } catch (PackageManager.NameNotFoundException e) {
                        isInstalled = false;
                        Log.d("wfcheck", "没有安装 app: " + packageName);
                    }

                    if (isInstalled) {
                        //如果安装了
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (transferKey != null) {
                            launchIntent.putExtra(transferKey, transferParam);
                        }
                        startActivity(launchIntent);
                    } else {
                        // 如果没有安装
                        DialogInterface.OnClickListener dialogOnclicListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // 尝试打开应用市场
                                    if (MarketHelper.instance == null) {
                                        MarketHelper.instance = new MarketHelper();
                                    }
                                    MarketHelper.instance.openMarket(activityContext, packageName);
                                } catch (Exception e) {
                                    // 打开应用市场失败时直接下载安装包
                                    String timeString = String.valueOf(new Date().getTime());
                                    if(!appDownloadLink.isEmpty())
                                        downloadFile(MainActivity.this, appDownloadLink, "attachment; filename=\"" + timeString + ".apk\"; filename*=utf-8''" + timeString + ".apk", "application/vnd.android.package-archive");
                                }
                            }
                        };
                        new AlertDialog
                                .Builder(activityContext)
                                .setTitle("下载")
                                .setMessage("检测到未安装" + appName + "，是否前往下载?")
                                .setPositiveButton("确定", dialogOnclicListener)
                                .setNegativeButton("取消", null)
                                .show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onCallBack("{success:false}");
                }
            }
        });



        // 注册JS方法，获取微信支付参数
        webView.registerHandler("wxPayFromWeb", new BridgeHandler() {
            // Copies partnerid, prepayid, package, nonceStr, timeStamp and sign into a WeChat
            // PayReq with the same app id used to register wxApi. {success:true} only means the
            // request was sent. The payment outcome arrives later in onNewIntent as payCode.
            @Override
            public void handler(String data, CallBackFunction callback) {
                Log.i("wfcheck", "data from web = " + data);
                try {
                    PayReq request = new PayReq();
                    JSONObject json = new JSONObject(data);
                    request.appId = "wx_app_id_placeholder";
                    request.partnerId = json.getString("partnerid");
                    request.prepayId= json.getString("prepayid");
                    request.packageValue = json.getString("package");
                    request.nonceStr= json.getString("nonceStr");
                    request.timeStamp= json.getString("timeStamp");
                    request.sign= json.getString("sign");
                    wxApi.sendReq(request);

                    callback.onCallBack("{success:true}");
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onCallBack("{success:false}");
                }
            }
        });

        // 注册JS方法，获取支付宝支付参数
        webView.registerHandler("alipayPayFromWeb", new BridgeHandler() {
            // payV2 blocks until the user finishes in the Alipay UI, so it runs on a new thread.
            // Its result map is posted as message 1, and the page is answered at once without
            // waiting.
            @Override
            public void handler(final String orderInfo, CallBackFunction callback) {
                Log.i("wfcheck", "data from web = " + orderInfo);
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask aliPay = new PayTask(MainActivity.this);

                        Map<String, String> result = aliPay.payV2(orderInfo, true);
                        Log.i("wfcheck", result.toString());

                        Message msg = new Message();
                        msg.what = 0x0001;
                        msg.obj = result;
                        messageHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();

                callback.onCallBack("{success:true}");
            }
        });


        // 注册JS方法，Web发起扫一扫
        webView.registerHandler("scanQrCodeFromWeb", new BridgeHandler() {
            // Decodes a base64 image, reads a QR code from it with a UTF-8 hint, and opens the
            // decoded text with ACTION_VIEW. No reply is ever sent to the page. Bad base64, an
            // undecodable image (decodeByteArray returns null), no QR code, or no handler for the
            // text all end in a logged exception.
            @Override
            public void handler(String data, CallBackFunction callback) {
                try {
                    JSONObject json = new JSONObject(data);
                    String base64 = json.getString("base64");
                    // 将base64还原为数据
                    byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);


                    // 扫描逻辑
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    // One int per pixel, so a 1000x1000 image needs 1,000,000 ints, about 4 MB.
                    int[] bitmapData = new int[width * height];
                    bitmap.getPixels(bitmapData, 0, width, 0, 0, width, height);
                    BinaryBitmap binaryBitmap = null;
                    Map<DecodeHintType, String> hintMap = new Hashtable<DecodeHintType, String>();
                    RGBLuminanceSource source = null;
                    try {
                        hintMap.put(DecodeHintType.CHARACTER_SET, "utf-8");
                        // 计算 result
                        source = new RGBLuminanceSource(width, height, bitmapData);
                        binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                        QRCodeReader reader = new QRCodeReader();
                        Result codeResult = reader.decode(binaryBitmap, hintMap);
                        Log.i("wfcheck", codeResult.getText());
                        // 打开链接
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(codeResult.getText());
                        intent.setData(content_url);
                        startActivity(intent);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing loginInfo means any login or pay callback that still reaches authHelper after
        // destruction finds no LoginInfo.
        authHelper.loginInfo = null;
        // 停止版本检查
        VersionChecker checker = versionChecker;
        // The check thread is stopped cooperatively through its stopped flag. checkThread and
        // running are reset so the checker holds no live thread.
        VersionCheckThread checkThread = checker.checkThread;
        if (checkThread != null) {
            checkThread.stopped = true;
            checker.checkThread = null;
        }
        checker.running = false;
        // 销毁webView
        if (webView != null) {
            // Child views are removed before destroy. Any Throwable from destroy is ignored so the
            // field is still nulled, which handler message 1001 relies on.
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ignored) {
            }
            webView = null;
        }
    }

    /**
     * Back walks the WebView's history first. Only at the first page does the default behaviour
     * close the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 回退
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d("wfcheck", "-->onNewIntent");
        super.onNewIntent(intent);
        // setIntent makes getIntent return this latest intent rather than the one that started the
        // activity.
        setIntent(intent);
        // An "openId" extra marks a WeChat login result, whose fields are copied into loginInfo as
        // wx_app before the page is notified. Otherwise the intent is read as a payment result.
        String openId = intent.getStringExtra("openId");
        if(openId != null)
        {
            authHelper.loginInfo.loginType = "wx_app";
            authHelper.loginInfo.appId = "wx_app_id_placeholder";
            authHelper.loginInfo.openId = openId;
            authHelper.loginInfo.accessToken = intent.getStringExtra("accessToken");
            authHelper.loginInfo.unionId = intent.getStringExtra("unionid");
            authHelper.loginInfo.nickname = intent.getStringExtra("nickname");
            authHelper.loginInfo.avatarUrl = intent.getStringExtra("headimgurl");
            authHelper.notifyLogin();
        } else {
            // 微信返回
            int payCode = intent.getIntExtra("payCode", -1000);
            if (payCode == 0) {
                // 支付成功
                authHelper.notifyPayResult();
            } else if (payCode != -2 && payCode != -1000) {
                /* 支付异常 */
                AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
                builder.setTitle("提示");
                builder.setMessage(getString(R.string.pay_result_callback_msg, String.valueOf(payCode)));
                builder.show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A toast still on screen is cancelled so it does not linger after the activity leaves the
        // foreground.
        if(toastHelper.toast!=null)
            toastHelper.toast.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results are forwarded after the base class handles them, so PermissionHelper can act on
        // the grant outcome.
        PermissionHelper.instance.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        Log.d("wfcheck", "-->onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        Log.d("wfcheck", "-->onStart");
        // Permissions are requested on every start until urlProvider reports them granted, and
        // this runs before super.onStart.
        if(!urlProvider.hasPermission()) {
            PermissionHelper.instance.requestPermissions(this);
        }
        super.onStart();
    }
}
