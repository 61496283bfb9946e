/*
 * Reads this app's own PackageInfo, for example its versionCode.
 */
package app.client.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {
    /* 本应用的包信息 */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Wrapped as unchecked so callers need no try block for the lookup of their own
            // package.
            throw new IllegalStateException(e);
        }
    }
}
