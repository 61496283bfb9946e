/*
 * Handles WeChat pay callbacks with the parent's onCreate and onNewIntent. A pay response passes
 * its errCode to MainActivity as the payCode extra.
 */
package uni.UNIF880F33.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.welnovex.wfcheck.activity.MainActivity;

/**
 * 微信支付回调：把支付结果码交给MainActivity
 */
public class WXPayEntryActivity extends WXEntryActivity {
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            startActivity(new Intent(this, MainActivity.class).putExtra("payCode", resp.errCode));
        }
        // Other responses are dropped, and the page closes either way.
        finish();
    }
}
