/* Stand-in for the LeiDian SDK (not available here): the role that enterGame reports. */
package com.ld.sdk;

public class LdGameInfo {
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String level;
}
