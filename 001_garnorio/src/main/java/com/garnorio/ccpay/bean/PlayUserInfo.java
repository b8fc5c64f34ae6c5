/*
 * Plain holder of one role snapshot: setters fill the server and role fields, getters expose them,
 * and toString prints every field for logs.
 */
package com.garnorio.ccpay.bean;

/**
 * The game's role data that the game hands to submitExtraData and to the pay calls.
 * dataType: 1 select server, 2 create role, 3 enter game, 4 level up, 5 exit, 6/7 enter/exit
 * dungeon, 8 VIP up.
 */
public class PlayUserInfo {
	private int dataType;
	/**
	 * A numeric server id, while roleID is a string.
	 */
	private int serverID;
	private String serverName;
	private String roleID;
	private String roleName;
	private String partyName;
	/**
	 * Level, VIP and money are kept as strings, so no number checks happen here.
	 */
	private String roleLevel;
	private String vip;
	private String moneyNum;
	/**
	 * Both times are raw longs; this class applies no unit or conversion.
	 */
	private long roleCreateTime;
	private long roleLevelUpTime;

	public int getDataType() { return dataType; }
	public int getServerID() { return serverID; }
	public void setServerID(int serverID) { this.serverID = serverID; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getRoleID() { return roleID; }
	public void setRoleID(String roleID) { this.roleID = roleID; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public String getPartyName() { return partyName; }
	public String getRoleLevel() { return roleLevel; }
	public String getVip() { return vip; }
	public void setVip(String vip) { this.vip = vip; }
	public String getMoneyNum() { return moneyNum; }
	public long getRoleCreateTime() { return roleCreateTime; }
	public long getRoleLevelUpTime() { return roleLevelUpTime; }

	@Override
	public String toString() {
		// Fields are joined as they are, so a null string field prints as "null".
		return "PlayUserInfo{dataType=" + dataType + ", serverID=" + serverID + ", serverName=" + serverName
				+ ", roleID=" + roleID + ", roleName=" + roleName + ", partyName=" + partyName
				+ ", roleLevel=" + roleLevel + ", vip=" + vip + ", moneyNum=" + moneyNum
				+ ", roleCreateTime=" + roleCreateTime + ", roleLevelUpTime=" + roleLevelUpTime + "}";
	}
}
