/*
 * Checks both halves of downloading an ad's app. First, the landing-page activity built from
 * AdActionLauncher's intent loads its URL and shows its title. When its WebView's download
 * listener fires, it starts JalvoRixRewardVideoDownloadService with a RewardVideoAd that carries
 * the link. Second, that service, started directly, fetches the file from the local AdServer,
 * saves it under AdConstants.DOWNLOAD_DIR named after the app, and starts an install view through
 * a content URI. setUp gives each test a fresh server base URL, and the tests add file paths to
 * it.
 */
package com.jalvorix.ad.sdk;

import static com.jalvorix.ad.sdk.AdHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.jalvorix.ad.sdk.api.core.model.RewardVideoAd;
import com.jalvorix.ad.sdk.service.JalvoRixRewardVideoDownloadService;
import com.jalvorix.ad.sdk.util.AdActionLauncher;
import com.jalvorix.ad.sdk.util.AdConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import adserver.AdServer;

/** The landing page an ad's link opens, and the download of an ad's app. */
@RunWith(RobolectricTestRunner.class)
public class JalvoRixDownloadTest {

    private String server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The returned base URL has paths such as "files/app.apk" added straight onto it, so the
        // tests rely on it ending with a separator.
        server = AdServer.start();
    }

    @Test
    public void landingPageLoadsItsUrlAndHandsADownloadToTheService() {
        String url = server + "files/landing.html";
        Intent intent = AdActionLauncher.createIntent(app, url, "雨具商城", "");
        JalvoRixActivity page = Robolectric.buildActivity(JalvoRixActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(page.vWebView).getLastLoadedUrl());
        assertEquals("雨具商城", page.vTitle.getText().toString());

        String apk = server + "files/app.apk";
        // Invokes the page's registered download listener the way the platform would for an APK
        // link. The service intent is checked only for the URL, while the package MIME type is
        // what marks the link as an app. The last argument fills onDownloadStart's content-length
        // slot.
        shadowOf(page.vWebView).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 167);
        // getNextStartedService removes the oldest queued service intent, so this assumes the page
        // started no other service before the download.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(JalvoRixRewardVideoDownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals(apk, ((RewardVideoAd) service.getSerializableExtra("key_data_rewardVideo")).getDownloadUrl());
    }

    @Test
    public void serviceDownloadsTheAppAndOffersItsInstall() {
        // Granted before the service is created, so a permission check inside the service cannot
        // block writing to the download directory.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RewardVideoAd ad = new RewardVideoAd();
        ad.setDownloadUrl(server + "files/app.apk");
        ad.setAppName("雨具商城");
        ad.setPackageName("com.example.raingear");
        Intent intent = new Intent(app, JalvoRixRewardVideoDownloadService.class).putExtra("key_data_rewardVideo", ad);
        // create then startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and start
        // id 1. The install intent appears only later, which is why the next line waits.
        JalvoRixRewardVideoDownloadService service = Robolectric.buildService(JalvoRixRewardVideoDownloadService.class, intent).create().startCommand(0, 1).get();

        // peek rather than get, so the wait condition does not consume the intent that the next
        // line reads.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.belriria.weather.jalvorix.fileprovider", install.getData().getAuthority());
        // The saved file is named after the app name plus ".apk", not after the last part of the
        // download URL.
        File apk = new File(AdConstants.DOWNLOAD_DIR, "雨具商城.apk");
        assertTrue(apk.isFile());
        // The saved file must be exactly as long as the source file on disk, which shows the whole
        // body was written.
        assertEquals(new File("stubs/adserver/files/app.apk").length(), apk.length());
        // a minute on, with the app not installed, the service is done
        AdHost.step(60 * 1000);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
