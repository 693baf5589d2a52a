/*
 * Holds process-wide settings as public static fields: mutable flags and keys for third-party
 * login, splash ads, SMS countdowns and promotion parameters, plus fixed login-type codes, pay
 * request codes and URL fragments. No code runs here. Other classes read and write these fields
 * directly, so a value set anywhere is seen everywhere in the process. The six toolbar fragments
 * are matched as substrings of page URLs when RealNameWebView finishes loading a page.
 */
package com.ly.sdk.rating.realname;

public class Global {

    public static boolean DRAGON_IS_READY_TO_SHOW = false;

    //用户协议的状态
    public static boolean FIRSTACCOUNTPROTOCOLSTATUS = false;

    //广告页图片
    public static String AD_SPLASHPIC_URL = "";
    //广告点击跳转地址
    public static String AD_SPLASHPIC_CLICK_URL = "";

    //是否是新手机号
    public static boolean isNewPhoneAccount = false;
    /**
     * 是否开通QQ登录功能
     */
    public static boolean QQ_LOGIN_ENABLE = false;
    /**
     * 是否开通微信登录功能
     */
    public static boolean WEIXIN_LOGIN_ENABLE = false;
    /**
     * 是否开通新浪微博登录功能
     */
    public static boolean SINA_LOGIN_ENABLE = false;
    /**
     * 普通登录类型 */
    public static final int NORMAL_LOGIN_TYPE = 1;
    /**
     * QQ登录类型 */
    public static final int QQ_LOGIN_TYPE = 2;
    /**
     * 新浪登录类型 */
    public static final int SINA_LOGIN_TYPE = 3;
    /**
     * 微信登录类型 */
    public static final int WEIXIN_LOGIN_TYPE = 8;
    /**
     * 手机帐号登录类型 */
    public static final int PHONE_LOGIN_TYPE = 11;
    /**
     * 二维码登录类型 */
    public static final int QRCODE_LOGIN_TYPE = 14;

    public static final int ACCOUNT_DO_ACIVATE = 1;    // 激活账号
    //支持小窗口的分辨率
    public static final int windowHeight = 200;
    public static final int windowWidth = 320;
    public static final String UPDATE_VERSION = "0";
    //第三方登录需要的ID
    public static String QQ_APP_ID = "";
    public static String QQ_APP_KEY = "";

    public static String WEIXIN_APPID = "";
    public static String WEIXIN_SECRET = "";

    public static String SINA_APP_ID = "";
    public static String SINA_APP_KEY = "";
    public static final String SINA_REDIRECT_URL = "http://www.sina.com";
    /**
     * The two pieces are joined into one comma-separated list at compile time; the second piece
     * starts with its own comma so the two halves don't run together.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read"
            + ",friendships_groups_write,statuses_to_me_read,follow_app_official_microblog";

    //是否需要后台登录
    public static boolean ISBACKLOGIN = true;
    /**
     * 重新发送验证码的时间间隔-单位：秒
     */
    public static int SMS_REPORT_TIMEOUT = 30;
    /**
     * 获取验证码与提交手机号和验证码的时间间隔-单位：秒
     */
    public static int SMS_ALL_TIMEOUT = 180;

    public static final String USER_ACCOUT_URL = "www.vendor.example/sdktest/accountmodify";
    /**
     * Matched with String.contains against each finished page URL, so these short fragments hit
     * any URL that includes them anywhere, not only at the end.
     */
    public static final String WEB_BUTTOM_TOOLSBAR = ".com/sdkv2";
    public static final String WEB_BUTTOM_TOOLSBAR2 = "e.com/sdkv2";
    //在线客服地址
    public static final String ONLINE_CUSTOMER_SERVICE_URL = "kf.vendor.example/wap";

    public static final String KEFU_WEB_BUTTOM_TOOLSBAR = "kf.s";
    public static final String KEFU_WEB_BUTTOM_TOOLSBAR2 = "kf.c";

    public static final String KEFU2_WEB_BUTTOM_TOOLSBAR = "kf2.s";
    public static final String KEFU2_WEB_BUTTOM_TOOLSBAR2 = "kf2.c";

    //支付参数
    public static final int JD_PAY_RESULT_CODE = 20000;   //京东支付 requestcode resultcode
    public static final int UPPAY_PAY_RESULT_CODE = 20001; //银联手机在线支付requestcode resultcode
    //头条推广
    public static String TOUTIAO_APPNAME = "";
    public static String TOUTIAO_AID = "";
    public static String TOUTIAO_CHANNEL = "";
}
