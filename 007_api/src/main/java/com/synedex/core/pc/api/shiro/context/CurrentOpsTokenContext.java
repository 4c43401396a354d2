/*
 * Operations token context with access type "OPS". It also carries a username that the constructor
 * does not set.
 */
package com.synedex.core.pc.api.shiro.context;

/**
 * <p>
 * 运维授权认证
 * <p>
 */
public class CurrentOpsTokenContext extends AbstractOAuthTokenContext {

    private static final long serialVersionUID = -5139973690805104086L;

    public CurrentOpsTokenContext(String account_id, String name, String access_end) {
        super(account_id, name, "OPS", access_end);
    }

    /**
     * Null until setUsername is called, since the constructor leaves it unset.
     */
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
