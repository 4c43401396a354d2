package com.synedex.core.pc.api.jwt.manager;

import com.google.common.base.Strings;
import com.synedex.core.constant.CharsetConsts;
import com.synedex.core.jwt.JwtToken;
import com.synedex.core.pc.api.jwt.context.JwtTokenContext;
import com.synedex.core.pc.api.jwt.exception.IllegalHeaderParamException;
import com.synedex.core.pc.api.jwt.exception.IllegalIssuerJwtException;
import com.synedex.core.pc.api.jwt.exception.IllegalProductJwtException;
import com.synedex.core.pc.api.jwt.serializer.FastJsonDeserializer;
import com.synedex.core.pc.api.jwt.serializer.FastJsonSerializer;
import com.synedex.core.pc.security.AES;
import com.synedex.core.security.AbstractAES;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.JwsHeader;
import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.JwtParser;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.MalformedJwtException;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.UnsupportedJwtException;
import io.jsonwebtoken.io.Encoders;
import io.jsonwebtoken.lang.Assert;
import io.jsonwebtoken.security.SignatureException;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JWT的管理器类
 */
public class JwtManager {
	private static final Logger log = LoggerFactory.getLogger(JwtManager.class);

	private static final FastJsonSerializer jsonSerializer = new FastJsonSerializer();
	private static final FastJsonDeserializer jsonDeserializer = new FastJsonDeserializer();

	/** 请求头中授权标头{@code authorization} */
	public static final String HEADER = "authorization";

	private static final String ISSUER = "www.jwt-issuer.example";

	/**
	 * One AES instance is shared by every manager. generate encrypts the signed JWT with it, and
	 * parserJws decrypts with it before parsing.
	 */
	private static final AbstractAES aes = AES.createDefaultAES();

	/** 过期天数.默认7天 */
	private int expiration_days;

	/** 与业务接入方确定的密钥{@code secretKey} */
	private String key;

	/** JWT中的产品{@code Product}标识 */
	private String product;

	/**
	 * 构造器
	 * 
	 * @param expiration_days
	 *            过期天数
	 * @param key
	 *            与业务接入方确定的密钥{@code secretKey}
	 * @param product
	 *            JWT中的产品{@code Product}标识
	 */
	public JwtManager(int expiration_days, String key, String product) {
		Assert.hasText(key, "key String argument cannot be null or empty.");
		Assert.hasText(product, "product String argument cannot be null or empty.");

		this.key = key;
		this.product = product;

		// Zero or negative falls back to 7 days.
		if (expiration_days <= 0) {
			this.expiration_days = 7;
		} else {
			this.expiration_days = expiration_days;
		}
	}

	/**
	 * 获取与业务接入方确定的密钥 {@code secretKey}
	 * 
	 * @return 与业务接入方确定的密钥 {@code secretKey}
	 */
	public String getKey() {
		return key;
	}

	/**
	 * 设置与业务接入方确定的密钥 {@code secretKey}
	 * 
	 * @param key
	 *            与业务接入方确定的密钥 {@code secretKey}
	 */
	public void setKey(String key) {
		// Tokens signed with the previous key fail the signature check in parserJws after this
		// change.
		this.key = key;
	}

	/**
	 * 获取JWT中的产品{@code Product}标识
	 * 
	 * @return JWT中的产品{@code Product}标识
	 */
	public String getProduct() {
		return product;
	}

	/**
	 * 设置JWT中的产品{@code Product}标识
	 * 
	 * @param product
	 *            JWT中的产品{@code Product}标识
	 */
	public void setProduct(String product) {
		this.product = product;
	}

