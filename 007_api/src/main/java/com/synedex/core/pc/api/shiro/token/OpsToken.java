/*
 * Shiro username/password token holding a username and password as given, plus an access_end
 * string that the no-argument constructor leaves null, with getters and setters only.
 */
package com.synedex.core.pc.api.shiro.token;

import org.apache.shiro.authc.UsernamePasswordToken;

public class OpsToken extends UsernamePasswordToken {
	private static final long serialVersionUID = 6655886795708789456L;
	private String access_end;
	
	public OpsToken(String access_end, String username, String password) {
		super(username, password);
		this.setAccess_end(access_end);
	}

	public String getAccess_end() {
		return access_end;
	}

	public void setAccess_end(String access_end) {
		this.access_end = access_end;
	}

	public OpsToken() {
		super();
	}
}
