package app.client.core.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketHelper {
    public static MarketHelper instance;

    /* 打开应用市场中该应用的页面，没有能打开的市场时抛出异常 */
    public void openMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Needed because the context passed in may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checks ahead so the caller gets an ActivityNotFoundException with this message.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new ActivityNotFoundException("没有可用的应用市场");
        }
        context.startActivity(intent);
    }
}
