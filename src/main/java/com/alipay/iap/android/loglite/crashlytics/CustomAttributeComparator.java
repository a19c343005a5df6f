/*
 * Orders Crashlytics report custom attributes by the natural order of the value each returns from
 * b(); a non-CustomAttribute argument fails the cast with ClassCastException.
 */
package com.alipay.iap.android.loglite.crashlytics;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.util.Comparator;

public final class CustomAttributeComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object o1, Object o2) {
        return ((CrashlyticsReport.CustomAttribute) o1).b().compareTo(((CrashlyticsReport.CustomAttribute) o2).b());
    }
}
