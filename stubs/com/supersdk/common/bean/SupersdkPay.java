/*
 * Stand-in for the channel SDK's pay-order bean (outside code, not available here): the order
 * handed to SuperHelper.pay.
 */
package com.supersdk.common.bean;

public class SupersdkPay {
    private int count;
    private String game_order_sn;
    private String good_id;
    private String good_name;
    /** In yuan. */
    private float money;
    private String pay_time;
    private String remark;
    private String role_id;
    private String role_name;
    private String role_level;
    private String service_id;
    private String service_name;

    public void setCount(int count) {
        this.count = count;
    }

    public String getGame_order_sn() {
        return game_order_sn;
    }

    public void setGame_order_sn(String game_order_sn) {
        this.game_order_sn = game_order_sn;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public String getRole_level() {
        return role_level;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }
}
