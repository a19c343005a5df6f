/*
 * Allocates a new array on each get call: type 0 yields a String[512], and every other type value
 * yields a char[2048].
 */
package com.alipay.iap.android.loglite.htmlparser;

import java.util.function.Supplier;


public final class ArrayPoolSupplier implements Supplier {
    public final int type;

    public ArrayPoolSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0: {
                return new String[512];
            }
            default: {
                return new char[2048];
            }
        }
    }
}
