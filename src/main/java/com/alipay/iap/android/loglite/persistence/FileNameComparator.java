/*
 * Comparator whose constructor mode picks one of three orderings. Mode 0 compares File names by a
 * fixed-length prefix, and mode 1 orders Files by full name in descending order. Any other mode
 * compares Strings through Entities.EscapeMode's a method.
 */
package com.alipay.iap.android.loglite.persistence;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

import org.jsoup.nodes.Entities;

public final class FileNameComparator implements Comparator {
    public final int mode;
    public FileNameComparator(int i) {
        this.mode = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                File file = (File) obj;
                File file2 = (File) obj2;
                String name = file.getName();
                // A name shorter than this length makes substring throw
                // StringIndexOutOfBoundsException. Files sharing the prefix compare as equal, so
                // sorting keeps no order among them beyond it.
                int prefixLength = CrashlyticsReportPersistence.e;
                return name.substring(0, prefixLength).compareTo(file2.getName().substring(0, prefixLength));
            }
            case 1:
                File file = (File) obj;
                File file2 = (File) obj2;
                Charset charset = CrashlyticsReportPersistence.d;
                // The arguments are swapped, so the order is descending: event2 sorts before
                // event1.
                return file2.getName().compareTo(file.getName());
            default:
                // The inputs must be Strings here; Files would throw ClassCastException.
                return Entities.EscapeMode.a((String) obj, (String) obj2);
        }
    }
}
