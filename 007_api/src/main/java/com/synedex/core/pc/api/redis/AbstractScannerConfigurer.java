/*
 * Registry post-processor base that scans configured packages for interfaces and builds Redis key
 * prefixes for the beans that subclasses register. Spring fills the application context,
 * environment and bean name through the aware callbacks while this bean is created, which is
 * before postProcessBeanDefinitionRegistry runs in a subclass. Subclasses then call doScans to
 * find candidate classes and getPrefix to build each key prefix. Both helpers read the protected
 * environment and applicationContext fields, so those callbacks must have run first.
 */
package com.synedex.core.pc.api.redis;

import com.synedex.core.pc.api.redis.enums.RedisScopeEnum;
import com.synedex.core.pc.data.AbstractObject;

import java.util.Objects;
import java.util.Set;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanNameAware;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.util.StringUtils;

/**
 * 基础配置
 */
public abstract class AbstractScannerConfigurer extends AbstractObject implements BeanDefinitionRegistryPostProcessor, EnvironmentAware, InitializingBean, ApplicationContextAware, BeanNameAware {

    /**
     * 容器
     */
    protected ApplicationContext applicationContext;

    /**
     * 运行环境
     */
    protected Environment environment;

    /**
     * The bean name of this configurer.
     */
    private String beanName;

    /**
     * Intentionally empty: this base class runs no checks once its properties are set.
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        
    }

    @Override
    public void setBeanName(String name) {
        this.beanName = name;
    }

    /**
     * Left empty because subclasses do their work in postProcessBeanDefinitionRegistry, which runs
     * before this bean factory callback.
     */
    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory configurableListableBeanFactory) throws BeansException {

    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * 设置运行环境
     *
     * @param environment 运行环境
     */
    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    /**
     * 获取前缀
     *
     * @param scope        作用域
     * @param clsName      类名
     * @param customPrefix 自定义前缀
     * @return 前缀
     */
    protected String getPrefix(RedisScopeEnum scope, String clsName, String customPrefix) {
        String prefix = null;
        // A missing property stays null here, and String.format writes it as the text "null" in
        // the prefix.
        String product = environment.getProperty("spring.application.product");
        String applicationName = environment.getProperty("spring.application.name");

        // Both properties are needed for SERVICE scope. The product name is cut out of the
        // application name, then every non-alphanumeric character is dropped: product "shop" and
        // name "shop-order" give "order".
        applicationName = Objects.toString(applicationName, "").replace(Objects.toString(product, ""), "").replaceAll("[^0-9a-zA-Z]", "");
        // Worked example with product "shop", name "shop-order" and clsName "UserCache": SERVICE
        // gives "shop:order:UserCache", ALL gives "UserCache", CUSTOM with customPrefix "x" gives
        // "x:UserCache", and any other scope gives "shop:UserCache".
        switch (scope) {
            case SERVICE:
                prefix = String.format("%s:%s:%s", product, applicationName, clsName);
                break;
            case ALL:
                prefix = String.format("%s", clsName);
                break;
            case CUSTOM:
                prefix = String.format("%s:%s", customPrefix, clsName);
                break;
            default:
                prefix = String.format("%s:%s", product, clsName);
                break;
        }
        return prefix;
    }

    /**
     * 扫描
     *
     * @param basePackages 包名
     * @return 集合
     */
    protected Set<Class> doScans(String basePackages) {
        // 定义扫描对象
        ClassPathScanner scanner = new ClassPathScanner();
        // The scanner resolves classpath resources through the application context, so
        // setApplicationContext must already have run. The package string is split on commas,
        // semicolons, spaces, tabs and newlines, so "a.b, c.d" scans two packages.
        scanner.setResourceLoader(this.applicationContext);

        // 执行扫描
        return scanner.doScans(StringUtils.tokenizeToStringArray(basePackages, ",; \t\n"));
    }
}
