/* 替身：QQ SDK的回调接口 */
package com.tencent.tauth;

public interface IUiListener {
    void onCancel();

    void onError(UiError error);

    void onComplete(Object response);
}
