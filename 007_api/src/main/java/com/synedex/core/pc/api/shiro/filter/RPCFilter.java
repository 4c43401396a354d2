/*
 * Admits RPC callers by their remote host string. The login request passes first. After it come
 * loopback and hosts sharing the first three octets of one of this machine's IPv4 addresses, and
 * last any host matching the configured expression. Admitted requests get access mode "rpc", and
 * refused ones get a JSON 403 body naming the requested URI. The local pattern is rebuilt from the
 * network interfaces on each check.
 */
package com.synedex.core.pc.api.shiro.filter;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.ws.rs.core.Response;

import org.apache.shiro.web.filter.AccessControlFilter;
import org.apache.shiro.web.servlet.ShiroHttpServletRequest;
import org.springframework.http.MediaType;

/**
 * RPC访问过滤器
 *
 */
public class RPCFilter extends AccessControlFilter {

    /**
     * Regular expression that must match the whole remote host string; it is set once, through the
     * constructor.
     */
    private String rpc_ip_expr;

    public RPCFilter(String rpc_ip_expr) {
        this.rpc_ip_expr = rpc_ip_expr;
    }

    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) throws Exception {

        boolean allowed = false;
        if (isLoginRequest(request, response)) {
            allowed = true;
        } else {
            String remoteHost = request.getRemoteHost();
            String expr = "127\\.0\\.0\\.1|localhost|" + getLocalIPExpr();
            Pattern pattern = Pattern.compile(expr);
            Matcher matcher = pattern.matcher(remoteHost);
            if (matcher.matches()) {
                allowed = true;
            } else {
                // Reached only for non-local hosts; a syntax error in the configured expression
                // raises PatternSyntaxException here.
                pattern = Pattern.compile(rpc_ip_expr);
                matcher = pattern.matcher(request.getRemoteHost());
                allowed = matcher.matches();
            }
        }

        if (allowed) {
            request.setAttribute("Sallow.AccessMode", "rpc");
        }

        return allowed;
    }

    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) throws Exception {

        response.setContentType(MediaType.APPLICATION_JSON + ";charset=UTF-8");
        ServletOutputStream servletOutputStream = response.getOutputStream();
        // Builds resultcode 403 and the message, with the request URI in parentheses, read through
        // Shiro's wrapped request.
        String json = "{\"resultcode\":" + Response.Status.FORBIDDEN.getStatusCode() + ", \"message\":\"" + "未被授权的RPC客户端" + "(" + ((ShiroHttpServletRequest) request).getRequestURI() + ")" + "\"}";
        servletOutputStream.write(json.getBytes("UTF-8"));

        return false;
    }

    /**
     * Joins one alternative per IPv4 address on all interfaces. Each alternative keeps the first
     * three octets as a quoted literal and replaces the last octet with one to three digits. IPv6
     * addresses are skipped.
     */
    protected static String getLocalIPExpr() throws SocketException {
        StringBuffer stringBuffer = new StringBuffer();
        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
        while (networkInterfaces.hasMoreElements()) {
            NetworkInterface networkInterface = networkInterfaces.nextElement();
            Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
            while (inetAddresses.hasMoreElements()) {
                InetAddress inetAddress = inetAddresses.nextElement();
                if (inetAddress != null && (inetAddress instanceof Inet4Address)) {
                    String ip = inetAddress.getHostAddress();

                    if (stringBuffer.length() > 0) {
                        stringBuffer.append('|');
                    }

                    //最后一段ip以通配符替代
                    int lastDot = ip.lastIndexOf('.');
                    stringBuffer.append(Pattern.quote(ip.substring(0, lastDot + 1))).append("\\d{1,3}");
                }
            }
        }
        return stringBuffer.toString();
    }
}
