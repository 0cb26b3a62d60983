/*
 * Keeps the device's latest coordinates in ShareUtil. startLocation stores the newest last known
 * fix at once and then registers one shared listener with each provider in PROVIDERS. Each later
 * fix goes through saveLocation as well. The listener runs on the main looper, so saving happens
 * on the main thread. The single instance comes from instance().
 */
package com.zx.yixing.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.zx.yixing.App;

import java.util.List;

/**
 * 定位: keeps the latest fix in ShareUtil (latitude/longitude), where the list queries read it.
 * Uses the platform LocationManager with the network and gps providers.
 */
public class LocationUtil {
    /**
     * Updates at most once a minute, or after moving 100 m.
     */
    private final static long MIN_TIME = 60 * 1000;
    private final static float MIN_DISTANCE = 100;
    /**
     * Network is tried before gps; neither order decides which fix wins, only each fix's time.
     */
    private final static String[] PROVIDERS = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};

    /**
     * volatile makes sure another thread sees a fully built instance in the double-checked locking
     * below.
     */
    private static volatile LocationUtil instance;

    /**
     * Only new fixes matter; status and provider on/off events are ignored.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            saveLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationUtil() {
    }

    public static LocationUtil instance() {
        if (instance == null) {
            synchronized (LocationUtil.class) {
                if (instance == null) {
                    instance = new LocationUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing without a location permission. Otherwise stores the newest last known
     * location at once and asks every present provider for updates; calling it again only
     * re-registers the same listener.
     */
    public void startLocation() {
        Context context = App.getAppContext();
        if (context == null || !hasPermission(context)) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        // Providers the device does not have are skipped, because asking them for updates would
        // throw.
        List<String> allProviders = locationManager.getAllProviders();
        Location lastLocation = null;
        for (String provider : PROVIDERS) {
            if (allProviders == null || !allProviders.contains(provider)) {
                continue;
            }
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the most recent fix across providers: a network fix with a later time than
                // the gps fix replaces it.
                if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                    lastLocation = location;
                }
                // Registration is inside the try, so a provider that throws is skipped and the
                // loop moves on to the next one.
                locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE,
                        locationListener, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // Only coarse location granted (gps needs fine), or the provider went away.
                LogUtil.w("location provider " + provider + " unavailable: " + e.getMessage());
            }
        }
        // Nothing is saved when no provider had a last known fix; the stored coordinates stay as
        // they were.
        saveLocation(lastLocation);
    }

    private boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void saveLocation(Location location) {
        if (location == null) {
            return;
        }
        // Coordinates are narrowed to float, which keeps roughly six or seven significant digits.
        ShareUtil.setLatitude((float) location.getLatitude());
        ShareUtil.setLongitude((float) location.getLongitude());
    }
}
