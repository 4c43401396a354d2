/*
 * Registers one proxy bean for each scanned interface that implements SettingSessionOperations and
 * carries @Setting, reading the package list from swallow.redis.setting-packages. Before
 * registration, every non-default declared method must carry @SettingItem and match the get, set
 * or clear shape of its kind. Methods are then grouped by item name into SettingItemInfo, which
 * allows one plain and one subject variant per kind. The grouped methods, the annotation, the
 * interface and the proxy are stored as a SettingClassInfo in settingClassInfos. Any validation,
 * proxy or registration error becomes BeanDefinitionValidationException, which stops context
 * startup.
 */
package com.synedex.core.pc.api.redis;

import com.synedex.core.pc.api.redis.annotation.Setting;
import com.synedex.core.pc.api.redis.annotation.SettingItem;
import com.synedex.core.pc.api.redis.data.SettingClassInfo;
import com.synedex.core.pc.api.redis.data.SettingItemInfo;
import com.synedex.core.pc.api.redis.data.SettingMethodInfo;
import com.synedex.core.pc.api.redis.exception.NoSupportMethodException;
import com.synedex.core.pc.api.redis.operation.SettingSessionOperations;
import com.synedex.core.pc.api.redis.proxy.ProxyManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionValidationException;
import org.springframework.beans.factory.support.GenericBeanDefinition;
import org.springframework.util.StringUtils;

/**
 * 设置扫描
 */
public class SettingScannerConfigurer extends AbstractScannerConfigurer {

    /**
     * 配置类信息
     *
     * @return 配置类信息
     */
    public List<SettingClassInfo> getSettingClassInfos() {
        // Returns the live list, not a copy. It stays empty until
        // postProcessBeanDefinitionRegistry has run.
        return this.settingClassInfos;
    }

    /**
     * 配置类信息
     */
    private List<SettingClassInfo> settingClassInfos = new ArrayList<>();

