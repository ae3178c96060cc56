/*
 * Null-safe emptiness check: a null collection and one of size zero both count as empty.
 */
package com.belriria.weather.util;

import java.util.Collection;

public class CollectionUtils {

    /**
     * 判断集合是否为null或为空
     */
    public static boolean isEmpty(Collection coll) {
        return (coll == null || coll.isEmpty());
    }

}
