/*
 * Enterprise token context with access type "ENTERPRISE".
 */
package com.synedex.core.pc.api.shiro.context;

/**
 * <p>
 * 企业授权认证
 * <p>
 */
public class CurrentEnterpriseTokenContext extends AbstractOAuthTokenContext {

    private static final long serialVersionUID = 7627685973243018047L;

    public CurrentEnterpriseTokenContext(String enterprise_id, String enterprise_name, String platform) {
        // The platform argument is stored as the access end.
        super(enterprise_id, enterprise_name, "ENTERPRISE", platform);
    }
}
