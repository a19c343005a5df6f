/*
 * Focus listener that empties an EditText each time it gains focus; losing focus and views that
 * are not EditText are ignored.
 */
package com.alipay.iap.android.loglite.focus;

import android.view.View;
import android.widget.EditText;

public final class ClearTextOnFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && view instanceof EditText) {
            ((EditText) view).setText("");
        }
    }
}
