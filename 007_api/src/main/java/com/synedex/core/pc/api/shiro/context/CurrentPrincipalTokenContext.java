/*
 * Account token context with access type "PRINCIPAL". It also carries a username that the
 * constructor does not set.
 */
package com.synedex.core.pc.api.shiro.context;

/**
 * <p>
 * 帐户授权认证
 * <p>
 */
public class CurrentPrincipalTokenContext extends AbstractOAuthTokenContext {

    private static final long serialVersionUID = 4142810566215868622L;

    public CurrentPrincipalTokenContext(String account_id, String name, String access_end) {
        super(account_id, name, "PRINCIPAL", access_end);
    }

    /**
     * Null until setUsername is called; the constructor fills only id, name and access end.
     */
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
