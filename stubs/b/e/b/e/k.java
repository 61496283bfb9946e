/* 替身：QQ SDK的JSON工具（混淆名） */
package b.e.b.e;

import org.json.JSONException;
import org.json.JSONObject;

public class k {
    public static JSONObject l(String response) throws JSONException {
        return new JSONObject(response);
    }
}
