/*
 * Serializable record of one logged API call: who made it (Operator and the token context), which
 * code ran (Executor), what came in and went out (RequestInfo, ResponseInfo), plus a description,
 * track text, log time, elapsed milliseconds and string attributes. Lombok generates getters,
 * setters and toString for the outer class and for each nested class. OperationPath names a module
 * and an action, either set directly or parsed from one string, and valid() reports whether all
 * four parts are present. A filled instance is the argument that OperationLogHandler.handle takes.
 */
package com.synedex.core.pc.api.log;

import com.synedex.core.pc.api.context.AbstractTokenContext;
import com.synedex.core.pc.api.util.HttpRequestUtils;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.springframework.util.StringUtils;

/**
 * OperationLogAspectPoint 操作日志的切点对象
 */
@Getter
@Setter
@ToString
public class OperationLogAspectPoint implements Serializable {
    private static final long serialVersionUID = -3890389464262275525L;

    /**
     * 接口的执行器，包含了接口的入参对外的注释
     */
    private Executor executor;
    /**
     * 接口操作者特征
     */
    private Operator operator;
    /**
     * 用户信息
     */
    private AbstractTokenContext tokenContext;
    /**
     * 接口请求的信息
     */
    private RequestInfo requestInfo;
    /**
     * 接口响应的信息
     */
    private ResponseInfo responseInfo;
    /**
     * 接口执行描述
     */
    private String description;
    /**
     * 接口执行的轨迹
     */
    private String tracks;
    /**
     * 此条日志记录时间
     */
    private LocalDateTime time;
    /**
     * 接口执行耗时
     */
    private long proceedMillisecond;
    /**
     * 上下文属性
     */
    private Map<String, String> attributes;

    /**
     * Plain identity fields of the caller, stored as given with no checks.
     */
    @Getter
    @Setter
    @ToString
    public static class Operator implements Serializable {
        private static final long serialVersionUID = 8015514985391603510L;

        private String kid;
        private String name;
        private String username;
        private String enterpriseKid;
        private String enterpriseName;
        private String profilePictureUrl;
    }

    /**
     * Identifies the invoked code by class and method name, with its own OperationPath; args holds
     * the arguments already turned into strings.
     */
    @Getter
    @Setter
    @ToString
    public static class Executor implements Serializable {
        private static final long serialVersionUID = -6634316951124812288L;
        /**
         * Executor and RequestInfo each hold a separate OperationPath reference, and nothing here
         * keeps them equal, so whoever fills the point sets both.
         */
        private OperationPath operationPath;

        private String class_name;
        private String method_name;

        private String enter;
        private String[] args;
    }

    @Getter
    @Setter
    @ToString
    public static class RequestInfo implements Serializable {
        private static final long serialVersionUID = -2776572056902974107L;

        private String accessType;
        private String accessEnd;
        private String accessMode;
        /**
         * * 请求 url
         */
        private String url;
        /**
         * * 请求 method
         */
        private String method;
        /**
         * * 客户端真实ip
         */
        private String ip;
        /**
         * * 浏览器信息
         */
        private HttpRequestUtils.BrowserInfo browserInfo;
        /**
         * * 请求内容类型
         */
        private String contentType;
        /**
         * * 请求体长度
         */
        private long contentLength;
        /**
         * * 请求参数
         */
        private String queryString;
        /**
         * * 时间戳
         */
        private long timestamp;
        /**
         * * 请求的功能和请求路径
         */
        private OperationPath operationPath;

        /**
         * 请求体
         */
        private Serializable data;
        /**
         * 请求头
         */
        private Map<String, String> headers;
    }

    /**
     * Result of the call: a data map plus code, message and detail; the last three are protected,
     * but Lombok still gives them public getters and setters.
     */
    @Getter
    @Setter
    @ToString
    public static class ResponseInfo implements Serializable {
        private static final long serialVersionUID = 7589056963425523918L;
        private Map<String, Object> data;
        protected int resultcode;
        protected String message;
        protected String detail;
    }

    @Getter
    @Setter
    @ToString
    public static class OperationPath implements Serializable {
        private static final long serialVersionUID = -4455645023015774092L;
        private String moduleCode;
        private String moduleName;
        private String actionCode;
        private String actionName;

        /**
         * Stores the four parts exactly as passed, nulls included; no check is done here, so call
         * valid() afterwards if all four are needed.
         */
        public OperationPath(String moduleCode, String moduleName, String actionCode, String actionName) {
            this.moduleCode = moduleCode;
            this.moduleName = moduleName;
            this.actionCode = actionCode;
            this.actionName = actionName;
        }

        /**
         * 解析形如 "模块编码,模块名称/功能编码,功能名称" 的路径
         */
        public OperationPath(String path) {
            // A null or empty path leaves all four fields null, so valid() returns false.
            if (!StringUtils.hasLength(path)) {
                return;
            }
            String pathSeparator = "/";
            String fieldSeparator = ",";
            // Example: "user,Users/add,Add User" splits on "/" into "user,Users" and "add,Add
            // User", and each half splits on "," into code and name; any third "/" segment or
            // third "," field is ignored.
            String[] splits = path.split(pathSeparator);
            if (splits.length > 0) {
                String[] modules = splits[0].split(fieldSeparator);
                if (modules.length > 0) {
                    this.moduleCode = modules[0];
                }
                // String.split drops trailing empty strings, so "user,/add,Add" yields only
                // ["user"] here and moduleName stays null.
                if (modules.length > 1) {
                    this.moduleName = modules[1];
                }
            }
            // Without a "/" the action fields stay null.
            if (splits.length > 1) {
                String[] actions = splits[1].split(fieldSeparator);
                if (actions.length > 0) {
                    this.actionCode = actions[0];
                }
                if (actions.length > 1) {
                    this.actionName = actions[1];
                }
            }
        }

        /**
         * StringUtils.hasLength treats null and "" as missing, but a blank such as " " counts as
         * present.
         */
        public boolean valid() {
            return StringUtils.hasLength(this.moduleCode)
                    && StringUtils.hasLength(this.moduleName)
                    && StringUtils.hasLength(this.actionCode)
                    && StringUtils.hasLength(this.actionName);
        }

    }

}
