/*
 * A checked exception that carries a package name and a class name alongside its message.
 */
package com.synedex.core.pc.api.redis.exception;

/**
 * 该类不支持缓存
 */
public class NoSupportClassException extends Exception {
    private String packageName;
    private String className;

    public NoSupportClassException(String packageName,String className, String message){
        super(message);
        this.packageName = packageName;
        this.className = className;
    }

    public String getMethodPath(){
        // Example: package "a.b" and class "C" give "a.b.C"; null parts are formatted as "null".
        return String.format("%s.%s", getPackageName(),getClassName());
    }

    public String getPackageName(){
        return packageName;
    }

    public String getClassName(){
        return className;
    }
}
