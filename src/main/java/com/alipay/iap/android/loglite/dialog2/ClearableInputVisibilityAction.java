/*
 * Recomputes the visibility of a ClearableTextInputLayout's clear icon each time it is invoked,
 * judging from the edit text's current length rather than from the value received.
 */
package com.alipay.iap.android.loglite.dialog2;

import android.view.View;

import com.google.android.material.internal.CheckableImageButton;
import com.thoughtworks.ezlink.base.functors.Action1;
import com.thoughtworks.ezlink.base.views.ClearableTextInputLayout;

public final class ClearableInputVisibilityAction implements Action1
{
    public final CheckableImageButton toggleButton;
    public final ClearableTextInputLayout layout;
    
    public ClearableInputVisibilityAction(final ClearableTextInputLayout layout, final CheckableImageButton toggleButton) {
        this.layout = layout;
        this.toggleButton = toggleButton;
    }
    
    @Override
    public final void apply(final Object o) {
        // The received value must be a String or null, or the cast throws.
        final String s = (String)o;
        if (layout.alwaysShowClearIcon) {
            // The icon shows only for non-empty text.
            layout.clearIcon.setVisibility((layout.editText.getText().length() > 0) ? View.VISIBLE : View.GONE);
        }
        else {
            int visibility;
            // Without alwaysShowClearIcon, the icon also needs the toggle button to be absent or
            // checked: with a toggle present but unchecked and the text "ab", the result is GONE.
            if ((toggleButton == null || toggleButton.isChecked()) && layout.editText.getText().length() > 0) {
                visibility = View.VISIBLE;
            }
            else {
                visibility = View.GONE;
            }
            layout.clearIcon.setVisibility(visibility);
        }
    }
}
