/*
 * Holds one Gson instance, shared by all calls, that writes dates with a fixed pattern and routes
 * enum types through EnumTypeTypeAdapter.
 */
package com.synedex.core.android.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.synedex.core.android.json.EnumTypeTypeAdapter;

/**
 * JSON转换，日期格式与服务端一致，枚举按EnumConvertor转换
 */
public class GsonUtil {

    private static final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeHierarchyAdapter(Enum.class, new EnumTypeTypeAdapter())
            .create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * 解析泛型类型，如 RestSucceedResult&lt;User&gt;
     */
    public static <T> T fromJson(String json, Class<?> raw, Class<?> typeArg) {
        // getParameterized rebuilds the generic type lost to erasure: raw List with User gives
        // List<User>. This overload takes only one type argument.
        return gson.fromJson(json, TypeToken.getParameterized(raw, typeArg).getType());
    }
}
