package com.belriria.weather.util;

import org.greenrobot.greendao.query.QueryBuilder;

public class ListUtils {

    public static <T> boolean isNotEmpty(QueryBuilder<T> list) {
        return list != null && list.list() != null && list.list().size() > 0;
    }
}
