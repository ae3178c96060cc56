/*
 * Tells whether location can be used, which requires a provider to be on and coarse-location
 * permission to be granted. Also builds the city lookup key from a location fix.
 */
package com.belriria.weather.util;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.location.BDLocation;

import com.belriria.weather.ui.permission.PermissionChecks;

public class LocationUtils {

    public static boolean hasLocationPermission(Context context) {
        // Provider state is checked first, so with GPS and network location both off the answer is
        // false even when the permission is granted.
        if (!isLocationEnabled(context)) {
          return false;
        };

        // Only ACCESS_COARSE_LOCATION is checked. Fine location is not required.
        return PermissionChecks.hasPermissions(context,new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Either the GPS provider or the network provider being enabled is enough.
        return isGpsEnabled || isNetworkEnabled;
    }

    /**
     * The city database's search key for a fix: "city/district", or just the city when the fix has
     * no district.
     */
    public static String cityQuery(BDLocation location) {
        String district = location.getDistrict();
        return district == null ? location.getCity() : location.getCity() + "/" + district;
    }
}
