/*
 * At startup, registers every declared @Cleaning method of each Spring bean whose class carries
 * @Cleanser, keyed by that method's single parameter type, and later runs them to clean an object.
 * afterPropertiesSet calls scan, scan hands each accepted method to put, and put keeps each type's
 * list sorted by Cleaning.order. execute looks up the argument's exact runtime class and invokes
 * that list in sequence on the owning beans. The registry map is the only shared state and is
 * filled before execute is meant to be used. The first failing handler stops the rest and surfaces
 * as ManagerException, for which the class-level @Transactional declares rollback.
 */
package com.synedex.core.pc.api.cleaning;

import com.synedex.core.exception.ManagerException;
import com.synedex.core.pc.data.AbstractObject;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ClassUtils;
import org.springframework.util.CollectionUtils;

/**
 * 清道夫的管理类
 */
@Transactional(rollbackFor = ManagerException.class)
public class CleaningManager extends AbstractObject implements InitializingBean {

    /**
     * Injected before afterPropertiesSet runs, so scan can read it.
     */
    @Autowired
    private ApplicationContext appContext;// 上下文管理

    /**
     * Parameter type to its handlers, kept in ascending order; written only through put.
     */
    private Map<Class<? extends Serializable>, List<RuntimeInfo>> cleanables = new HashMap<>();

    /**
     * The lookup uses t.getClass() exactly, so a handler declared for a supertype is not found:
     * with a handler taking Serializable, execute(new Foo()) looks up Foo.class, logs an error and
     * returns. A null t throws NullPointerException at getClass.
     */
    public void execute(Serializable t) throws ManagerException {
        if (!CollectionUtils.isEmpty(this.cleanables)) {
            if (this.cleanables.containsKey(t.getClass())) {
                List<RuntimeInfo> cleanables = this.cleanables.get(t.getClass());
                // Runs in list order, which is ascending order: handlers with orders 5, -1 and 0
                // run as -1, 0, 5.
                for (int i = 0; i < cleanables.size(); i++) {
                    RuntimeInfo runtimeInfo = cleanables.get(i);
                    try {
                        // The handler's return value is only logged, never used.
                        Object ret = runtimeInfo.getMethod().invoke(runtimeInfo.getObject(), t);
                        this.getLogger().info("The cleanables at {}({}->{}.{}) invoke result is {}.", i, t.getClass().getName(), runtimeInfo.getObject().getClass().getName(), runtimeInfo.getMethod().getName(), ret);
                    } catch (IllegalAccessException e) {
                        throw new ManagerException(e);
                    } catch (InvocationTargetException e) {
                        this.getLogger().error("The cleanables at {}({}->{}) has exception.", i, t.getClass().getName(), runtimeInfo.getObject().getClass().getName());
                        // Unwraps the handler's own exception into the ManagerException; handlers
                        // after index i do not run.
                        throw new ManagerException(e.getTargetException());
                    }
                }
            } else {
                // An unregistered type is only logged; the caller gets no exception.
                this.getLogger().error("The cleanables not contains {}.", t.getClass());
            }
        } else {
            // An empty registry only warns.
            this.getLogger().warn("The cleanables is empty.");
        }
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Runs once after injection, so the registry is complete before other beans can call
        // execute.
        this.scan();
    }

    private void scan() {
        // 扫描
        String[] beans = appContext.getBeanDefinitionNames();
        // getBean on each definition name instantiates any bean not yet created, including lazy
        // ones.
        for (String beanString : beans) {
            // 获取类
            Object beanCleanser = appContext.getBean(beanString);
            // A proxy made by subclassing lacks the class's annotations, so its user class is read.
            Class<?> clsCleanser = ClassUtils.getUserClass(beanCleanser);
            if (!clsCleanser.isInterface()) {
                // 验证是否为标识类
                Cleanser cleanser = clsCleanser.getAnnotation(Cleanser.class);
                // Cleanser is not @Inherited, so only a class annotated itself qualifies, not a
                // subclass of one.
                if (!Objects.isNull(cleanser)) {
                    // 解析其中的方法
                    for (Method m : clsCleanser.getDeclaredMethods()) {
                        // 验证是否为标识方法
                        Cleaning cleaning = m.getAnnotation(Cleaning.class);
                        // Methods come from getDeclaredMethods, so inherited methods are never
                        // registered.
                        if (!Objects.isNull(cleaning)) {
                            // 验证参数数量
                            if (m.getParameterCount() != 1) {
                                this.getLogger().warn("Cleaning Method({}.{}) parameter count expect 1 but {}", clsCleanser.getName(), m.getName(), m.getParameterCount());

                                continue;
                            }
                            // 类型必须要实现java.io.Serializable
                            Class cls = m.getParameterTypes()[0];
                            // Primitive parameter types fail this check, as do non-Serializable
                            // classes; both are skipped with a warning.
                            if (!Serializable.class.isAssignableFrom(cls)) {
                                this.getLogger().warn("Cleaning Method({}.{}) parameter type expect implements Serializable. {}", clsCleanser.getName(), m.getName(), cls.getName());

                                continue;
                            }
                            // 保存
                            this.put(cls, new RuntimeInfo(beanCleanser, m, cleaning.order()));
                            this.getLogger().info("CleaningManager scan {} > {}:{}.{}", cls.getName(), cleaning.order(), clsCleanser.getName(), m.getName());
                        }
                    }
                }
            }
        }
    }

    /**
     * @param cls         Serializable类
     * @param runtimeInfo 运行时信息
     * @description 登记清理方法, 同一类型下按order排序
     */
    private void put(Class<? extends Serializable> cls, RuntimeInfo runtimeInfo) {
        // List.sort is stable, so handlers with equal order keep registration order: adding a
        // second order 0 handler to [0] places it after the first.
        List<RuntimeInfo> cleanables = null;
        if (this.cleanables.containsKey(cls)) {
            cleanables = this.cleanables.get(cls);
            synchronized (cleanables) {
                cleanables.add(runtimeInfo);
                cleanables.sort(Comparator.comparingInt(RuntimeInfo::getOrder));
            }
        } else {
            cleanables = new ArrayList<>();
            cleanables.add(runtimeInfo);
            synchronized (this.cleanables) {
                this.cleanables.put(cls, cleanables);
            }
        }
    }

    //描述运行时信息,包含对象实例、执行方法、排序字段
    private static class RuntimeInfo {
        /**
         * The bean as returned by the context, possibly a proxy, so invocations go through
         * whatever the proxy adds.
         */
        private Object object;
        private Method method;
        private int order;

        public RuntimeInfo(Object object, Method method, int order) {
            this.object = object;
            this.method = method;
            this.order = order;
        }

        public Object getObject() {
            return object;
        }

        public Method getMethod() {
            return method;
        }

        public int getOrder() {
            return order;
        }

        public void setObject(Object object) {
            this.object = object;
        }

        public void setMethod(Method method) {
            this.method = method;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }
}
