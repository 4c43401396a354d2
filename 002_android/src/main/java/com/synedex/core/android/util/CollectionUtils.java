/*
 * Returns true when a collection is null or has no elements, so callers can test both cases in one
 * call.
 */
package com.synedex.core.android.util;

import java.util.Collection;

/**
 *  类描述：Collection操作封装
 */
public class CollectionUtils {

    /**
     * 判断集合是否为空
     * @param collection
     * @return 为空true，否则 false
     */
    public static boolean isNullOrEmpty(Collection collection){
        if (null == collection || collection.isEmpty()) {
            return true;
        }

        return false;
    }


}
