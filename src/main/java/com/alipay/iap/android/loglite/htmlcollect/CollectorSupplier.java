/*
 * Supplies a new object on each get, chosen by kind: 0 gives a SoftReference to an empty
 * ArrayDeque, 1 gives a StringBuilder with capacity 1024, and any other kind gives a two-element
 * char array.
 */
package com.alipay.iap.android.loglite.htmlcollect;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.function.Supplier;


public final class CollectorSupplier implements Supplier {
    public final int kind;

    public CollectorSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new SoftReference(new ArrayDeque());
            case 1:
                return new StringBuilder(1024);
            default:
                return new char[2];
        }
    }
}
