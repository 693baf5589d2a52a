package com.ly.sdk.rating.realname;

/**
 * Web page ids numbered 1 to 22. getValue returns the explicit number, not the ordinal, so
 * reordering constants does not change any id.
 */
public enum WebTypeEnum {

    ACCOUNT_MANAGEMENT_VIEW_ID(1), // 账号管理
    CUSTOMER_SERVICES_VIEW_ID(2), //客服
    HOT_GAMES_VIEW_ID(3), //热门游戏
    BIND_PHONE_VIEW_ID(4), //绑定手机
    BBS_VIEW_ID(5), //论坛
    SERVICE_VIEW_ID(6), //在线客服
    WINXIN_VIEW_ID(7),  //关注微信公众号
    DEAL_VIEW_ID(8), //换取交易码
    DEALLAST_VIEW_ID(9), //记住最近交易码
    USER_CENTRY_VIEW_ID(10),  //用户中心
    GAME_ZONE_VIEW_ID(11),  //游戏专区
    MESSAGE_VIEW_ID(12), //消息界面
    NET_ACCOUNT_MANAGEMENT_VIEW_ID(13), //网游账号管理
    WEIXIN_KEIFU_VIEW_ID(14), //微信客服
    WEIXIN_STORE_VIEW_ID(15), //微信商店
    NEW_VIEW_ID(16), //实时资讯
    MODIFY_VIEW_ID(17), //修改密码
    QRCODE_LOGIN_COMFIRM_VIEW_ID(18), //二维码登陆确认
    REALNAME_VIEW_ID(19), //实名认证
    USER_PROTOCOL_VIEW_ID(20), //用户协议
    PRIVATE_PROTOCOL_VIEW_ID(21), //隐私协议
    CHARGE_REALNAME_VIEW_ID(22); //充值实名提示页面

    private int value = 0;

    private WebTypeEnum(int value) {
        this.value = value;
    }

    /**
     * 获取编号
     *
     * @return
     */
    public int getValue() {
        return value;


    }


}
