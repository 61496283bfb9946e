/*
 * Builds the home page address from AppConfig.serverAddress and checks whether every storage
 * permission in PERMISSIONS is granted.
 */
package app.client.core.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import app.client.core.util.AppConfig;

/**
 * 首页地址与运行时权限
 */
public class UrlProvider {
    /* 下载和上传文件需要的存储权限 */
    public static final String[] PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    private final Context context;

    private UrlProvider(Context context) {
        // The application context is kept so the instance does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static UrlProvider getInstance(Context context) {
        // Each call creates a new instance; none is cached.
        return new UrlProvider(context);
    }

    public String getHomeUrl() {
        return AppConfig.serverAddress + "/";
    }

    public boolean hasPermission() {
        for (String permission : PERMISSIONS) {
            // Returns false at the first permission that is not granted.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
