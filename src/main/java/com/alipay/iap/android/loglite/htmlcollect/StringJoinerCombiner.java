/*
 * Combiner step that folds the second joiner into the first. The second is completed into its
 * text, that text is appended to the first, and the first is returned, so only the first stays
 * usable.
 */
package com.alipay.iap.android.loglite.htmlcollect;

import java.util.function.BinaryOperator;

import org.jsoup.internal.StringUtil;

public final class StringJoinerCombiner implements BinaryOperator {
    @Override
    public final Object apply(Object obj, Object otherObj) {
        StringUtil.StringJoiner joiner = (StringUtil.StringJoiner) obj;
        StringUtil.StringJoiner other = (StringUtil.StringJoiner) otherObj;
        String completed = other.complete();
        joiner.append(completed);
        return joiner;
    }
}
