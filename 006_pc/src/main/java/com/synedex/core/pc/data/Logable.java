/*
 * Lets an implementing class expose its SLF4J logger to code that holds it only through this
 * interface.
 */
package com.synedex.core.pc.data;

import org.slf4j.Logger;

public interface Logable {

    /**
     * 日志句柄
     *
     * @return 日志对象
     */
    Logger getLogger();
}
