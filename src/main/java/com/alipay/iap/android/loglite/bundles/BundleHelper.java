package com.alipay.iap.android.loglite.bundles;

import android.os.Bundle;

/** Builds a Bundle holding one string under the given key. */
public final class BundleHelper {
    private BundleHelper() {
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
