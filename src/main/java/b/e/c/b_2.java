package b.e.c;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import app.client.core.helper.UrlProvider;

/**
 * 运行时权限申请
 */
public class b_2 {
    public static final b_2 b = new b_2();
    public static final int REQUEST_CODE = 0x100;

    /* 申请UrlProvider.hasPermission()检查的权限 */
    public void b(Activity activity) {
        activity.requestPermissions(UrlProvider.PERMISSIONS, REQUEST_CODE);
    }

    /* 权限申请结果：告诉用户哪些权限被拒绝 */
    public void a(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        StringBuilder refused = new StringBuilder();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.append("\n").append(permissions[i].substring(permissions[i].lastIndexOf('.') + 1));
            }
        }
        if (refused.length() > 0) {
            Toast.makeText(activity, "以下权限被拒绝，下载和上传文件将无法使用：" + refused, Toast.LENGTH_LONG).show();
        }
    }
}
