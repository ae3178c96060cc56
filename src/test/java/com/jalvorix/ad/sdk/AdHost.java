/*
 * Starts AdServer, gives the SDK an app id and builds a plain Activity with a vertical
 * LinearLayout as content, so each ad can get its own FrameLayout stacked in that root. Tests
 * advance the shared main looper through the static waitFor and step methods. These mix short real
 * sleeps with simulated time, so work on other threads and callbacks posted to the main thread
 * both make progress. The search helpers walk a view tree depth first to find the view an ad
 * listens on, its video or a given text.
 */
package com.jalvorix.ad.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

/**
 * Hosts ads in an Activity for the ad tests: the ad server stand-in, a container on screen, and a
 * main looper that runs while the test waits.
 */
class AdHost {

    final Activity activity;
    final LinearLayout root;
    final List<String> events = new ArrayList<>();

    AdHost() throws Exception {
        AdServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        JalvoRixSDK.INSTANCE.setAppId(activity, "weather-test");
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);
    }

    static AdConfiguration config(String codeId) {
        // Each call builds a new configuration that asks for one ad under the given code id.
        return new AdConfiguration.Builder().setCodeId(codeId).setAdCount(1).setTemplateSize(320, 0).build();
    }

    FrameLayout container() {
        FrameLayout container = new FrameLayout(activity);
        // Full width and wrap-content height, so each container sizes to the ad placed in it and
        // stacks under the previous one.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    /** Lets the main looper and the ad server run until the condition holds (at most 10 s). */
    static void waitFor(BooleanSupplier condition) {
        // On timeout it simply returns; the caller's own assertion then reports the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            step(50);
        }
    }

    static void step(long millis) {
        try {
            // The real 20 ms sleep gives threads outside the looper time to answer, and the idle
            // then runs what fell due in millis of looper time. In waitFor that is at most about
            // 500 rounds of 50 ms, so up to 25 s of looper time.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The first view, depth first, that has a click listener: where a person's tap lands. */
    static View clickable(View view) {
        // A view with a listener, or any view that is not a group, is returned as is.
        if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) {
            return view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = clickable(group.getChildAt(i));
            // The recursion also hands back leaves without listeners, so only a child result that
            // listens ends the search. With none found, the group itself is returned.
            if (found.hasOnClickListeners()) {
                return found;
            }
        }
        return view;
    }

    static VideoView findVideo(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        // The loop condition stops at once for plain views, so a tree without a VideoView gives
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            VideoView found = findVideo(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static TextView findText(View view, String text) {
        // contentEquals compares characters, so styled text still matches its plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
