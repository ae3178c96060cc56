/*
 * Receives the outcome of a permission request: granted or denied.
 */
package com.belriria.weather.ui.permission;

public interface PermissionCallback {
    public void onGranted();
    public void onDenied();
}
