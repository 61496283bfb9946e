/*
 * Launches MainActivity inside Robolectric against a given server and runs it for about five
 * seconds. It then prints the loaded URL, the progress bar state, any dialog still showing and the
 * latest toast. main passes the address through a system property, runs Run with JUnitCore, prints
 * failure traces and exits with 1 on failure.
 */
package com.welnovex.wfcheck;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.client.core.util.AppConfig;

import com.welnovex.wfcheck.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 启动应用：以Robolectric为宿主，从桌面启动MainActivity，运行几秒后打印屏幕上的内容
 * 用法：AppStart 服务器地址
 */
public class AppStart {
    /**
     * Expects the server address as the first argument.
     */
    public static void main(String[] args) {
        // Robolectric在自己的类加载器里运行Run，地址通过系统属性传过去
        System.setProperty("wfcheck.server", args[0]);
        Result result = JUnitCore.runClasses(Run.class);
        // runClasses prints nothing on its own, so failure traces are written here.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws InterruptedException {
            AppConfig.serverAddress = System.getProperty("wfcheck.server");
            // WeChat API calls go to the same server.
            AppConfig.wxApiAddress = AppConfig.serverAddress;
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // setup takes the activity through create, start and resume, as a launcher tap would.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            // 50 rounds of 100 ms, each running queued main-thread work, give background work
            // about five seconds to post its results.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("网页: " + shadowOf(activity.webView).getLastLoadedUrl());
            System.out.println("进度条: " + (activity.progressBar.getVisibility() == View.VISIBLE
                    ? "显示 " + activity.progressBar.getProgress() + "%" : "隐藏"));
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // Only a dialog still on screen is printed.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("对话框: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("提示: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
