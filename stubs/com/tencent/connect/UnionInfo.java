/* 替身：QQ SDK的UnionId API */
package com.tencent.connect;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.BaseApi;

public class UnionInfo extends BaseApi {
    public UnionInfo(QQToken token) {
        super(token);
    }
}
