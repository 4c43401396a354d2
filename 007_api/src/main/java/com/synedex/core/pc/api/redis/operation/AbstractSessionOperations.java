/*
 * Serves as the base for session Redis operations that manage key expiry around each access. A
 * caller first runs before(subject), which records in exists whether the prefixed key is present.
 * The caller then performs its operation and runs after(subject, kind), which weighs the
 * configured refresh rule, the timeout and the recorded flag to decide whether to reset the key's
 * expiry. Keys are built by redisKey, and the RedisTemplate is fetched from the application
 * context on every call.
 */
package com.synedex.core.pc.api.redis.operation;

import com.synedex.core.pc.api.redis.enums.RedisRefreshEnum;
import com.synedex.core.pc.data.AbstractObject;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.springframework.context.ApplicationContext;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.util.StringUtils;

/**
 * 抽象会话Redis操作相关
 *
 * @param <V> 值类型
 */
public abstract class AbstractSessionOperations<V> extends AbstractObject implements SessionOperations {
    protected ApplicationContext applicationContext;
    protected String prefix;
    /**
     * Holds the result of the latest before() call. after() reads it, so the two calls must be
     * paired on the same subject with no other before() in between.
     */
    boolean exists;
    RedisRefreshEnum redisRefresh;
    long timeout;
    TimeUnit unit;

    /**
     * 构造方法
     *
     * @param applicationContext 应用上下文
     * @param prefix             前缀
     */
    public AbstractSessionOperations(ApplicationContext applicationContext, String prefix) {
        this.applicationContext = applicationContext;
        this.prefix = prefix;
        this.redisRefresh = RedisRefreshEnum.CREATE;
        // A zero timeout makes after() skip expiry entirely, because only positive timeouts are
        // applied.
        this.timeout = 0;
        this.unit = TimeUnit.SECONDS;
    }

    /**
     * 构造方法
     *
     * @param applicationContext 应用上下文
     * @param prefix             前缀
     * @param redisRefresh       缓存刷新枚举
     * @param timeout            过期时间
     * @param unit               过期时间对应的时间单位
     */
    public AbstractSessionOperations(ApplicationContext applicationContext, String prefix, RedisRefreshEnum redisRefresh, long timeout, TimeUnit unit) {
        this.applicationContext = applicationContext;
        this.prefix = prefix;
        this.redisRefresh = redisRefresh;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void before(String subject) {
        exists = redisTemplate().hasKey(redisKey(subject));
    }

    @Override
    public void after(String subject,RedisRefreshEnum redisRefresh) {
        // Timeouts of zero or below never set an expiry under any rule. The parameter is the kind
        // of access just done, while this.redisRefresh is the configured rule.
        boolean expire = timeout > 0;
        if (expire) {
            switch (this.redisRefresh) {
                case CREATE:
                    // Example: with rule CREATE and call kind SET, a key absent at before() gives
                    // expire true, but the same call on an existing key leaves its expiry
                    // untouched.
                    expire = redisRefresh == RedisRefreshEnum.SET && !exists;
                    break;
                case SET:
                    expire = redisRefresh == RedisRefreshEnum.SET;
                    break;
                case VISIT:
                    // Under VISIT, any access to an existing key renews its expiry, and a SET
                    // renews even a newly created key.
                    expire = redisRefresh == RedisRefreshEnum.SET || exists;
                    break;
                default:
                    break;
            }
        }
        if (expire) {
            boolean ret = expire(subject, timeout, unit);
            getLogger().info("expire {} {}{} is {}"
                    , redisKey(subject), timeout, unit.name().toLowerCase(), ret);
        } else {
            getLogger().info("not expire {} {} {}{} {}-{}"
                    , redisKey(subject), exists ? "exists":"no exists", timeout, unit.name().toLowerCase(), redisRefresh, this.redisRefresh);
        }
    }

    /**
     * Example: prefix "user" and subject "42" give "user:42", an empty subject gives "user", and
     * an empty prefix returns the subject unchanged.
     */
    protected String redisKey(String subject) {
        if (StringUtils.hasLength(prefix)) {
            if (StringUtils.hasLength(subject)) {
                return String.format("%s:%s", prefix, subject);
            }
            return prefix;
        }

        return subject;
    }

    protected RedisTemplate redisTemplate(){
        RedisTemplate redisTemplate = (RedisTemplate) applicationContext.getBean("redisTemplate");
        if(Objects.isNull(redisTemplate)){
            getLogger().warn("The redisTemplate is null, the Swallow cache module is not available.");
        }
        return redisTemplate;
    }
}
