/*
 * Requests a single current location and reports either the first fix from the network or GPS
 * provider, or a timeout after 15 seconds. One LocationUpdateListener is registered on both
 * providers and removes itself after the first fix, while a Handler on the calling thread's Looper
 * carries the timeout.
 */
package com.thoughtworks.ezlink.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;


public abstract class LocationUtils {
    public static interface FineLocationListener {
        public void onLocation(Location loc);

        public void timeout();
    }

    /**
     * Must run on a thread with a Looper, such as the main thread, because both the Handler and
     * requestLocationUpdates need one. Without location permission, requestLocationUpdates throws
     * SecurityException.
     */
    public static void requestCurrentLocation(Context context, final FineLocationListener listener) {
        final Looper looper = Looper.myLooper();//current thread looper
        final Handler handler = new Handler(looper);
        final LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final LocationUpdateListener updateListener =
                new LocationUpdateListener(new FineLocationListener() {
                    @Override
                    public void onLocation(Location loc) {
                        // Clearing the handler cancels the pending timeout, so it cannot fire
                        // after a fix.
                        handler.removeCallbacksAndMessages(null);
                        listener.onLocation(loc);
                    }

                    @Override
                    public void timeout() {
                        listener.timeout();
                    }
                }, locationManager);

        // A minimum time and distance of zero asks for updates as soon as they are available.
        locationManager.
                requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, updateListener);
        locationManager.
                requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, updateListener);
        // The delay of 1000 * 15 is 15,000 ms.
        handler.postDelayed(
                () -> {
                    // Updates are removed before timeout is reported.
                    locationManager.removeUpdates(updateListener);
                    listener.timeout();
                }, 1000 * 15);
    }
}
