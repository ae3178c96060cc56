/*
 * Robolectric tests of the update flow from release check to install, run against WeatherServer.
 * UpdateChecker.checkUpdate fetches the release and shows a dialog whose update button calls
 * downloadOnUpdate, which goes on to checkPermissionAndDownload and starts DownLoadService.
 * Robolectric only records started services, so the tests run the service themselves. The service
 * downloads into apk_download_path on external storage and finishes by starting an install
 * activity, whose intent most tests check. Other tests cover an up-to-date client, a missing file,
 * a resumed download and a permission request that outlives a rotation.
 */
package com.belriria.weather.util.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.belriria.weather.DataLayer;
import com.belriria.weather.R;
import com.belriria.weather.model.bean.update.UpdateModel;
import com.belriria.weather.server.WeatherServer;
import com.belriria.weather.service.DownLoadService;
import com.belriria.weather.ui.permission.PermissionActivity;
import com.belriria.weather.update.UpdateListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class UpdateNetworkTest {

    private Application app;
    /**
     * A plain Activity that UpdateChecker is given for showing its dialogs and starting screens.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        DataLayer.useServer("");
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the storage roots of the first test that used it; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Mounted storage and the granted write permission let a download go straight to the
        // service; the rotation test denies the permission again to reach PermissionActivity.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The listener the dialog calls: "update now" runs the permission check and download, while
     * cancelling does nothing.
     */
    private UpdateListener.UpdateActionListener downloadOnUpdate() {
        return new UpdateListener.UpdateActionListener() {
            @Override
            public void nowUpdate(UpdateModel updateModel) {
                UpdateChecker.getInstance().checkPermissionAndDownload(activity, updateModel);
            }

            @Override
            public void cancelUpdate(UpdateModel updateModel) {
            }
        };
    }

    @Test
    public void newerReleaseIsOfferedDownloadedAndInstalled() throws Exception {
        UpdateChecker.getInstance().checkUpdate(activity, downloadOnUpdate(), true);
        // The check answers on the server's schedule, so the dialog is awaited.
        DataLayer.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The installed client reads 1.0 and the server offers 1.1, which is what makes the dialog
        // appear.
        assertEquals("1.0", ((TextView) dialog.findViewById(R.id.now_version)).getText().toString());
        assertEquals("1.1", ((TextView) dialog.findViewById(R.id.tv_new_version)).getText().toString());

        dialog.findViewById(R.id.btn_update).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), started.getComponent().getClassName());
        // Robolectric records startService without running it, so the service is created and given
        // its start command here.
        Robolectric.buildService(DownLoadService.class, started).create().startCommand(0, 1);

        DataLayer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is shared through a content URI from the app's FileProvider, with a read grant
        // so the installer can open it.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.belriria.weather.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(install.getData().getPath().endsWith("/weather_1.1.apk"));
        // The download must be a complete archive: opening it as a zip and finding this entry
        // fails on a truncated file.
        try (ZipFile zip = new ZipFile(downloaded("weather_1.1.apk"))) {
            assertNotNull(zip.getEntry("assets/release.txt"));
        }
    }

    @Test
    public void upToDateClientIsToldSo() {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // With the installed versionCode raised to 2, the test expects the no-update toast and no
        // dialog.
        info.versionCode = 2;

        UpdateChecker.getInstance().checkUpdate(activity, downloadOnUpdate(), true);
        DataLayer.await(() -> app.getString(R.string.toast_has_no_update).equals(DataLayer.lastToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void missingUpdateFileIsReportedAndTheServiceStops() {
        // The URL points at a download the server does not have.
        UpdateModel model = new Gson().fromJson("{\"versionCode\":9,\"versionName\":\"9.9\",\"url\":\""
                + WeatherServer.start() + "download/weather_9.9.apk\",\"policy\":0}", UpdateModel.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("downLoadModel", model);
        DownLoadService.startDownloadService(app, bundle);
        ServiceController<DownLoadService> service =
                Robolectric.buildService(DownLoadService.class, shadowOf(app).getNextStartedService());
        service.create().startCommand(0, 1);

        DataLayer.await(() -> "更新文件不存在！".equals(DataLayer.lastToast()));
        // After the error toast the service must stop itself and never start an install screen.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void resumedDownloadFromAServerWithoutRangesKeepsTheFileWhole() throws Exception {
        String url = WeatherServer.start() + "pic/release.png";
        byte[] whole;
        try (InputStream in = new URL(url).openStream()) {
            whole = in.readAllBytes();
        }
        // A partial file holding the first 100 bytes is left where an earlier download of 9.8
        // would have stopped.
        File partial = downloaded("weather_9.8.apk.tmp");
        partial.getParentFile().mkdirs();
        Files.write(partial.toPath(), Arrays.copyOf(whole, 100));
        Bundle bundle = new Bundle();
        bundle.putSerializable("downLoadModel", new Gson().fromJson("{\"versionCode\":9,\"versionName\":\"9.8\",\"url\":\""
                + url + "\",\"policy\":0}", UpdateModel.class));
        Robolectric.buildService(DownLoadService.class, new Intent().putExtras(bundle)).create().startCommand(0, 1);

        DataLayer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // This URL is served without range support, so the whole body comes again. The finished
        // file must equal that body, not the 100-byte head followed by it, which would be
        // whole.length + 100 bytes.
        assertArrayEquals(whole, Files.readAllBytes(downloaded("weather_9.8.apk").toPath()));
    }

    @Test
    public void theStoragePermissionAskedOnceSurvivesARotation() {
        // Denying the permission makes checkPermissionAndDownload start PermissionActivity instead
        // of the service.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpdateChecker.getInstance().checkPermissionAndDownload(activity, new UpdateModel());
        ActivityController<PermissionActivity> asking =
                Robolectric.buildActivity(PermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertNotNull(shadowOf(asking.get()).getLastRequestedPermission());

        // rotated while the dialog shows: the new screen does not ask again, and hears the answer
        asking.recreate();
        // After recreate the controller holds a new activity whose shadow has seen no request, so
        // null shows the permission was not asked twice.
        assertNull(shadowOf(asking.get()).getLastRequestedPermission());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 200 with a granted result is delivered to the new activity, which must then
        // start the download service.
        asking.get().onRequestPermissionsResult(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(DownLoadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * The path where the service keeps downloads: the apk_download_path folder on external
     * storage.
     */
    private static File downloaded(String name) {
        return new File(Environment.getExternalStorageDirectory(), "apk_download_path/" + name);
    }
}
