/*
 * ButterKnife binding for CustomInputView: the constructor finds five required views by id in the
 * given root, casts them to the field types and stores them on the target. unbind clears them so
 * the view no longer holds its children.
 */
package com.thoughtworks.ezlink.base.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.thoughtworks.ezlink.R;

public class CustomInputView_ViewBinding implements Unbinder {
    public CustomInputView target;

    /**
     * findRequiredView throws when an id is missing and castView when the type does not match, so
     * the layout must hold all five ids; the underline needs no cast because its field is a plain
     * View.
     */
    @UiThread
    public CustomInputView_ViewBinding(CustomInputView customInputView, View view) {
        this.target = customInputView;
        customInputView.inputTitleView = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.input_title_view, "field 'inputTitleView'"), R.id.input_title_view, "field 'inputTitleView'", TextView.class);
        customInputView.inputEditView = (TextInputEditText) Utils.castView(Utils.findRequiredView(view, R.id.input_edit_view, "field 'inputEditView'"), R.id.input_edit_view, "field 'inputEditView'", TextInputEditText.class);
        customInputView.inputEndIcon = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.input_end_icon, "field 'inputEndIcon'"), R.id.input_end_icon, "field 'inputEndIcon'", ImageView.class);
        customInputView.inputUnderlineView = Utils.findRequiredView(view, R.id.input_underline_view, "field 'inputUnderlineView'");
        customInputView.inputErrorTipView = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.input_error_tip_view, "field 'inputErrorTipView'"), R.id.input_error_tip_view, "field 'inputErrorTipView'", TextView.class);
    }

    /**
     * The target is cleared first, so a second unbind reaches the exception instead of clearing
     * the fields again.
     */
    @Override
    public final void unbind() {
        CustomInputView customInputView = this.target;
        if (customInputView != null) {
            this.target = null;
            customInputView.inputTitleView = null;
            customInputView.inputEditView = null;
            customInputView.inputEndIcon = null;
            customInputView.inputUnderlineView = null;
            customInputView.inputErrorTipView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
