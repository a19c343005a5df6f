package com.alipay.iap.android.loglite.text;

public abstract class StringBuilderHelper {
    /** Appends both strings to the builder and returns its whole content. */
    public static String appendAndToString(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }
}
