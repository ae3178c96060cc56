/*
 * Robolectric tests of the settings fragment and the feedback screen, driven through real clicks
 * on their views. The settings tests host a SettingFragment through Screens.host. They then check
 * the text it shows, the toasts DataLayer records, and the intents the shadows capture for started
 * activities and services. The update test changes the package's versionCode between two taps on
 * the about row, so the second tap meets an older client and gets the forced dialog. The feedback
 * tests build FeedBackActivity directly and check what WeatherServer holds after a submit.
 */
package com.belriria.weather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.belriria.weather.DataLayer;
import com.belriria.weather.R;
import com.belriria.weather.server.WeatherServer;
import com.belriria.weather.service.DownLoadService;
import com.belriria.weather.ui.feed.FeedBackActivity;
import com.belriria.weather.ui.fragment.SettingFragment;
import com.belriria.weather.ui.main.PrivateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingAndFeedbackTest {

    /**
     * The Robolectric application of the current test, set again in every setUp call.
     */
    private Application app;

    /**
     * Marked with both Before and After, so the same reset also runs once a test ends, whatever
     * state that test left behind.
     */
    @Before
    @After
    public void setUp() throws Exception {
        DataLayer.useServer("");
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the storage roots of the first test that used it; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static field, hence setAccessible and get(null). Clearing it
        // makes the next FileProvider lookup build its roots from this test's directories.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Reads a TextView's current text by id. It throws ClassCastException if the id names another
     * kind of view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks, then gives Screens.idle 100 ms so the work the click posts can run before the test
     * asserts.
     */
    private static void click(View view) {
        view.performClick();
        Screens.idle(100);
    }

    @Test
    public void settingsShowVersionAndCacheClearTheCacheAndOpenTheirScreens() throws Exception {
        // Writes 2048 zero bytes into the cache directory so the size row has something to report:
        // 2048 / 1024 gives the expected "2.00KB".
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "pages"))) {
            out.write(new byte[2048]);
        }
        Activity host = Screens.host(new SettingFragment());
        assertEquals("V 1.0", text(host, R.id.version_text));
        assertEquals("2.00KB", text(host, R.id.cache_size));

        click(host.findViewById(R.id.clear_cache_relative));
        // The first toast comes right away and the success toast only after the clearing work,
        // hence the await before the size row is read again as "0B".
        assertEquals("正在清理缓存", DataLayer.lastToast());
        Screens.await(() -> "清理成功".equals(DataLayer.lastToast()));
        assertEquals("0B", text(host, R.id.cache_size));

        click(host.findViewById(R.id.service_deal_relative));
        // getNextStartedActivity removes the intent from the shadow's queue, so each later call
        // sees only the screen opened by the following click.
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(PrivateActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("USER_SERVICE", page.getStringExtra("type"));
        click(host.findViewById(R.id.private_deal_relative));
        assertEquals("PRIVATE_SERVICE", shadowOf(host).getNextStartedActivity().getStringExtra("type"));
        click(host.findViewById(R.id.feed_back_relative));
        assertEquals(FeedBackActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutOffersTheNewReleaseAndDownloadsItOptionalOrForced() {
        // Mounted external storage and a granted write permission let the download go ahead
        // without a permission screen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity host = Screens.host(new SettingFragment());

        // optional: the dialog hands the download to the service
        click(host.findViewById(R.id.about_relative));
        // The release check finishes after the click returns, so the dialog is awaited rather than
        // read at once.
        Screens.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.1", ((TextView) dialog.findViewById(R.id.tv_new_version)).getText().toString());
        click(dialog.findViewById(R.id.btn_update));
        // In the optional case the dialog closes and the download is only handed over: the started
        // service is recorded by the application shadow, not run.
        assertFalse(dialog.isShowing());
        assertEquals(DownLoadService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // forced (this client is older than the release supports): no cancel, progress, then install
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        click(host.findViewById(R.id.about_relative));
        // Waits for a dialog other than the optional one, which was already dismissed.
        Screens.await(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.tv_cancel).getVisibility());
        click(forced.findViewById(R.id.btn_update));
        assertEquals(View.VISIBLE, forced.findViewById(R.id.layout_progress).getVisibility());
        // The install screen starts only when the download ends, at which point the progress bar
        // must read 100.
        Screens.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(100, ((ProgressBar) forced.findViewById(R.id.update_progress)).getProgress());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void feedbackIsSentThankedAndClosed() {
        Activity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals(app.getString(R.string.feedback_intro), text(screen, R.id.text_view));
        ((EditText) screen.findViewById(R.id.feed_edit)).setText("定位有时不准");
        click(screen.findViewById(R.id.submit_feed));
        // Submitting finishes the screen; the thanks toast and the stored text are checked only
        // after that.
        Screens.await(screen::isFinishing);
        assertEquals("非常感谢您的反馈！", DataLayer.lastToast());
        assertTrue(WeatherServer.get().feedback().contains("定位有时不准"));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        Activity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Counts what the server already holds, so the check below does not depend on feedback
        // from other tests.
        int stored = WeatherServer.get().feedback().size();
        click(screen.findViewById(R.id.submit_feed));
        // A fixed idle rather than an await, since nothing is expected to change; 500 ms leaves
        // room for a stray submission to show up.
        Screens.idle(500);
        assertEquals(app.getString(R.string.feedback_empty), DataLayer.lastToast());
        assertFalse(screen.isFinishing());
        assertEquals(stored, WeatherServer.get().feedback().size());
        // The back button alone must finish the screen.
        click(screen.findViewById(R.id.back_btn));
        assertTrue(screen.isFinishing());
    }
}
