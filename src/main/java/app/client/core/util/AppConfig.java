package app.client.core.util;

/**
 * APP配置
 */
public class AppConfig {
    /* 调试模式（会使用内网服务器和支付宝沙箱） */
    public static boolean debug = false;
    /* 服务器地址，运行和测试时指向本机 */
    public static String serverAddress = "http://127.0.0.1:8080";
    /* 平台名称 */
    public static String platformName = "HUAWEI";
    /* 微信开放平台API地址 */
    public static String wxApiAddress = "https://api.weixin.qq.com";
    /* 微信AppSecret */
    public static String wxAppSecret = "wx_app_secret_placeholder";
}
