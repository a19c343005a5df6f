/*
 * FilenameFilter that accepts names starting with event; mode 0 also rejects names ending in an
 * underscore.
 */
package com.alipay.iap.android.loglite.persistence;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter implements FilenameFilter {
    public final int mode;
    public EventFileFilter(int mode) {
        this.mode = mode;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File dir, String name) {
        // dir is not consulted. For example, event_1_ is rejected in mode 0 but accepted in any
        // other mode.
        switch (this.mode) {
            case 0:
                return name.startsWith("event") && !name.endsWith("_");
            default:
                return name.startsWith("event");
        }
    }
}
