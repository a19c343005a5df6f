/*
 * Receives content for a view and returns the whole payload. Under the
 * OnReceiveContentViewBehavior contract, this means none of the content was consumed here.
 */
package com.alipay.iap.android.loglite.lifecycle3;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class ContentReceiveBehavior implements OnReceiveContentViewBehavior {
    @Override // androidx.core.view.OnReceiveContentViewBehavior
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat contentInfoCompat) {
        // Touches ViewCompat's static state; the content is passed through unchanged.
        WeakHashMap weakHashMap = ViewCompat.a_3;
        return contentInfoCompat;
    }
}
