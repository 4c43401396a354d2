/*
 * Finds the top-level interfaces under the given packages and loads them as classes. Every scanned
 * type passes the include filter, then isCandidateComponent keeps only interfaces that are neither
 * annotation types nor nested. A LinkedHashSet keeps discovery order and drops a type that
 * overlapping packages find twice.
 */
package com.synedex.core.pc.api.redis;

import java.util.LinkedHashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.util.ClassUtils;

/**
 * 扫描包中所有顶层接口
 */
public class ClassPathScanner extends ClassPathScanningCandidateComponentProvider {

    public ClassPathScanner() {
        // False disables Spring's default component filters, leaving only the accept-all filter.
        super(false);
        addIncludeFilter((metadataReader, metadataReaderFactory) -> true);
    }

    @Override
    protected boolean isCandidateComponent(AnnotatedBeanDefinition beanDefinition) {
        AnnotationMetadata metadata = beanDefinition.getMetadata();
        return metadata.isInterface() && !metadata.isAnnotation() && !metadata.hasEnclosingClass();
    }

    /**
     * 扫描
     *
     * @param basePackages 包名
     * @return 接口集合
     */
    public Set<Class> doScans(String... basePackages) {
        Set<Class> classes = new LinkedHashSet<>();
        for (String basePackage : basePackages) {
            for (BeanDefinition beanDefinition : findCandidateComponents(basePackage)) {
                // A name that can't be loaded makes ClassUtils throw IllegalArgumentException.
                classes.add(ClassUtils.resolveClassName(beanDefinition.getBeanClassName(), getResourceLoader().getClassLoader()));
            }
        }
        return classes;
    }
}
