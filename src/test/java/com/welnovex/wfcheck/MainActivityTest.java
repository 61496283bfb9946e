/*
 * Robolectric tests of the main activity. They check that launching loads the home URL, that
 * losing the network moves to the error page and regaining it returns to the main activity, and
 * that storage permissions are requested at start with a toast naming any that were refused. Each
 * test begins with start() from the shared base class and reads results through Robolectric
 * shadows of the activity, the connectivity manager and the toast. The network test depends on
 * order: after each broadcast the main looper must be idled before the finishing and
 * started-intent checks.
 */
package com.welnovex.wfcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;

import app.client.core.helper.UrlProvider;

import com.welnovex.wfcheck.activity.ErrorPageActivity;
import com.welnovex.wfcheck.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {
    @Test
    public void launcherOpensHomePage() {
        start();
        assertEquals(UrlProvider.getInstance(activity).getHomeUrl(), lastUrl());
    }

    @Test
    public void networkLostShowsErrorPageAndBack() {
        start();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the following connectivity broadcast look like a loss of
        // network.
        shadowOf(manager).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, so without idling it the receivers would
        // not have run before the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The activity's receivers list is expected to be empty once it finishes, so no receiver
        // outlives it.
        assertTrue(activity.receivers.isEmpty());
        Intent errorPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(ErrorPageActivity.class.getName(), errorPage.getComponent().getClassName());

        // The error page is built from the very intent the main activity started, so it sees the
        // same extras.
        ErrorPageActivity page = Robolectric.buildActivity(ErrorPageActivity.class, errorPage).setup().get();
        // A connected Wi-Fi network. The second broadcast must reach the error page, which then
        // finishes and starts MainActivity again.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storagePermissionAskedAndRefusalTold() {
        start();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Both storage permissions are asked for in a single request.
        assertEquals(2, asked.length);
        // The first permission is granted and the second refused, so the toast lists only
        // WRITE_EXTERNAL_STORAGE after its fixed prefix.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("以下权限被拒绝，下载和上传文件将无法使用：\nWRITE_EXTERNAL_STORAGE", ShadowToast.getTextOfLatestToast());

        // The permissions are granted at application level, so the activity from the second
        // start() makes no request and the last requested permission is null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
