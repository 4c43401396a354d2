/*
 * Shiro username/password token holding an enterprise id as username and an enterprise secret as
 * password, plus an access_end string that the no-argument constructor leaves null.
 */
package com.synedex.core.pc.api.shiro.token;

import org.apache.shiro.authc.UsernamePasswordToken;

public class EenterpriseToken extends UsernamePasswordToken {
	private static final long serialVersionUID = 8059081801594531786L;
	private String access_end;
	
	public EenterpriseToken(String access_end, String enterpriseId, String enterpriseSecret) {
		super(enterpriseId, enterpriseSecret);
		this.setAccess_end(access_end);
	}

	public String getAccess_end() {
		return access_end;
	}

	public void setAccess_end(String access_end) {
		this.access_end = access_end;
	}

	public EenterpriseToken() {
		super();
	}
}