    @Override
    public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry beanDefinitionRegistry) throws BeansException {
        // 获取配置
        String basePackages = environment.getProperty("swallow.redis.setting-packages");

        // 不需要进行扫描
        if (!StringUtils.hasLength(basePackages)) {
            this.getLogger().warn("swallow.redis.setting-packages not configured.");
            return;
        }

        // 扫描获取标准类集合
        Set<Class> classes = doScans(basePackages);
        // 存在包名，但是没有发现其他类
        if (classes.size() == 0) {
            this.getLogger().warn("Package {} has no setting classes.", basePackages);
            return;
        }

        for (Class<?> cls : classes) {
            // Same naming rule as the cache beans: "ThemeSetting" becomes "themeSetting".
            String redisBeanName = getBeanName(cls);

            // 必须实现接口
            if (!SettingSessionOperations.class.isAssignableFrom(cls)) {
                // A missing interface only logs a warning and skips the class. A badly shaped
                // method, by contrast, fails startup.
                this.getLogger().warn("The Setting bean '{}' of type [{}] A must implement the interface {}.", redisBeanName, cls.getName(), SettingSessionOperations.class.getName());
                continue;
            }

            // 设置接口信息
            Setting setting = cls.getAnnotation(Setting.class);
            if (Objects.nonNull(setting)) {
                // 验证方法
                Map<String, SettingItemInfo> methods;
                try {
                    // Returns a map keyed by item name. It is computed before the proxy so that a
                    // rejected interface is never proxied.
                    methods = checkDeclaredMethod(cls);
                } catch (NoSupportMethodException e) {
                    throw new BeanDefinitionValidationException(e.getMessage(), e);
                }

                String prefix = this.getPrefix(setting.scope(), cls.getSimpleName(), setting.prefix());
                SessionOperationsFactory sessionOperationsFactory = new SessionOperationsFactory();

                try {
                    Object proxyObject = ProxyManager.newSettingProxyInstance(applicationContext,
                            this,
                            prefix,
                            sessionOperationsFactory,
                            cls);
                    GenericBeanDefinition beanDefinition = new GenericBeanDefinition();
                    beanDefinition.setBeanClass(cls);
                    // The supplier returns the prebuilt proxy, so the container never instantiates
                    // the interface, while the bean class keeps lookups by the interface type
                    // working.
                    beanDefinition.setInstanceSupplier(() -> {
                        return proxyObject;
                    });

                    // 注册
                    beanDefinitionRegistry.registerBeanDefinition(redisBeanName, beanDefinition);
                    this.getLogger().info("The Setting bean '{}' of type [{}] is registered.", redisBeanName, cls.getName());

                    // Keeps the validated method map with the proxy, so later users do not have to
                    // inspect the interface again.
                    SettingClassInfo settingClassInfo = new SettingClassInfo(redisBeanName, setting, cls, proxyObject, methods);
                    this.settingClassInfos.add(settingClassInfo);
                } catch (Throwable throwable) {
                    // A proxy or registration failure stops context startup.
                    this.getLogger().warn("The Setting bean '{}' of type [{}] is error: {}", redisBeanName, cls.getName(), throwable.toString());
                    throw new BeanDefinitionValidationException(throwable.toString(), throwable);
                }
            } else {
                // A class that implements the interface but lacks @Setting is skipped without
                // error.
                this.getLogger().warn("The Setting bean '{}' of type [{}] have not @Setting, skipped.", redisBeanName, cls.getName());
            }
        }
    }

    /**
     * 方法的合规性检测是否合规
     *
     * @param method 方法
     * @return 方法信息
     * @throws NoSupportMethodException 不支持异常
     */
    public static SettingMethodInfo checkDeclaredMethod(Method method) throws NoSupportMethodException {
        String methodName = method.getName();
        Class<?> cls = method.getDeclaringClass();
        // 判断是否注册
        SettingItem settingItem = method.getDeclaredAnnotation(SettingItem.class);
        // Every method this check receives must carry @SettingItem. If it is absent, the method is
        // rejected.
        if (Objects.isNull(settingItem)) {
            throw new NoSupportMethodException(cls.getPackage().getName(), cls.getSimpleName(), methodName,
                    "No support method(" + method.toGenericString() + "), needs '@Setting'.");
        }

        boolean hasSubject = false;
        // hasSubject is true only when the variant with a leading String subject matches. For GET,
        // String getColor(String subject) gives true, while String getColor() passes with false. A
        // GET method returning void fails both shapes.
        switch (settingItem.method()) {
            case GET:
                // ? get...([String subject])
                hasSubject = checkParameter(method, 1, 1, false);
                boolean get0 = checkParameter(method, 0, 0, false);
                if (!(get0 || hasSubject)) {
                    throw new NoSupportMethodException(cls.getPackage().getName(), cls.getSimpleName(), methodName,
                            "No support method(" + method.toGenericString() + "), need to be '? get...([String subject])'.");
                }
                break;
            case SET:
                // void set...([String subject, ]? value)
                hasSubject = checkParameter(method, 2, 1, true);
                boolean set1 = checkParameter(method, 1, 0, true);
                if (!(hasSubject || set1)) {
                    throw new NoSupportMethodException(cls.getPackage().getName(), cls.getSimpleName(), methodName,
                            "No support method(" + method.toGenericString() + "), need to be 'void set...([String subject, ]? value)'.");
                }
                break;
            case CLEAR:
                // Long clear...([String subject])
                hasSubject = checkParameter(method, 1, 1, Long.class);
                boolean clear0 = checkParameter(method, 0, 0, Long.class);
                if (!(clear0 || hasSubject)) {
                    throw new NoSupportMethodException(cls.getPackage().getName(), cls.getSimpleName(), methodName,
                            "No support method(" + method.toGenericString() + "), need to be 'Long clear...([String subject])'.");
                }
                break;
            // Any other method kind passes with no shape check, and hasSubject stays false.
            default:
                break;
        }

        return new SettingMethodInfo(method, settingItem, hasSubject);
    }

    /**
     * 获取正则
     *
     * @param settingItem 配置项目
     * @return 正则表达式
     */
    public static String getRegular(SettingItem settingItem) {
        // A non-empty regular expression on the annotation overrides the default that the item's
        // data type supplies.
        return StringUtils.hasLength(settingItem.regular())
                ? settingItem.regular() :
                settingItem.dataType().getRegular();
    }

    /**
     * 获取bean名称
     *
     * @param cls 配置类
     * @return bean名称
     */
    public static String getBeanName(Class<?> cls) {
        return cls.getSimpleName().substring(0, 1).toLowerCase() + cls.getSimpleName().substring(1);
    }

    /**
     * 验证
     *
     * @param cls 配置类
     * @return 配置项信息
     * @throws NoSupportMethodException 不支持异常
     */
    private static Map<String, SettingItemInfo> checkDeclaredMethod(Class<?> cls) throws NoSupportMethodException {
        Map<String, SettingItemInfo> methods = new HashMap<>();

        // Default methods are treated as helpers rather than setting items, so they skip
        // validation and grouping.
        for (Method method : cls.getDeclaredMethods()) {
            // default方法不作为配置项
            if (!method.isDefault()) {
                SettingMethodInfo settingMethodInfo = checkDeclaredMethod(method);

                SettingItemInfo settingItemInfo = null;
                // Methods with the same item name share one SettingItemInfo. For example,
                // getColor() and getColor(String) on item "color" fill getMethod and
                // getSubjectMethod of the same entry. The entry is created before the switch, so
                // it exists even for kinds that record nothing.
                if (methods.containsKey(settingMethodInfo.getSettingItem().item())) {
                    settingItemInfo = methods.get(settingMethodInfo.getSettingItem().item());
                } else {
                    settingItemInfo = new SettingItemInfo(settingMethodInfo.getSettingItem().item());
                    methods.put(settingMethodInfo.getSettingItem().item(), settingItemInfo);
                }

                // 设置
                switch (settingMethodInfo.getSettingItem().method()) {
                    // ? get...([String subject])
                    case GET:
                        // A second plain GET or a second subject GET for the same item is rejected
                        // as "already existed". One of each is allowed.
                        if (Objects.nonNull(settingMethodInfo.isHasSubject() ? settingItemInfo.getGetSubjectMethod() : settingItemInfo.getGetMethod())) {
                            throw new NoSupportMethodException(cls.getPackage().getName(), cls.getSimpleName(), method.getName(),
                                    "No support method(" + method.toGenericString() + "), " + settingMethodInfo.getSettingItem().method() + " " + settingMethodInfo.getSettingItem().item() + " already existed.");
                        }
                        if (settingMethodInfo.isHasSubject()) {
                            settingItemInfo.setGetSubjectMethod(settingMethodInfo);
                        } else {
                            settingItemInfo.setGetMethod(settingMethodInfo);
                        }
                        break;
                    // void set...([String subject, ]? value)
                    case SET:
                        // Same duplicate rule for SET: at most one plain and one subject setter
                        // per item.
                        if (Objects.nonNull(settingMethodInfo.isHasSubject() ? settingItemInfo.getSetSubjectMethod() : settingItemInfo.getSetMethod())) {
                            throw new NoSupportMethodException(cls.getPackage().getName(), cls.getSimpleName(), method.getName(),
                                    "No support method(" + method.toGenericString() + "), " + settingMethodInfo.getSettingItem().method() + " " + settingMethodInfo.getSettingItem().item() + " already existed.");
                        }
                        if (settingMethodInfo.isHasSubject()) {
                            settingItemInfo.setSetSubjectMethod(settingMethodInfo);
                        } else {
                            settingItemInfo.setSetMethod(settingMethodInfo);
                        }
                        break;
                    // Long clear...([String subject])
                    case CLEAR:
                        // Same duplicate rule for CLEAR: at most one plain and one subject clear
                        // method per item.
                        if (Objects.nonNull(settingMethodInfo.isHasSubject() ? settingItemInfo.getClearSubjectMethod() : settingItemInfo.getClearMethod())) {
                            throw new NoSupportMethodException(cls.getPackage().getName(), cls.getSimpleName(), method.getName(),
                                    "No support method(" + method.toGenericString() + "), " + settingMethodInfo.getSettingItem().method() + " " + settingMethodInfo.getSettingItem().item() + " already existed.");
                        }
                        if (settingMethodInfo.isHasSubject()) {
                            settingItemInfo.setClearSubjectMethod(settingMethodInfo);
                        } else {
                            settingItemInfo.setClearMethod(settingMethodInfo);
                        }
                        break;
                    // Other kinds are accepted but not stored on the item.
                    default:
                        break;
                }
            }
        }

        return methods;
    }

    /**
     * 检测参数的合法性
     *
     * @param method             方法
     * @param parameterCount     参数个数
     * @param parameterStringCount 第1到第N个参数判断是否都是String类型
     * @param isReturnVoid       返回值是否是void
     * @return true，合法
     */
    private static boolean checkParameter(Method method, int parameterCount, int parameterStringCount, boolean isReturnVoid) {
        // The parameter count must match exactly, and the first parameterStringCount parameters
        // must be exactly String. For example, void setColor(String s, Integer v) passes with (2,
        // 1, true).
        if (method.getParameterCount() != parameterCount) {
            return false;
        }
        for (int i = 0; i < parameterStringCount; i++) {
            if (!method.getParameterTypes()[i].equals(String.class)) {
                return false;
            }
        }
        // void.class.isAssignableFrom is true only for primitive void, so a boxed Void return
        // counts as non-void.
        return isReturnVoid == void.class.isAssignableFrom(method.getReturnType());
    }

    /**
     * 检测参数的合法性
     *
     * @param method             方法
     * @param parameterCount     参数个数
     * @param parameterStringCount 第1到第N个参数判断是否都是String类型
     * @param cls                返回值类型
     * @return true，合法
     */
    private static boolean checkParameter(Method method, int parameterCount, int parameterStringCount, Class cls) {
        if (method.getParameterCount() != parameterCount) {
            return false;
        }
        for (int i = 0; i < parameterStringCount; i++) {
            if (!method.getParameterTypes()[i].equals(String.class)) {
                return false;
            }
        }
        // Unlike the void check, this only requires the return type to be the given class or a
        // subtype of it.
        return cls.isAssignableFrom(method.getReturnType());
    }
}
