/*
 * Immutable description of a player's role and server, fixed at construction. Orders carry it, and
 * createOrder sends its role and server ids. submitExtraData implementations receive it whole, and
 * the default one logs its action number.
 */
package com.hk.zenvenix.entity;

public class GameRoleInfo {
    private final int action;
    private final String serverId;
    private final String serverName;
    private final String roleId;
    private final String roleName;
    private final int roleLevel;

    public GameRoleInfo(int action, String serverId, String serverName, String roleId, String roleName, int roleLevel) {
        this.action = action;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    public int getAction() {
        return action;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }
}
