/*
 * Walks a request or response value and encrypts or decrypts the String values inside it, using a
 * CryptoHandler the subclass builds from the token context. The public entry points convert the
 * attention and ignore arrays to lists, fetch one handler, and dispatch to handle. handle descends
 * into lists, maps and ModelBean getters and setters. Each String is judged by the name it sits
 * under, and containers and beans are changed in place and returned.
 */
package com.synedex.core.pc.api.rest.crypto.crypto;

import com.synedex.core.model.ModelBean;
import com.synedex.core.pc.api.context.AbstractTokenContext;
import com.synedex.core.pc.data.AbstractObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseCrypto extends AbstractObject {


    /**
     * Used for a single request parameter: the parameter name is the key, and no recursion
     * happens.
     */
    public String decrypt(AbstractTokenContext context, String key, String content, String[] attention, String[] ignore) throws Throwable {
        List<String> ignores = Arrays.asList(ignore);
        List<String> attentions = Arrays.asList(attention);
        CryptoHandler handler = getCryptoHandler(context);
        return handleString(key, content, attentions, ignores, handler, CryptoType.DECRYPT);
    }

    public Object decrypt(AbstractTokenContext context, Object content, String[] attention, String[] ignore) throws Throwable {
        List<String> ignores = Arrays.asList(ignore);
        List<String> attentions = Arrays.asList(attention);
        CryptoHandler handler = getCryptoHandler(context);
        return handle(null, content, attentions, ignores, handler, CryptoType.DECRYPT);
    }


    public Object encrypt(AbstractTokenContext context, Object content, String[] attention, String[] ignore) throws Throwable {
        List<String> ignores = Arrays.asList(ignore);
        List<String> attentions = Arrays.asList(attention);
        CryptoHandler handler = getCryptoHandler(context);
        return handle(null, content, attentions, ignores, handler, CryptoType.ENCRYPT);
    }

    /**
     * Values of other types, including null and numbers, are returned untouched.
     */
    private Object handle(String key, Object content, List<String> attention, List<String> ignore, CryptoHandler handler, CryptoType encrypt) throws Throwable {
        if (content instanceof List) {
            return handleList(key, (List) content, attention, ignore, handler, encrypt);
        } else if (content instanceof Map) {
            return handleMap((Map) content, attention, ignore, handler, encrypt);
        } else if (content instanceof ModelBean) {
            return handleModelBean((ModelBean) content, attention, ignore, handler, encrypt);
        } else if (content instanceof String) {
            return handleString(key, (String) content, attention, ignore, handler, encrypt);
        }
        return content;
    }


    private String handleString(String key, String content, List<String> attentions, List<String> ignores, CryptoHandler handler, CryptoType encrypt) throws Throwable {
        // A String is processed if its key is listed in attention, or if attention is empty and
        // the key is not in ignore. Example: attention {"pwd"} processes only key "pwd"; empty
        // attention with ignore {"id"} processes "name" but skips "id".
        boolean hasAtt = attentions.contains(key);
        boolean notIgn = CollectionUtils.isEmpty(attentions)&&!ignores.contains(key);
        if (hasAtt||notIgn){
            if (encrypt.equals(CryptoType.DECRYPT)) {
                return handler.decrypt(content);
            } else {
                return handler.encrypt(content);
            }
        }
        return content;
    }

    @NotNull
    private ModelBean handleModelBean(ModelBean content, List<String> attention, List<String> ignore, CryptoHandler handler, CryptoType encrypt) throws Throwable {
        // Only fields declared by the runtime class itself are visited, through a getX getter and
        // a setX setter taking the field's exact type. For example, field userName uses
        // getUserName and setUserName(String).
        Field[] field = content.getClass().getDeclaredFields();
        for (Field aField : field) {
            String name = aField.getName();
            try {
                String methodName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
                // A missing getter or setter throws NoSuchMethodException, which skips that field
                // silently.
                Method method = content.getClass().getDeclaredMethod(methodName);
                Object value = method.invoke(content);

                methodName = "set" + name.substring(0, 1).toUpperCase() + name.substring(1);
                method = content.getClass().getDeclaredMethod(methodName, aField.getType());
                method.invoke(content, handle(name, value, attention, ignore, handler, encrypt));
            } catch (NoSuchMethodException e) {
            } catch (Exception e) {
                // Any other reflection failure is logged with the field name and rethrown,
                // aborting the whole walk.
                getLogger().warn("handle ModelBean(" + name + ") error:" + e.getMessage());
                throw e;
            }
        }
        return content;
    }

    @NotNull
    private Map handleMap(Map content, List<String> attention, List<String> ignore, CryptoHandler handler, CryptoType encrypt) throws Throwable {
        if (CollectionUtils.isNotEmpty(content.keySet())) {
            for (Object key : content.keySet()) {
                // Entries with non-String keys are left as they are; each String key's value is
                // replaced by its processed form.
                if (key instanceof String) {
                    content.put(key, handle((String) key, content.get(key), attention, ignore, handler, encrypt));
                }
            }
        }
        return content;
    }


    @Nullable
    private List handleList(String key, List content, List<String> attention, List<String> ignore, CryptoHandler handler, CryptoType encrypt) throws Throwable {
        // Elements inherit the list's key, so items of a list stored under "pwd" are handled as
        // "pwd". Each element is swapped at the same index, which needs a list supporting remove
        // and add.
        if (CollectionUtils.isNotEmpty(content)) {
            for (int i = 0; i < content.size(); i++) {
                Object child = content.get(i);
                content.remove(i);
                content.add(i, handle(key, child, attention, ignore, handler, encrypt));
            }
        }
        return content;
    }

    /**
     * Called once per entry-point call; the returned handler is reused for every String in that
     * walk.
     */
    public abstract CryptoHandler getCryptoHandler(AbstractTokenContext context) throws Throwable;

    public static abstract class CryptoHandler {
        public abstract String decrypt(String source) throws Throwable;

        public abstract String encrypt(String source) throws Throwable;
    }

    enum CryptoType {
        DECRYPT, ENCRYPT
    }

}
