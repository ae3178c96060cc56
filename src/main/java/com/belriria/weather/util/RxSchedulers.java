package com.belriria.weather.util;

import b.a.e_2;
import b.a.f_2;
import b.a.g_2;

public class RxSchedulers {

    private static final g_2 transformer = new g_2() {
        @Override
        public f_2 a(e_2 observable) {
            return observable.b(b.a.q.a_2.b())
                    .a(b.a.k.b.a_2.a());
        }
    };

    /**
     * 切换线程
     *
     * @return Transformer
     */
    public static <T> g_2<T, T> getTransformer() {
        return (g_2<T, T>) transformer;
    }

}
