/*
 * Accepts any file whose name begins with ".ae"; the directory argument plays no part in the
 * decision.
 */
package com.alipay.iap.android.loglite.crashlytics;

import java.io.File;
import java.io.FilenameFilter;

public final class AeFileFilter implements FilenameFilter {
    @Override // java.io.FilenameFilter
    public final boolean accept(File dir, String name) {
        return name.startsWith(".ae");
    }
}
