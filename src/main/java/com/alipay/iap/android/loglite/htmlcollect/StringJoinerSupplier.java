/*
 * Supplies a fresh joiner on each get, every one built with the delimiter given at construction,
 * for use as a collector's supplier.
 */
package com.alipay.iap.android.loglite.htmlcollect;

import java.util.function.Supplier;

import org.jsoup.internal.StringUtil;

public final class StringJoinerSupplier implements Supplier {
    public final String delimiter;

    public StringJoinerSupplier(String delimiter) {
        this.delimiter = delimiter;
    }

    @Override
    public final Object get() {
        return new StringUtil.StringJoiner(delimiter);
    }
}
