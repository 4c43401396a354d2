/*
 * Carries a token string together with an id, a name, a map of extra values and issue and expiry
 * times. Every field is set once by the constructor and only read afterwards, and the getters
 * return the stored references.
 */
package com.synedex.core.jwt;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * 生成的JWT
 */
public class JwtToken implements Serializable {

	private static final long serialVersionUID = -3270812624470227046L;

	private String id;

	private String name;

	/**
	 * Serializing a JwtToken requires every value in this map to be serializable as well.
	 */
	private Map<String, Object> maps;

	private Date issuedAt;

	private Date expiration;

	private String token;

	public JwtToken(String id, String name, Map<String, Object> maps, Date issuedAt, Date expiration, String token) {
		this.id = id;
		this.name = name;
		this.maps = maps;
		this.issuedAt = issuedAt;
		this.expiration = expiration;
		this.token = token;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Map<String, Object> getMaps() {
		return maps;
	}

	public Date getIssuedAt() {
		return issuedAt;
	}

	public Date getExpiration() {
		return expiration;
	}

	public String getToken() {
		return token;
	}
}
