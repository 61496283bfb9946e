/*
 * Adapts the QQ SDK listener: a JSONObject result goes to the subclass's doComplete, and cancel or
 * error show a short toast.
 */
package app.client.core.helper;

import android.content.Context;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ SDK回调基类：成功时把JSON结果交给doComplete，出错或取消时提示用户
 */
public abstract class BaseUiListener implements IUiListener {
    private final Context context;

    public BaseUiListener(Context context) {
        this.context = context;
    }

    public abstract void doComplete(JSONObject jsonObject);

    @Override
    public void onCancel() {
        Toast.makeText(context, "已取消QQ登录", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError error) {
        Toast.makeText(context, "QQ登录失败：" + error.errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Object response) {
        if (response instanceof JSONObject) {
            doComplete((JSONObject) response);
        } else {
            // Any other result type, including null, becomes an error with code -4, so the user
            // sees the failure toast and doComplete does not run.
            onError(new UiError(-4, "返回数据格式有误", String.valueOf(response)));
        }
    }
}
