/*
 * Shows short toasts one at a time by keeping a reference to the last one.
 */
package app.client.core.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public Toast toast;
    private final Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }

    /* 显示提示，先取消上一个 */
    public void show(String text) {
        if (toast != null) {
            // Cancelling first stops repeated calls from queueing toasts behind each other.
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
