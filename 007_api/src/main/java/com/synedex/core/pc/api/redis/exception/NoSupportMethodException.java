/*
 * Checked exception naming the package, class and method that cannot be handled, with the message
 * passed on to Exception.
 */
package com.synedex.core.pc.api.redis.exception;

/**
 * 不支持的方法
 */
public class NoSupportMethodException extends Exception {
    private String packageName;
    private String className;
    private String methodName;

    public NoSupportMethodException(String packageName, String className, String methodName, String message) {
        super(message);
        this.packageName = packageName;
        this.className = className;
        this.methodName = methodName;
    }

    public String getMethodPath() {
        // Dotted path: for example, package a.b, class C and method m give a.b.C.m, and a null
        // part prints as null.
        return String.format("%s.%s.%s", getPackageName(), getClassName(), getMethodName());
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }
}
