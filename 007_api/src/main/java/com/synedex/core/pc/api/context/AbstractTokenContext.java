/*
 * Identity of a token holder kept in the session, with optional enterprise, profile picture and
 * timezone details. Id and name are fixed by the constructor; of the other fields only the
 * enterprise kid can be set through this class, the rest having getters only.
 */
package com.synedex.core.pc.api.context;

import com.synedex.core.data.ExtraObject;

/**
 * 令牌上下文，保存在会话中，需可序列化
 */
public abstract class AbstractTokenContext extends ExtraObject {

    /**
     * Fixed so that contexts already serialized into sessions still read back.
     */
    private static final long serialVersionUID = 4410937203656390734L;

    private String id;

    private String name;

    private String enterprise_kid;

    private String enterprise_name;

    private String profile_picture_url;

    private String timezone;

    public AbstractTokenContext(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEnterprise_kid() {
        return enterprise_kid;
    }

    public void setEnterprise_kid(String enterprise_kid) {
        this.enterprise_kid = enterprise_kid;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public String getProfile_picture_url() {
        return profile_picture_url;
    }

    public String getTimezone() {
        return timezone;
    }
}
