/*
 * Carries one role event as plain fields: the data type and action name, role, server, currency,
 * VIP, power and party details, and the game's raw parameter map. The accessors neither validate
 * nor copy, so getOriginalData returns the same map that was set. UDAgent reads an instance in two
 * ways: it sends the non-empty role and server strings as user properties, and it picks a
 * log-server event from the data type.
 */
package com.ly.sdk;

import java.util.HashMap;

/**
 * 角色数据，提交给渠道用户插件(dataType: 1 选服, 2 创角, 3 进入游戏, 4 升级, 5 退出 ...)
 */
public class UserExtraData {

    /**
     * UDAgent.getAction maps 1 to 10, 14 and 15 to log-server events; any other value, such as 0
     * or 11, is not sent there.
     */
    private int dataType;
    /**
     * Separate from dataType: UDAgent picks the log event from dataType, not from this field.
     */
    private String action;    // 事件名
    private String roleID;
    private String roleName;
    private String roleLevel;
    /**
     * This is in seconds but GameRoleData keeps milliseconds, so copying between them needs a
     * factor of 1000: 90 here is 90000 there.
     */
    private long roleCreateTime;    // 秒
    private long roleLevelUpTime;    // 毫秒
    private String serverID;
    private String serverName;
    /**
     * Unset reads as 0, which cannot be told apart from a real balance of zero.
     */
    private int moneyNum;    // 游戏币数量
    /**
     * A string, which UDAgent sends as a user property only when it is non-empty.
     */
    private String vip;
    private String power;    // 战力
    private String partyID;
    private String partyName;
    private String partyMasterID;
    private String partyMasterName;
    /**
     * Holds a reference, not a copy, so changes to the map after setOriginalData show through
     * here.
     */
    private HashMap<String, Object> originalData;    // 游戏上报的原始参数

    public int getDataType() {
        return dataType;
    }

    /**
     * No range check, so any int is kept, including types that UDAgent ignores.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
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

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPartyID() {
        return partyID;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyMasterID() {
        return partyMasterID;
    }

    public void setPartyMasterID(String partyMasterID) {
        this.partyMasterID = partyMasterID;
    }

    public String getPartyMasterName() {
        return partyMasterName;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public HashMap<String, Object> getOriginalData() {
        return originalData;
    }

    /**
     * Stores the caller's map itself; null is allowed and prints as null in toString.
     */
    public void setOriginalData(HashMap<String, Object> originalData) {
        this.originalData = originalData;
    }

    /**
     * Prints every field including the raw map through HashMap.toString, giving for example
     * originalData={level=5}.
     */
    @Override
    public String toString() {
        return "UserExtraData{"
                + "dataType=" + dataType
                + ", action=" + action
                + ", roleID=" + roleID
                + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel
                + ", roleCreateTime=" + roleCreateTime
                + ", roleLevelUpTime=" + roleLevelUpTime
                + ", serverID=" + serverID
                + ", serverName=" + serverName
                + ", moneyNum=" + moneyNum
                + ", vip=" + vip
                + ", power=" + power
                + ", partyID=" + partyID
                + ", partyName=" + partyName
                + ", partyMasterID=" + partyMasterID
                + ", partyMasterName=" + partyMasterName
                + ", originalData=" + originalData
                + "}";
    }
}
