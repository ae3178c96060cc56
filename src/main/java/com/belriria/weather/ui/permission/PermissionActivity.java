package com.belriria.weather.ui.permission;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Handles one permission request. It asks on its first resume, passes the outcome to the callback
 * stored under listenerKey, then finishes.
 */
public class PermissionActivity extends AppCompatActivity {
    public static final String REQUEST_PERMISSIONS = "request_permissons";
    public static final String REQUEST_LISTENER_KEY = "request_listener_key";

    private long listenerKey;
    private String[] permissions;
    // Whether the request was made, kept across recreation so it is made only once.
    private boolean requested;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        permissions = intent.getStringArrayExtra(REQUEST_PERMISSIONS);
        // 0 when the extra is missing.
        listenerKey = intent.getLongExtra(REQUEST_LISTENER_KEY, 0);
        requested = savedInstanceState != null && savedInstanceState.getBoolean("requested");
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("requested", requested);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the stored callback so the static map does not keep it after this screen is
        // gone. A configuration change keeps it for the recreated screen.
        if (!isChangingConfigurations()) {
            PermissionRequester.removeCallback(listenerKey);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        final PermissionCallback callback = PermissionRequester.getCallback(listenerKey);

        // 200 must match the request code used in onResume. Success needs every result granted and
        // a fresh check of the permissions.
        if (requestCode == 200 && PermissionChecks.allGranted(grantResults) && PermissionChecks.hasPermissions(this, permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            finish();
        } else {
            if (callback != null) {
                callback.onDenied();
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on the first resume only, so a pending request is not asked again.
        if (!requested) {
            requested = true;
            ActivityCompat.requestPermissions(this, permissions, 200);
        }
    }
}
