/* 替身：QQ SDK读取安装包渠道号的工具（混淆名）；本应用的安装包没有渠道号 */
package b.e.b.e;

import java.io.File;

public class e {
    public static String a(File apk) {
        return null;
    }
}
