/*
 * Token context that adds the JWT issue time, expiry and a map of extra entries to the base id and
 * name.
 */
package com.synedex.core.pc.api.jwt.context;

import com.synedex.core.pc.api.context.AbstractTokenContext;

import java.util.Date;
import java.util.Map;

/**
 * jwt context info
 *
 */
public class JwtTokenContext extends AbstractTokenContext{

	private Date issuedAt;
	
	private Date expiration;
	
	/**
	 * Map of further entries; it is stored by reference and returned as is, without a copy.
	 */
	private Map<String, Object> maps;
	
	/**
	 * constructor
	 * @param id
	 * @param name
	 */
	public JwtTokenContext(String id,String name) {
		// Only id and name are set here; issuedAt, expiration and maps stay null until their
		// setters are called.
		super(id,name);
	}

	public Date getIssuedAt() {
		return issuedAt;
	}

	public Date getExpiration() {
		return expiration;
	}
	
	public Map<String, Object> getMaps() {
		return maps;
	}
	
	public void setIssuedAt(Date issuedAt) {
		this.issuedAt = issuedAt;
	}
	
	public void setExpiration(Date expiration) {
		this.expiration = expiration;
	}
	
	public void setMaps(Map<String, Object> maps) {
		this.maps = maps;
	}
	
}
