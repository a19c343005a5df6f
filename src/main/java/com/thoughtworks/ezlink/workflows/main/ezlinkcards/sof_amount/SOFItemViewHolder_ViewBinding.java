/*
 * Wires the holder's view fields from its layout and later releases them. The constructor looks up
 * each field in the given root, and unbind() nulls them all; after that, a second unbind() throws
 * IllegalStateException.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public class SOFItemViewHolder_ViewBinding implements Unbinder {

    public SOFItemViewHolder target;

    @UiThread
    public SOFItemViewHolder_ViewBinding(SOFItemViewHolder target, View source) {
        this.target = target;

        // The mark is looked up without a required check, so a layout without it leaves the field
        // null, which the holder handles.
        target.selectedMarkButton = Utils.castView(source.findViewById(R.id.selected_mark), R.id.selected_mark, "field 'selectedMarkButton'", RadioButton.class);
        // The other four fields use findRequiredView, which fails with an exception naming the
        // field if the id is missing from the layout.
        target.tvBankName = Utils.castView(Utils.findRequiredView(source, R.id.bank_name, "field 'tvBankName'"), R.id.bank_name, "field 'tvBankName'", TextView.class);
        target.tvBankNumber = Utils.castView(Utils.findRequiredView(source, R.id.bank_number, "field 'tvBankNumber'"), R.id.bank_number, "field 'tvBankNumber'", TextView.class);
        target.imBankTypeImage = Utils.castView(Utils.findRequiredView(source, R.id.bank_type, "field 'imBankTypeImage'"), R.id.bank_type, "field 'imBankTypeImage'", ImageView.class);
        target.constraintLayout = Utils.castView(Utils.findRequiredView(source, R.id.bank_card_view, "field 'constraintLayout'"), R.id.bank_card_view
                , "field 'constraintLayout'", ConstraintLayout.class);
    }

    @Override
    public final void unbind() {
        SOFItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind() call hit the check above.
        this.target = null;
        target.selectedMarkButton = null;
        target.tvBankName = null;
        target.tvBankNumber = null;
        target.imBankTypeImage = null;
        target.constraintLayout = null;
    }
}
