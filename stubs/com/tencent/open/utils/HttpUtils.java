/* 替身：QQ SDK的图谱请求。请求不发往QQ服务器，而是留在requests里，由测试或运行扮演的QQ服务器回复 */
package com.tencent.open.utils;

import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.BaseApi;

import java.util.ArrayList;
import java.util.List;

public class HttpUtils {
    /* 等待QQ服务器回复的请求 */
    public static final List<BaseApi.TempRequestListener> requests = new ArrayList<>();

    /* 发出图谱请求 */
    public static void requestAsync(QQToken token, Context context, String graphPath, Bundle params, String method,
                                    BaseApi.TempRequestListener request) {
        // Queues the request unsent; the QQ SDK sends it over HTTP.
        request.path = graphPath;
        request.params = params;
        requests.add(request);
    }
}
