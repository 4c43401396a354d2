/*
 * Holds arbitrary extra attributes in one private HashMap and passes each Extrable operation
 * straight to it. The only added logic is in getOrDefault and putIfAbsent, which decide between a
 * stored value and the caller's value.
 */
package com.synedex.core.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 允许添加额外属性的对象
 */
public class ExtraObject implements Extrable {

	private static final long serialVersionUID = -5166212387641632706L;

    private Map<String, Object> extras = new HashMap<>();

	@Override
	public boolean containsKey(Object key) {
		return extras.containsKey(key);
	}
	
	@Override
	public Object put(String key, Object object) {
		return extras.put(key, object);
	}
	
	@Override
	public Object get(String key) {
		return extras.get(key);
	}

    @Override
    public void putAll(Map<String, Object> m) {
        extras.putAll(m);
    }

    @Override
    public Object getOrDefault(String key, Object defaultValue) {
        // This checks containsKey rather than null, so a key stored with a null value returns
        // null, not defaultValue.
        if (extras.containsKey(key)) {
            return get(key);
        }
        return defaultValue;
    }

    @Override
    public Object putIfAbsent(String key, Object value) {
	    Object v = get(key);
	    // A key that maps to null counts as absent. The put then stores the value and returns the
	    // old null, and an existing non-null value is returned without being overwritten.
	    if (v == null) {
	        v = put(key, value);
        }
        return v;
    }

    @Override
    public Object remove(String key) {
        return extras.remove(key);
    }

    @Override
    public int size() {
        return extras.size();
    }
}
