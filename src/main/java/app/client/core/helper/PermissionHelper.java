/*
 * Requests the storage permissions listed in UrlProvider.PERMISSIONS. When the result with the
 * matching request code arrives, it toasts the names of the permissions that were denied.
 */
package app.client.core.helper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * 运行时权限申请
 */
public class PermissionHelper {
    public static final PermissionHelper instance = new PermissionHelper();
    public static final int REQUEST_CODE = 0x100;

    /* 申请UrlProvider.hasPermission()检查的权限 */
    public void requestPermissions(Activity activity) {
        activity.requestPermissions(UrlProvider.PERMISSIONS, REQUEST_CODE);
    }

    /* 权限申请结果：告诉用户哪些权限被拒绝 */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes belong to other callers and are ignored.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        StringBuilder refused = new StringBuilder();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // Keeps the part after the last dot, so
                // "android.permission.WRITE_EXTERNAL_STORAGE" is listed as WRITE_EXTERNAL_STORAGE,
                // one name per line.
                refused.append("\n").append(permissions[i].substring(permissions[i].lastIndexOf('.') + 1));
            }
        }
        if (refused.length() > 0) {
            Toast.makeText(activity, "以下权限被拒绝，下载和上传文件将无法使用：" + refused, Toast.LENGTH_LONG).show();
        }
    }
}
