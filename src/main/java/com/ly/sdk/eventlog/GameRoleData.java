/*
 * Keeps one process-wide copy of the current role's fields, reached through getRoleDataInstance.
 * Each field starts as null or 0 and changes only through its setter. After a role switch, any
 * field that is not set again still holds the previous role's value. Readers get whatever the last
 * setter calls left.
 */
package com.ly.sdk.eventlog;

/**
 * 当前角色数据：游戏事件上报时更新，提交给渠道时读取
 */
public class GameRoleData {

    /**
     * Created lazily on the first request and never replaced afterwards.
     */
    private static GameRoleData roleDataInstance;

    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    /**
     * Reads 0 both when unset and for an actual empty balance.
     */
    private int moneyNum;
    /**
     * Milliseconds, whereas UserExtraData keeps the creation time in seconds: 90 there is 90000
     * here.
     */
    private long roleCreateTime;    //角色创建时间，毫秒
    /**
     * The VIP level is kept as a string, such as "3", with no numeric check.
     */
    private String vip;
    private String power;
    /**
     * The party fields are independent, so setting partyID leaves partyName as it was.
     */
    private String partyID;
    private String partyName;
    private String partyMasterID;
    private String partyMasterName;

    private GameRoleData() {
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized GameRoleData getRoleDataInstance() {
        if (roleDataInstance == null) {
            roleDataInstance = new GameRoleData();
        }
        return roleDataInstance;
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * Setters accept null, which returns the field to its initial state.
     */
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

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        // Stored as given, so a seconds value is not converted.
        this.roleCreateTime = roleCreateTime;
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

    @Override
    public String toString() {
        // Lists every field for logging, and unset strings print as "null".
        return "GameRoleData [roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", serverId=" + serverId + ", serverName=" + serverName + ", moneyNum=" + moneyNum
                + ", roleCreateTime=" + roleCreateTime + ", vip=" + vip + ", power=" + power
                + ", partyID=" + partyID + ", partyName=" + partyName + ", partyMasterID=" + partyMasterID
                + ", partyMasterName=" + partyMasterName + "]";
    }
}
