/* 替身：QQ SDK的用户信息API */
package com.tencent.connect;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.BaseApi;

public class UserInfo extends BaseApi {
    public UserInfo(QQToken token) {
        super(token);
    }
}
