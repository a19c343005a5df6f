package com.alipay.iap.android.loglite.htmlcollect;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.function.Function;

import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

/**
 * Shared function selected by kind. Kinds 3, 4 and 5 are special cases; every other kind wraps a
 * List as unmodifiable.
 */
public final class HtmlFunctions implements Function {
    public final int kind;

    public HtmlFunctions(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 3:
                // A new map on each call. Keys are matched by reference, not equals.
                return new IdentityHashMap();
            case 4:
                StringUtil.StringJoiner joiner = (StringUtil.StringJoiner) obj;
                // complete() drops the builder reference, so this joiner is finished. Any later
                // append would meet a null builder.
                return joiner.complete();
            case 5:
                Node node = (Node) obj;
                // Text nodes yield their whole text, br elements yield a newline, and all
                // others yield an empty string.
                return node instanceof TextNode ? ((TextNode) node).getWholeText() : node.nameIs("br") ? "\n" : "";
            default:
                return Collections.unmodifiableList((List) obj);
        }
    }
}
