/* 替身：QQ SDK的JSON工具 */
package com.tencent.open.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    public static JSONObject parseJson(String response) throws JSONException {
        return new JSONObject(response);
    }
}
