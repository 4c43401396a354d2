/*
 * Adds two strings to the id and name kept by AbstractTokenContext. The first is an access type,
 * which each subclass fixes to its own constant through the constructor. The second is an access
 * end passed by the caller. Both have setters, so either can change after construction.
 */
package com.synedex.core.pc.api.shiro.context;

import com.synedex.core.pc.api.context.AbstractTokenContext;

/**
 * <p>
 * OAuth2 授权会话模型扩展
 * </p>
 * 1. AbstractOAuthTokenContext 为帐户可能用到的角色封装结构（角色的会话通用属性）
 * 2. 对于不同端的定制属性通过继承 AbstractOAuthTokenContext 的扩展实现
 * 3. 本类提供的方法均按照帐户角色的会话通用属性设计
 *
 */
public abstract class AbstractOAuthTokenContext extends AbstractTokenContext {

    private String access_type;

    private String access_end;

    /**
     * The parameter named access becomes access_type.
     */
    public AbstractOAuthTokenContext(String id, String name, String access, String access_end) {
        super(id, name);
        access_type = access;
        this.access_end = access_end;
    }

    public String getAccess_type() {
        return access_type;
    }

    public String getAccess_end() {
        return access_end;
    }

    public void setAccess_type(String access_type) {
        this.access_type = access_type;
    }

    public void setAccess_end(String access_end) {
        this.access_end = access_end;
    }
}
