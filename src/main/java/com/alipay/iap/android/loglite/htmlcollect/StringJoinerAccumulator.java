/*
 * Accumulator step that adds each value to the joiner; a value that is not a CharSequence fails
 * the cast with ClassCastException.
 */
package com.alipay.iap.android.loglite.htmlcollect;

import java.util.function.BiConsumer;

import org.jsoup.internal.StringUtil;

public final class StringJoinerAccumulator implements BiConsumer {
    @Override
    public final void accept(Object obj, Object value) {
        ((StringUtil.StringJoiner) obj).add((CharSequence) value);
    }
}
