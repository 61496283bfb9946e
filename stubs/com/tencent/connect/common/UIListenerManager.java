/* 替身：QQ SDK的回调管理：按动作保存回调，取出一次 */
package com.tencent.connect.common;

import com.tencent.tauth.IUiListener;

import java.util.HashMap;
import java.util.Map;

public class UIListenerManager {
    private static final UIListenerManager instance = new UIListenerManager();
    private final Map<String, IUiListener> listeners = new HashMap<>();

    public static UIListenerManager getInstance() {
        return instance;
    }

    public synchronized IUiListener getListenerWithAction(String action) {
        return listeners.remove(action);
    }

    public synchronized void setListenerWithAction(String action, IUiListener listener) {
        listeners.put(action, listener);
    }
}
