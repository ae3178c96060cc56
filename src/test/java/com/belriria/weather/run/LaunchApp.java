package com.belriria.weather.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriria.weather.R;
import com.belriria.weather.Screenshots;
import com.belriria.weather.ui.AppFlow;
import com.belriria.weather.ui.city.CityListActivity;
import com.blankj.utilcode.util.UtilsTransActivity;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Not a test (surefire's default includes skip this name): started by RunApp, or by
 * "mvn -q test -Dtest=LaunchApp". Starts the weather and ad server stand-ins, launches the
 * manifest's MAIN/LAUNCHER activity and goes through a first start as a person does: agrees to the
 * privacy dialog, grants the permissions (the located city is saved meanwhile) and, should the
 * city list open, locates the current city there and chooses it. Prints each screen it passes, and
 * what the last one shows, and writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppFlow.useServers();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        System.out.println("Application: " + app.getClass().getName());
        Activity activity = null;
        for (int hop = 0; intent != null && hop < 8; hop++) {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (cls == UtilsTransActivity.class) {
                System.out.println("Permission request: granted");
                AppFlow.answerRequestedPermissions(intent, true);
            } else {
                System.out.println("Starting: " + cls.getName());
                activity = Robolectric.buildActivity(cls, intent).setup().get();
                actAsAPerson(activity);
            }
            intent = nextScreen(app, 10);
        }
        System.out.println("Showing: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        System.out.println("Visible texts:");
        printTexts(root, "  ");
        File png = new File("target/run/" + activity.getClass().getSimpleName() + ".png");
        Screenshots.save(activity, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** What a person does on a first start: agree, then locate the city and choose it. */
    private static void actAsAPerson(Activity activity) {
        idle(500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.agree) != null) {
            System.out.println("Privacy dialog: " + ((TextView) dialog.findViewById(R.id.content)).getText() + " -> agree");
            dialog.findViewById(R.id.agree).performClick();
        }
        if (activity instanceof CityListActivity) {
            RecyclerView cities = activity.findViewById(R.id.city_recycler);
            if (cities.getAdapter().getItemCount() == 0) {
                System.out.println("City list: locate the current city");
                activity.findViewById(R.id.location_exists_linear).performClick();
                await(() -> cities.getAdapter().getItemCount() > 0, 10);
            }
            pause(600); // a second tap within 500 ms is dropped (ClickUtils)
            TextView first = cities.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.weather_city);
            System.out.println("City list: choose " + first.getText());
            cities.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.city_item).performClick();
        }
        if (activity.findViewById(R.id.temp) != null || activity.findViewById(R.id.view_pager) != null) {
            // the weather page: wait for the server's answer
            await(() -> {
                TextView temp = activity.findViewById(R.id.temp);
                return temp != null && temp.getText().length() > 0;
            }, 10);
            idle(1000);
        }
    }

    private static Intent nextScreen(Application app, int seconds) {
        Intent[] next = new Intent[1];
        await(() -> {
            next[0] = shadowOf(app).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null
                    && next[0].getComponent().getPackageName().equals(app.getPackageName());
        }, seconds);
        return next[0];
    }

    /** Runs the main looper (and waits for the other threads) until done holds or the time is up. */
    private static boolean await(BooleanSupplier done, int seconds) {
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) return false;
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        idle(ms);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void printTexts(View v, String indent) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
                System.out.println(indent + v.getClass().getSimpleName() + id + ": " + t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i), indent);
        }
    }
}
