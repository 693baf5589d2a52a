/*
 * Carries the fields of a middle-platform order: amount, product, role, server and account
 * identifiers, a pass-through string and a notify URL. Each accessor stores or returns its field
 * as given, with no checks or defaults, so an unset string reads null and an unset int reads 0.
 * toString prints every field for logging.
 */
package com.ly.sdk;

/**
 * 中台下单参数，MPPay 用它向中台下单，再转成 PayParams 发起支付
 */
public class MPPayParams {

    private String cpExtendParam;    // CP额外透传参数
    private String gameUid;    // 游戏平台用户id
    /**
     * A plain int with no unit fixed here and no range check, so zero or negative amounts are kept
     * as set.
     */
    private int money;    // 下单金额
    private String propId;    // 商品id
    private String propName;    // 商品名
    private String productDesc;    // 商品描述
    /**
     * A numeric product id held apart from the string propId; the two are set independently and
     * nothing keeps them in step.
     */
    private int feepointId;    // 游戏商品ID
    /**
     * Reads 0 when never set, which looks the same as an empty balance.
     */
    private int coinNum;    // 当前游戏币数量
    private String roleId;
    private String roleName;
    /**
     * Role fields are strings, so a level of 12 is stored as "12" and may also be null.
     */
    private String roleLevel;
    private String vip;    // vip等级
    private String sdkAccountId;    // 联运SDK平台用户id
    /**
     * Server id and name are separate strings; nothing checks that they match.
     */
    private String serverId;
    private String serverName;
    /**
     * Stored as a plain string; no URL format check happens here.
     */
    private String payNotifyUrl;    // 支付结果通知地址

    public String getCpExtendParam() {
        return cpExtendParam;
    }

    /**
     * Stored as given; both null and empty are accepted.
     */
    public void setCpExtendParam(String cpExtendParam) {
        this.cpExtendParam = cpExtendParam;
    }

    public String getGameUid() {
        return gameUid;
    }

    public void setGameUid(String gameUid) {
        this.gameUid = gameUid;
    }

    public int getMoney() {
        return money;
    }

    /**
     * No rounding or scaling: after setMoney(600), getMoney() returns 600.
     */
    public void setMoney(int money) {
        this.money = money;
    }

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getFeepointId() {
        return feepointId;
    }

    public void setFeepointId(int feepointId) {
        this.feepointId = feepointId;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getSdkAccountId() {
        return sdkAccountId;
    }

    public void setSdkAccountId(String sdkAccountId) {
        this.sdkAccountId = sdkAccountId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    /**
     * Concatenates all sixteen fields, and null strings print as "null": a missing roleId shows as
     * "roleId=null".
     */
    @Override
    public String toString() {
        return "MPPayParams{"
                + "cpExtendParam=" + cpExtendParam
                + ", gameUid=" + gameUid
                + ", money=" + money
                + ", propId=" + propId
                + ", propName=" + propName
                + ", productDesc=" + productDesc
                + ", feepointId=" + feepointId
                + ", coinNum=" + coinNum
                + ", roleId=" + roleId
                + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel
                + ", vip=" + vip
                + ", sdkAccountId=" + sdkAccountId
                + ", serverId=" + serverId
                + ", serverName=" + serverName
                + ", payNotifyUrl=" + payNotifyUrl
                + "}";
    }
}
