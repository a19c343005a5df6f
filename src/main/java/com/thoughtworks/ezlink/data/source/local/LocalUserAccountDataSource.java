package com.thoughtworks.ezlink.data.source.local;

import android.content.Context;

/** The context whose per-account preference files hold the account settings. */
public class LocalUserAccountDataSource {
    public final Context context;

    public LocalUserAccountDataSource(Context context) {
        this.context = context;
    }
}
