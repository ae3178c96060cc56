package com.belriria.weather.util;

import e.a.a.l.f_2;

public class ListUtils {

    public static <T> boolean isNotEmpty(f_2<T> list) {
        return list != null && list.b() != null && list.b().size() > 0;
    }
}
