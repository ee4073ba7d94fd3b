// Stand-in for the union SDK's role (com.bh.sdk), which is not in the project: the game's player role as the game
// reports it.
package com.bh.sdk;

public class RoleInfo {

	private String sendtype, playerid, rolename, rolelevel, viplevel, serverid, servername, laborunion, roleCreateTime,
			roleLevelMTime;

	public void setSendtype(String sendtype) {
		this.sendtype = sendtype;
	}

	public void setPlayerid(String playerid) {
		this.playerid = playerid;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}

	public void setViplevel(String viplevel) {
		this.viplevel = viplevel;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public void setServername(String servername) {
		this.servername = servername;
	}

	public void setLaborunion(String laborunion) {
		this.laborunion = laborunion;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setRoleLevelMTime(String roleLevelMTime) {
		this.roleLevelMTime = roleLevelMTime;
	}

	public String getServerid() {
		return serverid;
	}

	public String getPlayerid() {
		return playerid;
	}
}
