/*
 * Tests the version check run at startup. The base class's answer for version.json decides whether
 * an upgrade dialog appears. The dialog's positive button downloads the APK through
 * DownloadManager, or opens an app store when one resolves the market intent; its negative button
 * finishes the activity. The check runs on the version checker's own thread, so the tests poll
 * with waitFor instead of only idling the looper. Removing the version answer shows that the home
 * page is reloaded once the server answers again.
 */
package com.welnovex.wfcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.client.core.util.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class VersionCheckTest extends AppTestBase {
    /**
     * versionCode 2 is newer than the running build, whose dialog text shows version 1.0, so the
     * check offers an upgrade.
     */
    private static final String NEWER = "{\"versionCode\":2,\"versionName\":\"2.0\",\"apkUrl\":\"http://127.0.0.1/cdn/wfcheck-2.0.apk\"}";

    private AlertDialog upgradeDialog() throws InterruptedException {
        // The dialog is shown only after the background check ends, so the test polls until it
        // exists.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void waitForCheckEnd() throws InterruptedException {
        // For checks that show nothing, the end of checkThread is the only sign that the check is
        // done.
        waitFor(() -> !activity.versionChecker.checkThread.isAlive());
    }

    @Test
    public void newerVersionOkDownloadsApkWhenNoStoreElseOpensStore() throws Exception {
        answers.put("/assets/app/version.json", NEWER);
        start();
        AlertDialog dialog = upgradeDialog();
        assertEquals("版本升级", shadowOf(dialog).getTitle().toString());
        assertEquals("当前版本1.0，发现新版本2.0。请及时更新！", shadowOf(dialog).getMessage().toString());
        // No app can open the market URI yet, so OK enqueues download request 0 for apkUrl.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals(Uri.parse("http://127.0.0.1/cdn/wfcheck-2.0.apk"), shadowOf(request).getUri());

        // Adding a resolver for this market intent makes a store look installed, so the second run
        // opens the store instead of downloading.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=uni.UNIF880F33"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(market, store);
        // The old dialog is cleared so that upgradeDialog waits for the one from the new start.
        ShadowAlertDialog.reset();
        start();
        click(upgradeDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void cancelClosesApp() throws Exception {
        answers.put("/assets/app/version.json", NEWER);
        start();
        click(upgradeDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sameVersionOrBadJsonShowsNothing() throws Exception {
        // The first run covers the same-version case named by the test and waits until its check
        // thread ends.
        start();
        waitForCheckEnd();
        // A body that is not JSON must be ignored, with no dialog shown and the activity kept
        // open.
        answers.put("/assets/app/version.json", "<html>not json</html>");
        start();
        waitForCheckEnd();
        // Runs anything the check thread posted to the main thread before asserting that no dialog
        // appeared.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serverBackReloadsHomePage() throws Exception {
        // With no version answer the check cannot succeed, and the test waits for its first
        // request.
        answers.remove("/assets/app/version.json");
        start();
        waitFor(() -> asked.size() == 1);
        // Loading about:blank makes a later reload of the server address visible through lastUrl.
        activity.webView.loadUrl("about:blank");
        // Once the server answers, the test expects a second request and a reload of serverAddress
        // + "/". Exactly two requests means no more were made after the reload.
        answers.put("/assets/app/version.json", "{\"versionCode\":1}");
        waitFor(() -> (AppConfig.serverAddress + "/").equals(lastUrl()));
        assertEquals(2, asked.size());
    }
}
