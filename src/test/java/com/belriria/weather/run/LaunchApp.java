/*
 * Follows the app's first start screen by screen under Robolectric and reports where it ends.
 * launch resolves the launcher intent and then loops. A permission-request intent is answered
 * through AppFlow, and any other activity is built and handed to actAsAPerson. AppFlow.nextScreen
 * supplies the following intent, or null when nothing starts. The loop ends on null or after eight
 * hops, and the last activity built is printed and captured.
 */
package com.belriria.weather.run;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriria.weather.R;
import com.belriria.weather.Screenshots;
import com.belriria.weather.ui.AppFlow;
import com.belriria.weather.ui.Screens;
import com.belriria.weather.ui.city.CityListActivity;
import com.blankj.utilcode.util.UtilsTransActivity;

import java.io.File;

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
        // Runs before any activity is built, so click-debounce state is cleared and both servers
        // answer from the first screen on.
        AppFlow.useServers();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails at once when the manifest declares no launcher activity, since the loop would have
        // nothing to start.
        if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        System.out.println("Application: " + app.getClass().getName());
        Activity activity = null;
        // Eight hops bound the loop if screens keep starting one another; each hop waits up to 10
        // seconds for the next screen.
        for (int hop = 0; intent != null && hop < 8; hop++) {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The permission helper activity is answered rather than shown, so activity keeps
            // pointing at the last real screen.
            if (cls == UtilsTransActivity.class) {
                System.out.println("Permission request: granted");
                AppFlow.answerRequestedPermissions(intent, true);
            } else {
                System.out.println("Starting: " + cls.getName());
                activity = Robolectric.buildActivity(cls, intent).setup().get();
                actAsAPerson(activity);
            }
            // Null after 10 seconds with no new screen ends the loop normally.
            intent = AppFlow.nextScreen(10000);
        }
        // The last activity built is the one reported, and a finishing one is marked as such.
        System.out.println("Showing: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        System.out.println("Visible texts:");
        printTexts(root, "  ");
        // Named after the activity's simple class name under target/run.
        File png = new File("target/run/" + activity.getClass().getSimpleName() + ".png");
        Screenshots.save(activity, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** What a person does on a first start: agree, then locate the city and choose it. */
    private static void actAsAPerson(Activity activity) {
        // Lets 500 ms of main-looper work run first, so a dialog shown on start exists before it
        // is looked for.
        Screens.idle(500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a showing dialog that contains the agree button is clicked; any other alert dialog
        // is left alone.
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.agree) != null) {
            System.out.println("Privacy dialog: " + ((TextView) dialog.findViewById(R.id.content)).getText() + " -> agree");
            dialog.findViewById(R.id.agree).performClick();
        }
        if (activity instanceof CityListActivity) {
            RecyclerView cities = activity.findViewById(R.id.city_recycler);
            // An empty list means no saved city: the locate row is tapped and the list polled for
            // up to 10 seconds until the located city appears.
            if (cities.getAdapter().getItemCount() == 0) {
                System.out.println("City list: locate the current city");
                activity.findViewById(R.id.location_exists_linear).performClick();
                Screens.await(() -> cities.getAdapter().getItemCount() > 0, 10000);
            }
            pause(600); // a second tap within 500 ms is dropped (ClickUtils)
            // The first row's city name is printed before that row's item view is tapped.
            TextView first = cities.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.weather_city);
            System.out.println("City list: choose " + first.getText());
            cities.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.city_item).performClick();
        }
        // Either view marks the weather page; the wait ends once the temperature text is
        // non-empty, and a further second lets the rest of the page settle.
        if (activity.findViewById(R.id.temp) != null || activity.findViewById(R.id.view_pager) != null) {
            // the weather page: wait for the server's answer
            Screens.await(() -> {
                TextView temp = activity.findViewById(R.id.temp);
                return temp != null && temp.getText().length() > 0;
            }, 10000);
            Screens.idle(1000);
        }
    }

    /**
     * Sleeps in real time and then runs the looper for the same span, so both wall-clock checks
     * such as the click debounce and posted tasks see the delay.
     */
    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared.
            Thread.currentThread().interrupt();
        }
        Screens.idle(ms);
    }

    /**
     * Walks the view tree depth-first and prints non-empty TextView texts with their resource id
     * names. A view that isn't shown or has no visible area is skipped together with its whole
     * subtree.
     */
    private static void printTexts(View v, String indent) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                // Views without an id print no id part, since NO_ID has no resource entry name.
                String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
                System.out.println(indent + v.getClass().getSimpleName() + id + ": " + t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // The indent is passed unchanged, so the printout is flat rather than nested by depth.
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i), indent);
        }
    }
}
