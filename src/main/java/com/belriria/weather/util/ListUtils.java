/*
 * Returns true only when the builder is non-null and its query yields at least one row.
 */
package com.belriria.weather.util;

import org.greenrobot.greendao.query.QueryBuilder;

public class ListUtils {

    public static <T> boolean isNotEmpty(QueryBuilder<T> queryBuilder) {
        return queryBuilder != null && queryBuilder.list() != null && queryBuilder.list().size() > 0;
    }
}
