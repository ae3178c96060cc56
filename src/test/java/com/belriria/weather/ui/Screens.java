/*
 * Test helpers that place one fragment in a plain activity's ViewPager, as the main screen hosts
 * its pages, and move Robolectric's main looper clock on while real background threads answer.
 * await pairs simulated time with short real sleeps and a wall-clock limit, so a check waits for
 * network work without hanging forever.
 */
package com.belriria.weather.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.belriria.weather.widget.viewpager.FragmentListPagerAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Hosts a page in a real activity's pager, as the main screen does, and drives the clock. */
public final class Screens {

    private Screens() {
    }

    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ViewPager pager = new ViewPager(this);
            // A ViewPager made in code has no id until given one, and fragment pages are placed
            // into their container by id.
            pager.setId(View.generateViewId());
            setContentView(pager);
        }

        void show(Fragment page) {
            // The pager is found again as the only child of the content view, since Host keeps no
            // field for it.
            ViewPager pager = (ViewPager) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            // The adapter is given a one-item list, so the page is always at position 0.
            pager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), Collections.singletonList(page)));
        }
    }

    public static Host host(Fragment page) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.show(page);
        // The 100 ms idle lets the page create its view and begin its first work before the caller
        // checks anything.
        idle(100);
        return host;
    }

    /** Lets the main looper's clock run on by ms, while the IO threads answer. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void await(BooleanSupplier done) {
        if (!await(done, 15000)) {
            // The default limit is 15000 ms of real time, and running out fails the test instead
            // of returning.
            throw new AssertionError("timed out");
        }
    }

    /** Runs the main looper's clock on while the IO threads answer, until done holds (true) or timeoutMs passes (false). */
    public static boolean await(BooleanSupplier done, long timeoutMs) {
        // The limit is measured in real time, not looper time; each turn runs 50 ms of looper time
        // and then sleeps 10 ms so other threads can deliver, so 1000 ms allows at most about 100
        // turns, or roughly 5 s of looper time.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return true;
    }

    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how this helper reports no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }
}
