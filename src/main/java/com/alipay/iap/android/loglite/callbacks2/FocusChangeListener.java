package com.alipay.iap.android.loglite.callbacks2;

import android.view.View;
import android.widget.EditText;

import com.thoughtworks.ezlink.base.functors.Action0;

/**
 * Either callback may be null, which ignores focus changes in that direction.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final Action0 onFocusGained;
    public final Action0 onFocusLost;
    public final EditText editText;

    public FocusChangeListener(EditText editText, Action0 onFocusGained, Action0 onFocusLost) {
        this.onFocusGained = onFocusGained;
        this.onFocusLost = onFocusLost;
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (onFocusGained != null) {
                onFocusGained.apply();
                return;
            }
            return;
        }
        if (onFocusLost != null) {
            // The focus-lost callback is deferred until the current focus change finishes, while
            // the focus-gained callback runs at once.
            // Runs the focus-lost callback from the view's message queue
            editText.post(() -> onFocusLost.apply());
        }
    }
}