	/**
	 * 产生JWT字符串对象
	 * 
	 * @param id
	 *            JWT的ID({@code jti}: JWT ID. A unique identifier; can be used to prevent the
	 *            JWT from being replayed，non-null)
	 * @param name
	 *            申请Audience的用户名称.（{@code aud}: The recipient(s) that the JWT is intended
	 *            for. 可以为<code>null</code>）
	 * @return JWT字符串对象
	 * @throws IllegalArgumentException
	 *             The <code>id</code> argument.
	 */
	public JwtToken generate(String id, String name) throws IllegalArgumentException {
		Assert.hasText(id, "id String argument cannot be null or empty.");

		Calendar calendar = now();
		Date now = calendar.getTime();
		// Adds calendar days in the default time zone, so with 7 days, a token issued at 10:00
		// expires at 10:00 seven days later.
		calendar.add(Calendar.DATE, expiration_days);
		Date expiration = calendar.getTime();

		JwtBuilder jwtBuilder = Jwts.builder();
		jwtBuilder.serializeToJsonWith(jsonSerializer);
		// Signs with HS256 using the key's raw UTF-8 bytes; parserJws must derive the same bytes.
		// The subject carries the product and the audience may be null.
		String jwtString = jwtBuilder.setSubject(product).setExpiration(expiration).setAudience(name).setIssuer(ISSUER).setIssuedAt(now).setId(id).signWith(new SecretKeySpec(key.getBytes(CharsetConsts.UTF_8),
				SignatureAlgorithm.HS256.getJcaName())).compact();

		// The returned token is the AES ciphertext of the compact JWT, not a readable JWT.
		String token = aes.encode(jwtString);

		return new JwtToken(id, name, null, now, expiration, token);
	}

	/**
	 * 产生JWT字符串对象
	 * 
	 * @param id
	 *            JWT的ID({@code jti}: JWT ID. A unique identifier; can be used to prevent the
	 *            JWT from being replayed，non-null)
	 * @param name
	 *            申请Audience的用户名称.（{@code aud}: The recipient(s) that the JWT is intended
	 *            for. 可以为<code>null</code>）
	 * @param maps
	 *            Header {@code HashMap}实例
	 * @return JWT字符串对象
	 * @throws IllegalArgumentException
	 *             The <code>id</code> argument.
	 */
	public JwtToken generate(String id, String name, Map<String, Object> maps) throws IllegalArgumentException {
		Assert.hasText(id, "id String argument cannot be null or empty.");

		Calendar calendar = now();
		Date now = calendar.getTime();
		calendar.add(Calendar.DATE, expiration_days);
		Date expiration = calendar.getTime();

		JwtBuilder jwtBuilder = Jwts.builder();
		jwtBuilder.serializeToJsonWith(jsonSerializer);
		String jwtString = jwtBuilder.setSubject(product).setExpiration(expiration).setAudience(name).setIssuer(ISSUER).setIssuedAt(now).setId(id).setHeaderParams(maps).signWith(new SecretKeySpec(key.getBytes(
				CharsetConsts.UTF_8), SignatureAlgorithm.HS256.getJcaName())).compact();

		String token = aes.encode(jwtString);

		// Keeps the caller's header map in the returned JwtToken as passed in.
		return new JwtToken(id, name, maps, now, expiration, token);
	}

	/**
	 * 对JWT进行验证
	 * 
	 * @param jwt
	 *            JWT字符串对象
	 * @throws IllegalIssuerJwtException
	 *             非法的JWT发行者
	 * @throws IllegalProductJwtException
	 *             非法的JWT产品
	 * @throws ExpiredJwtException
	 *             JWT过期异常
	 * @throws IllegalArgumentException
	 *             The <code>jwt</code> argument.
	 * @throws UnsupportedJwtException
	 *             Unsupport the JWT string.
	 * @throws MalformedJwtException
	 *             Malformed the JWT String.
	 * @throws SignatureException
	 *             Signature invalid.
	 * @throws IllegalHeaderParamException
	 *             非法的Header参数异常
	 */
	public void valid(String jwt) throws IllegalIssuerJwtException, IllegalProductJwtException, ExpiredJwtException, UnsupportedJwtException, MalformedJwtException, SignatureException, IllegalArgumentException,
			IllegalHeaderParamException {
		// Null or empty input throws a JwtException here, whereas parser returns null for the same
		// input.
		if (Strings.isNullOrEmpty(jwt)) {
			throw new JwtException("JWT Token Not Null.");
		}

		// Steps run in order: decrypt, then signature and expiry check, then subject against
		// product, then issuer, then the header hook.
		Jws<Claims> jws = parserJws(jwt);
		if (jws == null) {
			throw new JwtException("Invalid JWT Token.");
		}

		if (!product.equals(jws.getBody().getSubject())) {
			throw new IllegalProductJwtException("Invalid Product(" + product + ") JWT Token.");
		}

		if (!ISSUER.equals(jws.getBody().getIssuer())) {
			throw new IllegalIssuerJwtException("Invalid Issuer(" + ISSUER + ") JWT Token.");
		}

		// Its exceptions propagate to the caller unchanged.
		validHeaderParam(jws);
	}

