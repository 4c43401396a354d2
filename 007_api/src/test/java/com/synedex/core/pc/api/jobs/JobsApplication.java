/*
 * Boot application for the jobs tests. It scans only interfaces annotated with MyBatis @Mapper in
 * ItemMapper's package, and it registers the setting and cache scanners and the CleaningManager
 * that the tests inject.
 */
package com.synedex.core.pc.api.jobs;

import com.synedex.core.pc.api.cleaning.CleaningManager;
import com.synedex.core.pc.api.redis.CacheScannerConfigurer;
import com.synedex.core.pc.api.redis.SettingScannerConfigurer;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

@SpringBootApplication
@MapperScan(basePackageClasses = ItemMapper.class, annotationClass = org.apache.ibatis.annotations.Mapper.class)
public class JobsApplication {
    /**
     * Static, so Spring can call this factory method without first creating a JobsApplication
     * instance.
     */
    @Bean
    static SettingScannerConfigurer settingScannerConfigurer() {
        return new SettingScannerConfigurer();
    }

    @Bean
    static CacheScannerConfigurer cacheScannerConfigurer() {
        return new CacheScannerConfigurer();
    }

    @Bean
    CleaningManager cleaningManager() {
        return new CleaningManager();
    }
}
