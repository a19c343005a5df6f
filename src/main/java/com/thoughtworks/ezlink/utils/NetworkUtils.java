/*
 * Reports whether the active network is connected. It returns false when the ConnectivityManager
 * or an active network is missing.
 */
package com.thoughtworks.ezlink.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isActiveNetworkConnected(Context context) {
        // Gives the same answer as isNetworkAvailable, under another name.
        return isNetworkAvailable(context);
    }
}
