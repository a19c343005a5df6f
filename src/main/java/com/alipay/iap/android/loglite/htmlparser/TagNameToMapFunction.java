/*
 * Returns a new, empty HashMap on each call; a non-String argument makes the cast throw.
 */
package com.alipay.iap.android.loglite.htmlparser;

import java.util.HashMap;
import java.util.function.Function;


public final class TagNameToMapFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        String str = (String) obj;
        return new HashMap();
    }
}
