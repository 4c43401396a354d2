/*
 * Shiro username/password token that passes its username and password straight to the parent and
 * adds an access_end string, which stays null after the no-argument constructor.
 */
package com.synedex.core.pc.api.shiro.token;

import org.apache.shiro.authc.UsernamePasswordToken;

public class PrincipalToken extends UsernamePasswordToken {
	private static final long serialVersionUID = -4831211666856886270L;
	private String access_end;
	
	public PrincipalToken(String access_end, String username, String password) {
		super(username, password);
		this.setAccess_end(access_end);
	}

	public String getAccess_end() {
		return access_end;
	}

	public void setAccess_end(String access_end) {
		this.access_end = access_end;
	}

	public PrincipalToken() {
		super();
	}
}
