package com.alipay.iap.android.loglite.focus;

import android.view.View;
import android.widget.EditText;

import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.redemption.RedemptionCodeActivity;

/**
 * Clears an EditText whenever it gains focus; focus loss and other views are ignored.
 */
public final class ClearTextOnFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int classInit = RedemptionCodeActivity.DEFAULT_INDEX;
        if (hasFocus && view instanceof EditText) {
            ((EditText) view).setText("");
        }
    }
}
