/*
 * Plain mutable holder for one role's name, server id, server name and level, all kept as strings,
 * with setters that store whatever they are given, null included.
 */
package com.sp.sdk.entity;

/**
 * 角色数据：角色名、区服ID、区服名、等级
 */
public class GameData {
    private String roleName;
    private String serverid;
    private String serverName;
    /**
     * Level is text, for example "1", and nothing here parses or range-checks it.
     */
    private String level;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
