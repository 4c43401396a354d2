/*
 * Base class supplying an SLF4J logger named after the runtime subclass, created on the first
 * getLogger call and reused afterwards.
 */
package com.synedex.core.pc.data;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 带日志句柄的基础对象
 */
public abstract class AbstractObject implements Logable {

    private Logger logger;

    public AbstractObject() {
    }

    @Override
    public Logger getLogger() {
        if (Objects.isNull(logger)) {
            logger = LoggerFactory.getLogger(this.getClass());
        }
        return logger;
    }
}
