/*
 * Lets every request through while tagging it with access mode "anon", so later code can tell how
 * the request was admitted.
 */
package com.synedex.core.pc.api.shiro.filter;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.shiro.web.filter.authc.AnonymousFilter;

/**
 * 匿名访问过滤器
 *
 */
public class AnonyFilter extends AnonymousFilter {

    @Override
    protected boolean onPreHandle(ServletRequest request, ServletResponse response, Object mappedValue) {

        request.setAttribute("Sallow.AccessMode", "anon");

        return true;
    }
}
