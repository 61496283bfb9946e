/*
 * Holds the context, handler and check thread used for version checking, plus a running flag; it
 * starts nothing itself.
 */
package app.client.core.helper;

import android.content.Context;
import android.os.Handler;

/**
 * 版本检查：持有检查线程
 */
public class VersionChecker {
    public Context context;
    public Handler handler;
    public VersionCheckThread checkThread;
    public boolean running;

    public VersionChecker(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
}
