package com.thoughtworks.ezlink.data.source.local;

import android.content.Context;

/**
 * The device side of the user profile: the context whose SharedPreferences hold it, and whether
 * the profile still has to be loaded from local data (cleared once it has been).
 */
public class LocalUserProfileDataSource {
    public final Context context;
    public boolean localDataFlag = true;

    public LocalUserProfileDataSource(Context context) {
        this.context = context;
    }
}
