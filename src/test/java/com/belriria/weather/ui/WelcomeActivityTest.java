/*
 * Robolectric tests of the welcome screen's start-up paths: the consent dialog, the permission
 * request, and the screen the app opens next. Each test builds WelcomeActivity and follows the
 * chain of screens through AppFlow.nextScreen, answering permission requests with
 * AppFlow.answerRequestedPermissions. Stored consent, granted permissions and a saved city decide
 * between the main screen and the city list. A last test points the splash ad at a port that never
 * answers and checks that pressing back leaves without opening any screen.
 */
package com.belriria.weather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.belriria.weather.DataLayer;
import com.belriria.weather.R;
import com.belriria.weather.presenter.city.LocationPresenter;
import com.belriria.weather.ui.city.CityListActivity;
import com.belriria.weather.ui.main.MainActivity;
import com.belriria.weather.ui.main.PrivateActivity;
import com.belriria.weather.ui.main.WelcomeActivity;
import com.jalvorix.ad.sdk.util.AdConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() throws Exception {
        AppFlow.useServers();
    }

    @Test
    public void firstStartAsksConsentThenPermissionsThenShowsTheLocatedCity() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // No consent is stored yet, so the welcome screen shows the agreement as an AlertDialog
        // right after setup.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        // the two links open the privacy page and the user-service page
        TextView content = dialog.findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        // The spans are read in text order: the first must cover 《隐私政策》 and open the privacy page,
        // the second opens the user-service page.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(content);
        assertPage(AppFlow.nextScreen(), "最天气隐私协议", "file:///android_asset/privacyProtocol.html");
        links[1].onClick(content);
        assertPage(AppFlow.nextScreen(), "最天气用户协议", "file:///android_asset/user_service.html");

        // disagreeing keeps the dialog; agreeing records consent and asks for the permissions
        dialog.findViewById(R.id.dismiss).performClick();
        assertEquals("同意本协议才可以继续使用最天气APP", DataLayer.lastToast());
        assertTrue(dialog.isShowing());
        // A fresh LocationPresenter reads the stored consent, so it shows that refusing stored
        // nothing and agreeing did.
        assertFalse(new LocationPresenter().isAgreed());
        dialog.findViewById(R.id.agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(new LocationPresenter().isAgreed());
        // The next screen is the permission request; answering true grants the permissions and
        // lets the welcome screen locate the city.
        AppFlow.answerRequestedPermissions(AppFlow.nextScreen(), true);

        // granted, the location stand-in's city is saved while the splash timer races the splash ad
        Intent next = AppFlow.nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("CITY").contains("南山区"));
    }

    @Test
    public void withoutPermissionsOrASavedCityTheCityListOpens() {
        // Consent is stored beforehand, so no dialog appears. The permissions are then refused,
        // and with no saved city the flow falls back to the city list, tagged as coming from the
        // welcome page.
        new LocationPresenter().agreeToTerms();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppFlow.answerRequestedPermissions(AppFlow.nextScreen(), false);

        Intent next = AppFlow.nextScreen();
        assertEquals(CityListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PAGE_FROM_WELCOME", next.getStringExtra("from"));
    }

    @Test
    public void laterStartWithASavedCityOpensTheMainScreen() {
        new LocationPresenter().agreeToTerms();
        // Granted permissions plus a saved city skip both the request and the location step, so
        // the saved name is what the main screen receives.
        shadowOf(AppFlow.app()).grantPermissions(AppFlow.PERMISSIONS);
        AppFlow.saveCity("110108", "北京市/海淀区");

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Intent next = AppFlow.nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("CITY").contains("海淀区"));
    }

    @Test
    public void backBeforeTheSplashAdLeavesForGood() throws Exception {
        new LocationPresenter().agreeToTerms();
        shadowOf(AppFlow.app()).grantPermissions(AppFlow.PERMISSIONS);
        AppFlow.saveCity("110108", "北京市/海淀区");
        String server = System.getProperty(AdConstants.AD_SERVER_PROPERTY);
        // an ad server that does not answer, so the ad is still pending when the 3 s timer is due
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(AdConstants.AD_SERVER_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort() + "/");
            ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
            // Back is pressed and the activity torn down before the timer is due.
            welcome.get().onBackPressed();
            welcome.pause().stop().destroy();
            // 4500 ms reaches past the 3 s timer; a null result shows that no screen was started
            // once the activity was gone.
            assertNull(AppFlow.nextScreen(4500));
        } finally {
            // Puts the previous ad server property back so later tests reach their usual server.
            System.setProperty(AdConstants.AD_SERVER_PROPERTY, server);
        }
    }

    /**
     * Opens the intent's PrivateActivity, checks its title and the asset page its WebView loaded,
     * and closes it with the back icon.
     */
    private static void assertPage(Intent intent, String title, String url) {
        PrivateActivity page = Robolectric.buildActivity(PrivateActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.wvPrivate)).getLastLoadedUrl());
        page.findViewById(R.id.ivBack).performClick();
        assertTrue(page.isFinishing());
    }
}
