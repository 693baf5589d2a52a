/*
 * Holds the payment fields a channel plugin receives: quantity, balance, price, product, role and
 * server data, a pass-through extension and a notify URL. Each accessor stores or returns its
 * field unchanged with no validation, so an unset string reads null and an unset int reads 0.
 * There is no toString override, so logging an instance prints only the default Object form.
 */
package com.ly.sdk;

/**
 * 融合支付参数，由 LYPay 交给渠道支付插件
 */
public class PayParams {

    /**
     * There is no lower bound, and 0 is also what an unset quantity reads.
     */
    private int buyNum;    // 购买数量
    private int coinNum;    // 当前游戏币数量
    /**
     * An int with no unit fixed here and no range check.
     */
    private int price;    // 价格
    private String productId;    // 商品ID
    private String productName;    // 商品名
    private String productDesc;    // 商品描述
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vip;    // vip等级
    /**
     * Server id and name are independent strings; nothing keeps them consistent.
     */
    private String serverId;
    private String serverName;
    private String extension;    // 透传参数，中台下单时为中台订单号
    private String payNotifyUrl;    // 支付结果通知地址

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        // Kept as given: after setPrice(600), getPrice() returns 600.
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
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

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        // A null extension stays null and is not turned into an empty string.
        this.extension = extension;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }
}
