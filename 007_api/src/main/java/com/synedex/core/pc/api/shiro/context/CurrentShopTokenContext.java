/*
 * Shop token context: passes the shop id and name up and fixes the access type to "SHOP", with the
 * access end supplied by the caller.
 */
package com.synedex.core.pc.api.shiro.context;

/**
 * <p>
 * 商户授权认证
 * <p>
 */
public class CurrentShopTokenContext extends AbstractOAuthTokenContext {

    private static final long serialVersionUID = 7627685973243018047L;

    public CurrentShopTokenContext(String shop_id, String shop_name, String access_end) {
        super(shop_id, shop_name, "SHOP", access_end);
    }
}
