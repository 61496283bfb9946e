/*
 * Tests MainActivity's JS bridge handlers and WebView hooks through the page helpers of
 * AppTestBase. Covered are platform info, launching or downloading another app, QR decoding, URL
 * interception, download naming, the file chooser, the progress bar and back key, answers to the
 * app's own calls, and the fallback for unknown handlers.
 */
package com.welnovex.wfcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class BridgeTest extends AppTestBase {
    @Test
    public void platformInfoAnswersHuawei() throws Exception {
        start();
        call("platformInfoFromWeb", "");
        JSONObject answer = sent();
        // The answer echoes cb1, the callbackId sent by call, as responseId.
        assertEquals("cb1", answer.getString("responseId"));
        assertEquals("{\"platformJaneName\":\"HUAWEI\"}", answer.getString("responseData"));
    }

    @Test
    public void launchAppStartsInstalledAppWithTransferParam() throws Exception {
        // Registers a fake installed app with a launcher activity so it can be launched.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(context.getPackageManager()).installPackage(other);
        ComponentName main = new ComponentName("com.example.other", "com.example.other.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
        start();
        call("launchApp", "{\"packageName\":\"com.example.other\",\"appName\":\"其他\",\"transferKey\":\"token\","
                + "\"transferParam\":\"abc\",\"appDownloadLink\":\"\"}");
        // The launch intent must target that activity and carry transferParam under the name given
        // in transferKey.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        assertEquals("abc", started.getStringExtra("token"));
    }

    @Test
    public void launchAppNotInstalledOffersDownload() throws Exception {
        start();
        call("launchApp", "{\"packageName\":\"com.example.none\",\"appName\":\"其他\",\"appDownloadLink\":\"http://127.0.0.1/o.apk\"}");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到未安装其他，是否前往下载?", shadowOf(dialog).getMessage().toString());
        // Accepting the dialog must queue a DownloadManager request for appDownloadLink.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(Uri.parse("http://127.0.0.1/o.apk"), shadowOf(shadowOf(dm).getRequest(0)).getUri());

        // Without packageName the handler is expected to answer with failure.
        call("launchApp", "{\"appName\":\"其他\"}");
        assertEquals("{success:false}", sent().getString("responseData"));
    }

    @Test
    public void scanQrCodeOpensItsUrl() throws Exception {
        // Renders the URL as a 200 by 200 QR bitmap, black for set modules, and sends it as Base64
        // PNG; the app must open the decoded URL.
        BitMatrix matrix = new QRCodeWriter().encode("https://example.com/qr", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        start();
        call("scanQrCodeFromWeb", new JSONObject().put("base64", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT)).toString());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/qr"), opened.getData());
    }

    @Test
    public void urlHandling() {
        start();
        String copy = "https://example.com/share?copeEvent=";
        // A URL containing copeEvent= is consumed and copied whole to the clipboard.
        assertTrue(activity.bridgeWebViewClient.shouldOverrideUrlLoading(activity.webView, copy));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(copy, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(activity.webView).setCanGoBack(true);
        // tel: is opened with ACTION_VIEW, and the WebView goes back once because canGoBack was
        // set true.
        assertTrue(activity.bridgeWebViewClient.shouldOverrideUrlLoading(activity.webView, "tel:10086"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("tel:10086"), opened.getData());
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        // 没有应用能打开的链接不让应用崩溃
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, starting an intent no app handles throws, yet mailto: must
        // still be reported as handled without a crash.
        assertTrue(activity.bridgeWebViewClient.shouldOverrideUrlLoading(activity.webView, "mailto:a@example.com"));

        // Ordinary http(s) pages are left for the WebView to load.
        assertFalse(activity.bridgeWebViewClient.shouldOverrideUrlLoading(activity.webView, "https://example.com/page"));
    }

    @Test
    public void downloadsNamedFromContentDisposition() {
        start();
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The percent-encoded filename in Content-Disposition must be decoded into the name
        // asserted below, under the Download folder.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("http://127.0.0.1/d?id=1", "ua",
                "attachment; filename=\"%E6%8A%A5%E5%91%8A.zip\"", "application/zip", 10);
        assertTrue(shadowOf(shadowOf(dm).getRequest(0)).getDestination().toString().endsWith("/Download/报告.zip"));
        // With no Content-Disposition, the name comes from the last segment of the URL path.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("http://127.0.0.1/files/a.zip", "ua",
                null, "application/zip", 10);
        assertTrue(shadowOf(shadowOf(dm).getRequest(1)).getDestination().toString().endsWith("/Download/a.zip"));
    }

    @Test
    public void fileChooserHandsPickedFileOrNull() {
        start();
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        List<Uri[]> picked = new ArrayList<>();
        ValueCallback<Uri[]> callback = picked::add;
        // Returning true means the app took the chooser and opened an ACTION_GET_CONTENT picker.
        assertTrue(chrome.onShowFileChooser(activity.webView, callback, null));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        Uri file = Uri.parse("content://media/1");
        // RESULT_OK with data gives the callback a one-element array; RESULT_CANCELED after the
        // second chooser gives it null.
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(file));
        chrome.onShowFileChooser(activity.webView, callback, null);
        activity.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertEquals(file, picked.get(0)[0]);
        assertNull(picked.get(1));
    }

    @Test
    public void progressBarAndBackKey() {
        start();
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        chrome.onProgressChanged(activity.webView, 40);
        // Below 100 the bar shows the progress value; at 100 it is gone.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(40, activity.progressBar.getProgress());
        chrome.onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        shadowOf(activity.webView).setCanGoBack(true);
        // With history present, the back key goes back in the WebView and is consumed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
    }

    @Test
    public void pageAnswerReachesKeptCallbackOnce() throws Exception {
        start();
        List<String> answers = new ArrayList<>();
        // The page's reply is matched to this callback by the callbackId the app sent.
        activity.webView.callHandler("askPage", "q", answers::add);
        String id = sent().getString("callbackId");
        String reply = new JSONObject().put("responseId", id).put("responseData", "ok").toString();
        page("[" + reply + "]");
        // The same reply sent twice must reach the callback only once, so the callback is dropped
        // after its first use.
        page("[" + reply + "]");
        assertEquals(List.of("ok"), answers);
    }

    @Test
    public void unknownHandlerReachesDefaultHandler() throws Exception {
        start();
        // A name with no handler of its own is expected to be answered by the default handler with
        // {success:false}.
        call("noSuchHandler", "x");
        assertEquals("cb1", sent().getString("responseId"));
        assertEquals("{success:false}", sent().getString("responseData"));
    }
}
