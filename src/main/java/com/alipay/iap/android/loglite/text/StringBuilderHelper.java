package com.alipay.iap.android.loglite.text;

public abstract class StringBuilderHelper {
    /** Appends both strings to the builder and returns its whole content. */
    public static String appendAndToString(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }
}
