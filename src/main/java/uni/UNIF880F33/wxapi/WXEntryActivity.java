/*
 * Receives the WeChat SDK login callback. A successful auth response hands its code to a
 * background thread, which exchanges it at wxApiAddress for access_token and openid. The thread
 * then fetches the user profile with them and puts the results as extras on an intent for
 * MainActivity. Back on the UI thread the intent is started only if both requests succeeded, and
 * the activity finishes in every case.
 */
package uni.UNIF880F33.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.client.core.util.AppConfig;
import app.client.core.util.HttpUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welnovex.wfcheck.activity.MainActivity;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 微信登录回调：用code换取access_token和用户信息，交给MainActivity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "wx_app_id_placeholder", false);
        // Dispatches the intent's request or response to onReq or onResp below.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses that are not auth responses, or that were cancelled or denied, just close the
        // page.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        final String code = ((SendAuth.Resp) resp).code;
        // Runs off the main thread because HttpUtils.get blocks on the network.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Created before the requests so the UI step can check whether openId was put.
                final Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                try {
                    JSONObject token = new JSONObject(HttpUtils.get(AppConfig.wxApiAddress
                            + "/sns/oauth2/access_token?appid=wx_app_id_placeholder&secret="
                            + URLEncoder.encode(AppConfig.wxAppSecret, "UTF-8") + "&code="
                            + URLEncoder.encode(code, "UTF-8") + "&grant_type=authorization_code"));
                    // getString throws if the field is absent, for example in an error reply.
                    // Control then lands in the catch and skips every extra.
                    String accessToken = token.getString("access_token");
                    String openId = token.getString("openid");
                    JSONObject user = new JSONObject(HttpUtils.get(AppConfig.wxApiAddress
                            + "/sns/userinfo?access_token=" + URLEncoder.encode(accessToken, "UTF-8")
                            + "&openid=" + URLEncoder.encode(openId, "UTF-8")));
                    intent.putExtra("openId", openId);
                    intent.putExtra("accessToken", accessToken);
                    // unionid is taken from the profile, else from the token reply, else left
                    // empty.
                    intent.putExtra("unionid", user.optString("unionid", token.optString("unionid")));
                    intent.putExtra("nickname", user.optString("nickname"));
                    intent.putExtra("headimgurl", user.optString("headimgurl"));
                } catch (Exception e) {
                    Log.e("wfcheck", "微信登录获取用户信息失败", e);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // openId is put only after both requests parsed, so a failed login starts
                        // nothing.
                        if (intent.hasExtra("openId")) {
                            startActivity(intent);
                        }
                        finish();
                    }
                });
            }
        }).start();
    }
}