	/**
	 * 验证Jws的Header中的参数
	 * 
	 * @param jws
	 *            Jws对象
	 * @throws IllegalHeaderParamException
	 *             非法的Header参数异常
	 */
	protected void validHeaderParam(Jws<Claims> jws) throws IllegalHeaderParamException {
	}

	/**
	 * 解析JWT字符串对象
	 * 
	 * @param jwt
	 *            JWT字符串对象
	 * @return JWT的实例（当{@code jwt}为<code>null</code>或空时，返回<code>null</code>）
	 * @throws IllegalArgumentException
	 *             The <code>jwt</code> argument.
	 * @throws JwtException
	 *             Invalid JWT Token.
	 * @throws IllegalIssuerJwtException
	 *             非法的JWT发行者
	 * @throws IllegalProductJwtException
	 *             非法的JWT产品
	 */
	public JwtTokenContext parser(String jwt) throws JwtException {
		if (Strings.isNullOrEmpty(jwt)) {
			log.warn("jwt is null.");
			return null;
		}

		Jws<Claims> jws = parserJws(jwt);
		if (jws == null) {
			throw new JwtException("Invalid JWT Token.");
		}
		if (!product.equals(jws.getBody().getSubject())) {
			throw new IllegalProductJwtException("Invalid Product(" + product + ") JWT Token.");
		}

		if (!ISSUER.equals(jws.getBody().getIssuer())) {
			throw new IllegalIssuerJwtException("Invalid Issuer(" + ISSUER + ") JWT Token.");
		}

		JwtTokenContext jwtToken = new JwtTokenContext(jws.getBody().getId(), jws.getBody().getAudience());
		jwtToken.setExpiration(jws.getBody().getExpiration());
		jwtToken.setIssuedAt(jws.getBody().getIssuedAt());

		Map<String, Object> maps = new HashMap<>();
		for (Object key : jws.getHeader().keySet()) {
			// Every header value is stored as its toString form, so a numeric value 42 becomes
			// "42".
			maps.put((String) key, jws.getHeader().getOrDefault(key, "").toString());
		}

		jwtToken.setMaps(maps);

		return jwtToken;
	}

	/**
	 * 根据当前时间设置{@link Calendar}，并返回{@link Calendar}实例对象
	 * 
	 * @return {@link Calendar}实例对象
	 */
	private Calendar now() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		return calendar;
	}

	/**
	 * 解析JWT字符串对象，转为成{@code Jws<Claims>}对象
	 * 
	 * @param jwt
	 *            JWT字符串对象
	 * @return {@code Jws<Claims>}对象（当{@code jwt}解密失败或解密结果为<code>null</code>时，返回<code>null</code>）
	 */
	protected Jws<Claims> parserJws(String jwt) {
		String ret;
		try {
			// The lock is this manager, so decodes through one instance run one at a time.
			synchronized (this) {
				ret = aes.decode(jwt);
			}
		} catch (IllegalArgumentException e) {
			log.error(e.toString());
			return null;
		}

		if (ret == null) {
			log.warn("decode jwt is null.");
			return null;
		}

		JwtParser jwtParser = Jwts.parser();
		jwtParser.deserializeJsonWith(jsonDeserializer);
		// jjwt treats a String signing key as Base64 text. Encoding the UTF-8 key bytes here
		// yields the same bytes generate signed with. Expiry and signature failures are thrown
		// from parseClaimsJws.
		return jwtParser.setSigningKey(Encoders.BASE64.encode(key.getBytes(CharsetConsts.UTF_8))).parseClaimsJws(ret);
	}
}
