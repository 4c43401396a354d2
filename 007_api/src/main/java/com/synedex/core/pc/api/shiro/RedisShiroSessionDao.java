/*
 * Stores Shiro sessions in one Redis hash whose key is the active-sessions cache name with the
 * product name as a prefix. The session id is the field and the session object is the value.
 * CachingSessionDAO drives the lifecycle. doCreate only assigns an id and writes nothing to Redis.
 * update and delete write to and remove from the hash directly. doReadSession fetches by id, and
 * getActiveSessions lists every stored value.
 */
package com.synedex.core.pc.api.shiro;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;

import javax.annotation.Resource;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.UnknownSessionException;
import org.apache.shiro.session.mgt.eis.CachingSessionDAO;
import org.apache.shiro.util.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.BoundHashOperations;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * 1. 每个 Shiro 应用将会使用仅属于本应用的Redis Key 作为缓存标识
 * 2. 集中式存储会话
 */
public class RedisShiroSessionDao extends CachingSessionDAO {

    private static final Logger log = LoggerFactory.getLogger(RedisShiroSessionDao.class);

    @Resource
    private RedisTemplate<String, Object> redisTemplate;

    /**
     * Kept only to build the hash key prefix in the constructor.
     */
    private String productName;

	/**
	 * 构造方法，用于增加缓存名称修饰，一个 Shiro 应用将会使用一个前缀，防止与其他程序冲突
	 */
    public RedisShiroSessionDao(String productName){
        this.productName = productName;
        // Every method derives the hash key from this name, so it must be set before any Redis
        // access; a product name "demo" gives "demo-" followed by the inherited default name.
        setActiveSessionsCacheName(this.productName + '-' + getActiveSessionsCacheName());
    }

    /**
     * 重写此方法，用于更新会话内容
     */
    @Override
    public void update(Session session) throws UnknownSessionException {
        // 更新会话信息并且缓存到 Redis
    	storeSession(session.getId(), session);
    }

    /**
     * 重写此方法，用于删除缓存数据
     */
    @Override
    public void delete(Session session) {
        // A null session is rejected, but a session with a null id below is silently ignored.
        if (session == null) {
            throw new NullPointerException("session argument cannot be null.");
        }
        Serializable id = session.getId();
        if (id != null){
        	BoundHashOperations<String, Serializable, Session> boundHashOperations = redisTemplate.boundHashOps(getActiveSessionsCacheName());
            Long ret = boundHashOperations.delete(id);
            // ret is the number of fields removed: 1 when the id was stored, 0 when it was absent.
            log.info("session delete result {}", ret);
        }
    }

    /**
     * 重写此方法，用于获取 Session 列表
     */
    @Override
    public Collection<Session> getActiveSessions() {
    	BoundHashOperations<String, Serializable, Session> boundHashOperations = redisTemplate.boundHashOps(getActiveSessionsCacheName());
        Collection<Session> values = boundHashOperations.values();
        // An empty hash yields an immutable empty set; otherwise callers get a read-only view of
        // the fetched values.
        if (CollectionUtils.isEmpty(values)){
            return Collections.emptySet();
        } else {
            return Collections.unmodifiableCollection(values);
        }
    }

    @Override
    protected Serializable doCreate(Session session) {
        // The id comes from the DAO's configured SessionIdGenerator.
        Serializable sessionId = generateSessionId(session);
        assignSessionId(session, sessionId);
        log.info("session create.");
        return sessionId;
    }

	/**
	 * 从 Redis 读取会话
	 */
    @Override
    protected Session doReadSession(Serializable sessionId) {
    	BoundHashOperations<String, Serializable, Session> boundHashOperations = redisTemplate.boundHashOps(getActiveSessionsCacheName());
        // Null when no field matches the id; Shiro's readSession then reports an unknown session.
        return boundHashOperations.get(sessionId);
    }

	/**
	 * 将缓存存储到 redis 以共享到其他的 Shiro 应用
	 */
	public Session storeSession(Serializable id, Session session) {
		// Unlike delete, a null id is an error here.
		if (id == null) {
			throw new NullPointerException("session id argument cannot be null.");
		}
		BoundHashOperations<String, Serializable, Session> boundHashOperations = redisTemplate.boundHashOps(getActiveSessionsCacheName());
        // Overwrites any session already stored under the same id.
        boundHashOperations.put(id, session);
        return session;
    }

    @Override
    protected void doUpdate(Session session) {
    	// doUpdate and doDelete delegate to the public overrides, which never call back, so there
    	// is no recursion.
    	update(session);
    }

    @Override
    protected void doDelete(Session session) {
    	delete(session);
    }
}
