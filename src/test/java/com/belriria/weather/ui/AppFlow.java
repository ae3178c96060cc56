/*
 * Gathers helpers that the screen tests and LaunchApp share around Robolectric's application
 * shadow. useServers resets static library state and points the servers before any activity is
 * built. nextScreen polls the shadow's queue of started activities for the app's own intents.
 * answerRequestedPermissions replays a permission-request intent and reports the chosen answer
 * back to it, and saveCity stores a city through the same presenter the app uses.
 */
package com.belriria.weather.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.belriria.weather.DataLayer;
import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.data.city.LinkCityPresenterImpl;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.UtilsTransActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import adserver.AdServer;

/** What the screens' tests share: the stand-in servers, the permission answer and the saved cities. */
public final class AppFlow {

    /**
     * Granted all at once by CityListActivityTest's setUp, so screens built afterwards find them
     * already held.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private AppFlow() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Both stand-in servers, and a fresh data layer pointed at the weather server. */
    public static void useServers() throws Exception {
        // Blankj's utilities keep the application in a static field: point them at this test's
        Utils.init(app());
        // ClickUtils drops a click within 500 ms of the last one, and its last click outlives the test
        DataLayer.set(com.belriria.weather.util.ClickUtils.class, "lastClickTime", 0L);
        // ButterKnife's click debounce re-enables itself by a post that a test ending early never runs
        DataLayer.set(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // The ad server is started before the data layer is pointed at the weather server, so both
        // answer by the time a screen is built.
        AdServer.start();
        DataLayer.useServer("");
    }

    /** Lets the main looper run what is due, layouts included. */
    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The next screen the app starts (other apps' intents, such as the permission dialog's, skipped). */
    static Intent nextScreen() {
        // Uses a 15-second wait and turns a timeout into an assertion failure instead of returning
        // null.
        Intent next = nextScreen(15000);
        if (next == null) {
            throw new AssertionError("timed out");
        }
        return next;
    }

    /** The next screen the app starts within timeoutMs, or null. */
    public static Intent nextScreen(long timeoutMs) {
        // A one-element array lets the lambda hand out the last intent it polled, since captured
        // locals must be effectively final.
        final Intent[] next = new Intent[1];
        boolean started = Screens.await(() -> {
            // getNextStartedActivity removes the intent it returns, so intents of other packages
            // polled here are consumed and dropped rather than seen later.
            next[0] = shadowOf(app()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null
                    && next[0].getComponent().getPackageName().equals(app().getPackageName());
        }, timeoutMs);
        // Null after a timeout; callers decide whether that ends a flow or fails a test.
        return started ? next[0] : null;
    }

    /** The person grants (or denies) what the permission request (the next screen) asks for. */
    public static void answerRequestedPermissions(Intent request, boolean grant) {
        // Building the helper activity from the request intent makes it issue its permission
        // request, which the shadow then records.
        Activity asking = Robolectric.buildActivity(UtilsTransActivity.class, request).setup().get();
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        if (grant) {
            // Changing the application's granted state keeps later permission checks consistent
            // with the answer passed back.
            shadowOf(app()).grantPermissions(asked);
        } else {
            shadowOf(app()).denyPermissions(asked);
        }
        // Every asked permission receives the same answer; a mixed grant is not modeled.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The request code is read back from the recorded request, so the activity matches the
        // callback to its own request.
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode, asked, results);
    }

    /** Saves a city of the city database as the city search does. */
    static PositionInfoModel saveCity(String cityId, String belongto) {
        PositionInfoModel model = new PositionInfoModel();
        // Splits on '/' and takes the last two parts as city and district: "北京市/海淀区" gives city
        // 北京市 and district 海淀区. A value without '/' throws ArrayIndexOutOfBoundsException.
        String[] parts = belongto.split("/");
        model.setCity(parts[parts.length - 2]);
        model.setDistrict(parts[parts.length - 1]);
        model.setCityId(cityId);
        new LinkCityPresenterImpl().saveLocation(model);
        return model;
    }
}
