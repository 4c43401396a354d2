/*
 * Shiro username/password token holding an app id as username and an app secret as password, plus
 * an access_end string that the no-argument constructor leaves null.
 */
package com.synedex.core.pc.api.shiro.token;

import org.apache.shiro.authc.UsernamePasswordToken;

public class AppToken extends UsernamePasswordToken {
	private static final long serialVersionUID = 73887372411876131L;
	private String access_end;
	
	public AppToken(String access_end, String appId, String appSecret) {
		super(appId, appSecret);
		this.setAccess_end(access_end);
	}

	public String getAccess_end() {
		return access_end;
	}

	public void setAccess_end(String access_end) {
		this.access_end = access_end;
	}

	public AppToken() {
		super();
	}
}
