/*
 * A one-shot LocationListener: it passes the first non-null location to the wrapped
 * FineLocationListener and then removes itself from the LocationManager. This stops its updates
 * from every provider it was registered on. The status and provider callbacks do nothing.
 */
package com.thoughtworks.ezlink.utils;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

class LocationUpdateListener implements LocationListener {
    public final LocationUtils.FineLocationListener listener;
    public final LocationManager locationManager;

    public LocationUpdateListener(LocationUtils.FineLocationListener listener, LocationManager locationManager) {
        this.listener = listener;
        this.locationManager = locationManager;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Null locations are ignored and the listener stays registered.
        if (location == null) return;
        listener.onLocation(location);
        this.locationManager.removeUpdates(this);
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }
}
