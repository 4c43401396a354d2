/*
 * Per-request, mutable log context stored as a servlet request attribute and reached through
 * Spring's RequestContextHolder for the current thread, so callers must run on a thread with a
 * servlet request bound. Each static setter loads the stored context or creates one, changes a
 * single field, stores it back and returns it, so calls made anywhere during the same request
 * build up one shared object. getOperationLogContext returns null until some setter has run in
 * that request. The getters read the collected values, and getTracks and getAttributes hand out
 * the live objects.
 */
package com.synedex.core.pc.api.log;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * OperationLogContext 操作日志的上下文
 */
public final class OperationLogContext {

    /**
     * Key for the request attribute; the value lives on the request and is gone when the request
     * ends, not kept in the HTTP session.
     */
    private static final String SESSION_NAME = "Swallow.OperationLogContext";

    public static OperationLogContext getOperationLogContext() {
        // The cast assumes a servlet-based request; the bound attributes must be
        // ServletRequestAttributes.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        return (OperationLogContext) request.getAttribute(SESSION_NAME);
    }

    /**
     * Replaces any value already stored under the key. For a context that was just loaded the
     * object is the same one, so the save mostly matters when a new context was created.
     */
    private static void saveOperationLogContext(OperationLogContext operationLogContext) {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        request.setAttribute(SESSION_NAME, operationLogContext);
    }

    /**
     * A repeated name overwrites: setAttribute("a", "1") then setAttribute("a", "2") leaves "2".
     */
    public static OperationLogContext setAttribute(String name, String value) {
        OperationLogContext operationLogContext = getOperationLogContext();
        if (Objects.isNull(operationLogContext)) {
            operationLogContext = new OperationLogContext();
        }
        if (operationLogContext.attributes == null) {
            operationLogContext.attributes = new HashMap<>();
        }
        operationLogContext.attributes.put(name, value);
        OperationLogContext.saveOperationLogContext(operationLogContext);
        return operationLogContext;
    }

    /**
     * Replaces any earlier module code, and a null argument clears it; the setters below behave
     * the same way for their own fields.
     */
    public static OperationLogContext setModuleCode(String moduleCode) {
        OperationLogContext operationLogContext = getOperationLogContext();
        if (Objects.isNull(operationLogContext)) {
            operationLogContext = new OperationLogContext();
        }
        operationLogContext.moduleCode = moduleCode;
        OperationLogContext.saveOperationLogContext(operationLogContext);
        return operationLogContext;
    }

    public static OperationLogContext setModuleName(String moduleName) {
        OperationLogContext operationLogContext = getOperationLogContext();
        if (Objects.isNull(operationLogContext)) {
            operationLogContext = new OperationLogContext();
        }
        operationLogContext.moduleName = moduleName;
        OperationLogContext.saveOperationLogContext(operationLogContext);
        return operationLogContext;
    }

    public static OperationLogContext setActionCode(String actionCode) {
        OperationLogContext operationLogContext = getOperationLogContext();
        if (Objects.isNull(operationLogContext)) {
            operationLogContext = new OperationLogContext();
        }
        operationLogContext.actionCode = actionCode;
        OperationLogContext.saveOperationLogContext(operationLogContext);
        return operationLogContext;
    }

    public static OperationLogContext setActionName(String actionName) {
        OperationLogContext operationLogContext = getOperationLogContext();
        if (Objects.isNull(operationLogContext)) {
            operationLogContext = new OperationLogContext();
        }
        operationLogContext.actionName = actionName;
        OperationLogContext.saveOperationLogContext(operationLogContext);
        return operationLogContext;
    }

    public static OperationLogContext setOperator(String operator) {
        OperationLogContext operationLogContext = getOperationLogContext();
        if (Objects.isNull(operationLogContext)) {
            operationLogContext = new OperationLogContext();
        }
        operationLogContext.operator = operator;
        OperationLogContext.saveOperationLogContext(operationLogContext);
        return operationLogContext;
    }

    public static OperationLogContext setOperatorName(String operatorName) {
        OperationLogContext operationLogContext = getOperationLogContext();
        if (Objects.isNull(operationLogContext)) {
            operationLogContext = new OperationLogContext();
        }
        operationLogContext.operatorName = operatorName;
        OperationLogContext.saveOperationLogContext(operationLogContext);
        return operationLogContext;
    }

    /**
     * Replaces, not appends, the description: setDescription("deleted %d rows", 3) stores "deleted
     * 3 rows". A format that does not match its arguments makes String.format throw before
     * anything is stored.
     */
    public static OperationLogContext setDescription(String format, Object... args) {
        OperationLogContext operationLogContext = getOperationLogContext();
        if (Objects.isNull(operationLogContext)) {
            operationLogContext = new OperationLogContext();
        }
        operationLogContext.description = String.format(format, args);
        OperationLogContext.saveOperationLogContext(operationLogContext);
        return operationLogContext;
    }

    public static OperationLogContext appendTrackLine(String format, Object... args) {
        OperationLogContext operationLogContext = getOperationLogContext();
        if (Objects.isNull(operationLogContext)) {
            operationLogContext = new OperationLogContext();
        }
        // Each call adds one line ending in '\n': ("step %s", "x") followed by ("done") gives
        // "step x\ndone\n".
        operationLogContext.tracks.append(String.format(format, args)).append('\n');
        OperationLogContext.saveOperationLogContext(operationLogContext);
        return operationLogContext;
    }

    private String moduleCode;
    private String moduleName;
    private String actionCode;
    private String actionName;

    private String operator;
    private String operatorName;

    /**
     * Created in the constructor, so appendTrackLine can append to it without a null check.
     */
    private StringBuilder tracks;
    private String description;

    /**
     * Starts as an empty map, so a new context has attributes even before setAttribute runs.
     */
    private Map<String, String> attributes = new HashMap<>();

    public OperationLogContext() {
        this.tracks = new StringBuilder();
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getActionCode() {
        return actionCode;
    }

    public String getActionName() {
        return actionName;
    }

    /**
     * Returns the live builder, so anything appended through it shows up in the stored context.
     */
    public StringBuilder getTracks() {
        return tracks;
    }

    public String getDescription() {
        return description;
    }

    public String getOperator() {
        return operator;
    }

    public String getOperatorName() {
        return operatorName;
    }

    /**
     * Returns the live map, so changes made through it change the stored context.
     */
    public Map<String, String> getAttributes() {
        return attributes;
    }
}
