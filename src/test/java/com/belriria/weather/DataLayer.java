/*
 * Test helpers around the app's data layer. reset clears the cached singletons by reflection
 * through set, and useServer repoints the base URL and then resets. await pumps the main looper
 * until a condition holds. lastToast reads the newest toast even when it carries a custom view.
 * Tests call reset in setUp, before anything builds a helper, so no state carries over from an
 * earlier test.
 */
package com.belriria.weather;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belriria.weather.model.DataManager;
import com.belriria.weather.model.db.GreenDaoHelperImpl;
import com.belriria.weather.model.http.RetrofitHelperImpl;
import com.belriria.weather.model.http.manage.RetrofitManager;
import com.belriria.weather.model.prefs.PreferenceHelperImpl;
import com.belriria.weather.server.WeatherServer;
import com.belriria.weather.util.download.UpdateChecker;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The data layer keeps its helpers in static singletons, which outlive the App of one test in
 * Robolectric's sandbox: each test starts them afresh on its own App.
 */
public final class DataLayer {

    private DataLayer() {
    }

    /**
     * Each named static field is set to null; a renamed field makes set throw an AssertionError,
     * so the test fails at once instead of running on old state.
     */
    public static void reset() {
        set(DataManager.class, "mDataManager", null);
        set(GreenDaoHelperImpl.class, "sGreenDaoHelperImpl", null);
        set(PreferenceHelperImpl.class, "sPreferenceHelperImpl", null);
        set(RetrofitHelperImpl.class, "sRetrofitHelperImpl", null);
        set(RetrofitManager.class, "mOkHttpClient", null);
        set(UpdateChecker.class, "instance", null);
    }

    /**
     * Points the app at the weather server stand-in (under path, "" for the API itself) and starts
     * the data layer afresh.
     */
    public static void useServer(String path) {
        // The property is set before reset, so no helper built earlier keeps the old base URL;
        // path is appended to the server's URL exactly as given.
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, WeatherServer.start() + path);
        reset();
    }

    /** Runs the main looper until done holds, while the IO threads answer. */
    public static void await(BooleanSupplier done) {
        // The 15-second deadline counts from this call, and done is checked before each round, so
        // a condition that is already true returns without idling.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle runs every task already queued on the main looper, delivering what the IO
            // threads posted; the 10 ms sleep gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure rather than a silent return.
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the latest toast (ToastUtils shows it in a view of its own). */
    public static String lastToast() {
        // Idling first means a toast that was posted but not yet shown still counts.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        // A text-only toast gives its text directly; a toast built with a custom view has none, so
        // its view tree is searched.
        return text != null ? text : text(toast.getView());
    }

    /**
     * Searches depth-first and returns the first non-empty text from a TextView child; a TextView
     * passed in directly returns its text even when empty, and a tree with no text gives null.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = text(((ViewGroup) view).getChildAt(i));
                if (text != null && !text.isEmpty()) {
                    return text;
                }
            }
        }
        return null;
    }

    /** Sets a static field: state that outlives a test in the sandbox. */
    public static void set(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            // setAccessible allows private fields, and the null receiver means only static fields
            // can be set.
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
