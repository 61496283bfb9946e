/*
 * Plain holder for the WeChat or QQ login fields that AuthHelper.notifyLogin sends to the page.
 */
package app.client.core.model;

/**
 * 微信/QQ登录信息
 */
public class LoginInfo {
    public String loginType;
    public String appId;
    public String openId;
    public String accessToken;
    public String unionId;
    public String nickname;
    public String avatarUrl;
}
