/*
 * Supplies one shared transformer that subscribes upstream work on the IO scheduler and delivers
 * results on the Android main thread.
 */
package com.belriria.weather.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class RxSchedulers {

    private static final ObservableTransformer transformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable observable) {
            return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        }
    };

    /**
     * 切换线程
     *
     * @return Transformer
     */
    public static <T> ObservableTransformer<T, T> getTransformer() {
        // The raw transformer carries no element type, so the one instance is cast to any T; apply
        // never touches the items, so the cast only relabels types.
        return (ObservableTransformer<T, T>) transformer;
    }

}
