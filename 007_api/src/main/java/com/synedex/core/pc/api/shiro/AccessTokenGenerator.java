/*
 * Supplies Shiro with session ids: each call ignores the given session and returns the Sha1
 * encoding of a new random UUID string, so an id depends only on that random value.
 */
package com.synedex.core.pc.api.shiro;

import com.synedex.core.security.Sha1;

import java.io.Serializable;
import java.util.UUID;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.mgt.eis.SessionIdGenerator;

public class AccessTokenGenerator implements SessionIdGenerator {

    @Override
    public Serializable generateId(Session session) {
    	// 随机 UUID 的 SHA1 摘要
        return new Sha1().encode(UUID.randomUUID().toString());
    }

}
