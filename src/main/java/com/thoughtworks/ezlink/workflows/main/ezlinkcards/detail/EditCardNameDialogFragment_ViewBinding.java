/*
 * Binds an EditCardNameDialogFragment's input layout, card-name field and description text to
 * views found by id under a root view, and nulls them again on unbind. unbind must follow the
 * constructor and may succeed only once.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.EditTextWithDeleteIcon;

public final class EditCardNameDialogFragment_ViewBinding implements Unbinder {
    public EditCardNameDialogFragment target;

    @UiThread
    public EditCardNameDialogFragment_ViewBinding(EditCardNameDialogFragment editCardNameDialogFragment, View view) {
        this.target = editCardNameDialogFragment;
        // castView casts the found view to the expected class, and names the quoted field in its
        // error when the type does not match.
        editCardNameDialogFragment.textInputLayout = (TextInputLayout) Utils.castView(view.findViewById(R.id.til_card_name), R.id.til_card_name, "field 'textInputLayout'", TextInputLayout.class);
        editCardNameDialogFragment.edCardName = (EditTextWithDeleteIcon) Utils.castView(view.findViewById(R.id.ed_card_name), R.id.ed_card_name, "field 'edCardName'", EditTextWithDeleteIcon.class);
        editCardNameDialogFragment.tvDescription = (TextView) Utils.castView(view.findViewById(R.id.description), R.id.description, "field 'tvDescription'", TextView.class);
    }

    @Override
    public final void unbind() {
        EditCardNameDialogFragment editCardNameDialogFragment = this.target;
        // A null target means unbind already ran, so a second call throws here instead of quietly
        // doing nothing.
        if (editCardNameDialogFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes any later unbind fail the check above.
        this.target = null;
        editCardNameDialogFragment.textInputLayout = null;
        editCardNameDialogFragment.edCardName = null;
        editCardNameDialogFragment.tvDescription = null;
    }
}
