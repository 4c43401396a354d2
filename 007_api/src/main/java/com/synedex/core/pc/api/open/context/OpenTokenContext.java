/*
 * Carries the values that sign one open-platform call (app ID, timestamp, nonce and signature),
 * together with an authorization type and an enterprise_kids array that are only filled in through
 * setters after construction.
 */
package com.synedex.core.pc.api.open.context;

import com.synedex.core.pc.api.context.AbstractTokenContext;
import com.synedex.core.pc.api.open.enums.AuthorizationTypeEnum;

public class OpenTokenContext extends AbstractTokenContext {

    /**
     * Hands appID and null to AbstractTokenContext; authorization_type and enterprise_kids stay
     * null until their setters run.
     */
    public OpenTokenContext(String appID, long time_stamp, String nonce_str, String sign) {
        super(appID, null);
        this.time_stamp = time_stamp;
        this.nonce_str = nonce_str;
        this.sign = sign;
    }

    private long time_stamp;

    public long getTime_stamp() {
        return time_stamp;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getSign() {
        return sign;
    }

    public AuthorizationTypeEnum getAuthorization_type() {
        return authorization_type;
    }

    public String[] getEnterprise_kids() {
        return enterprise_kids;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setAuthorization_type(AuthorizationTypeEnum authorization_type) {
        this.authorization_type = authorization_type;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through
     * getEnterprise_kids.
     */
    public void setEnterprise_kids(String[] enterprise_kids) {
        this.enterprise_kids = enterprise_kids;
    }

    private String nonce_str;
    private String  sign;
    private AuthorizationTypeEnum authorization_type;
    private String[] enterprise_kids;
}
