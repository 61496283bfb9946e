/* 替身：QQ SDK的登录代理（混淆名）：保存回调，打开QQ登录界面，结果回到onActivityResult */
package b.e.a.d;

import android.app.Activity;
import android.content.Intent;

import a.b.k.r;

public class o {
    private final n token;

    public o(n token) {
        this.token = token;
    }

    public int d(Activity activity, String scope, b.e.d.b_2 listener, boolean qrcode, Object fragment, boolean forceQrLogin) {
        b.e.a.e.b_2.a().c(r.g(11101), listener);
        Intent intent = new Intent().setPackage("com.tencent.mobileqq")
                .putExtra("key_action", "action_login")
                .putExtra("scope", scope)
                .putExtra("appid", token.a_4);
        activity.startActivityForResult(intent, 11101);
        return 0;
    }
}
