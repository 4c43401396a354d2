/*
 * Entry point for the API service. It runs the shared AbstractApplication setup and adds the beans
 * the framework leaves to each service: locale resolution, Redis setting and cache scanning,
 * cleaning, operation logging, REST encryption and token argument resolution. MyBatis mappers are
 * looked up only in the app.mapper package.
 */
package com.synedex.core.pc.app;

import com.synedex.core.pc.api.application.AbstractApplication;
import com.synedex.core.pc.api.cleaning.CleaningManager;
import com.synedex.core.pc.api.context.AbstractTokenContext;
import com.synedex.core.pc.api.i18n.AcceptHeaderOrParameterLocaleResolver;
import com.synedex.core.pc.api.jwt.manager.JwtManager;
import com.synedex.core.pc.api.jwt.resolver.JwtTokenMethodArgumentResolver;
import com.synedex.core.pc.api.log.OperationLogAspect;
import com.synedex.core.pc.api.log.OperationLogHandler;
import com.synedex.core.pc.api.open.resolver.OpenTokenMethodArgumentResolver;
import com.synedex.core.pc.api.redis.CacheScannerConfigurer;
import com.synedex.core.pc.api.redis.SettingScannerConfigurer;
import com.synedex.core.pc.api.rest.crypto.RestCryptoAspect;
import com.synedex.core.pc.api.rest.crypto.crypto.AESCrypto;
import com.synedex.core.security.MD5;

import org.mybatis.spring.annotation.MapperScan;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.web.servlet.LocaleResolver;

/**
 * API服务：启动AbstractApplication，并注册框架中需要由服务注册的部件
 */
@MapperScan("com.synedex.core.pc.app.mapper")
public class ApiApplication extends AbstractApplication {

    public static void main(String[] args) {
        SpringApplication.run(ApiApplication.class, args);
    }

    /**
     * Replaces the localeResolver bean that AbstractApplication declares with this service's
     * resolver.
     */
    @Bean
    @Override
    public LocaleResolver localeResolver() {
        return new AcceptHeaderOrParameterLocaleResolver();
    }

    /**
     * Static, so Spring can call it without first creating ApiApplication.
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

    @Bean
    OperationLogAspect operationLogAspect() {
        return new OperationLogAspect();
    }

    /**
     * Each operation-log point is only written to the log at info level in its string form.
     * Nothing is stored.
     */
    @Bean
    OperationLogHandler operationLogHandler() {
        return point -> LoggerFactory.getLogger(OperationLogHandler.class).info("{}", point);
    }

    @Bean
    RestCryptoAspect restCryptoAspect() {
        return new RestCryptoAspect();
    }

    /**
     * 每个令牌的密钥：令牌ID的MD5的前16位
     */
    @Bean
    AESCrypto aesCrypto() {
        // The key depends only on the token id, so every request carrying the same token is
        // encrypted and decrypted with the same key. Sixteen characters is the length of a 128-bit
        // AES key when each character is one byte.
        return new AESCrypto() {
            @Override
            public String getKey(AbstractTokenContext context) {
                return new MD5().encode(context.getId()).substring(0, 16);
            }
        };
    }

    /**
     * jwtManager is the bean from ShiroConfiguration, so this resolver and JwtFilter share one
     * manager.
     */
    @Bean
    JwtTokenMethodArgumentResolver jwtTokenMethodArgumentResolver(JwtManager jwtManager) {
        return new JwtTokenMethodArgumentResolver(jwtManager);
    }

    @Bean
    OpenTokenMethodArgumentResolver openTokenMethodArgumentResolver() {
        return new OpenTokenMethodArgumentResolver();
    }
}
