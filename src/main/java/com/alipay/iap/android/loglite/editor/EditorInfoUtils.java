/*
 * Sets the content MIME types an editor accepts on an Android EditorInfo, replacing any earlier
 * array.
 */
package com.alipay.iap.android.loglite.editor;

import android.view.inputmethod.EditorInfo;

public abstract class EditorInfoUtils {
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] mimeTypes) {
        editorInfo.contentMimeTypes = mimeTypes;
    }
}
