package com.belriria.weather;

import com.belriria.weather.model.DataManager;
import com.belriria.weather.model.db.GreenDaoHelperImpl;
import com.belriria.weather.model.http.RetrofitHelperImpl;
import com.belriria.weather.model.http.manage.RetrofitManager;
import com.belriria.weather.model.prefs.PreferenceHelperImpl;
import com.belriria.weather.util.download.UpdateChecker;

import java.lang.reflect.Field;

/**
 * The data layer keeps its helpers in static singletons, which outlive the App of one test in
 * Robolectric's sandbox: each test starts them afresh on its own App.
 */
public final class DataLayer {

    private DataLayer() {
    }

    public static void reset() {
        clear(DataManager.class, "mDataManager");
        clear(GreenDaoHelperImpl.class, "sGreenDaoHelperImpl");
        clear(PreferenceHelperImpl.class, "sPreferenceHelperImpl");
        clear(RetrofitHelperImpl.class, "sRetrofitHelperImpl");
        clear(RetrofitManager.class, "mOkHttpClient");
        clear(UpdateChecker.class, "instance");
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
