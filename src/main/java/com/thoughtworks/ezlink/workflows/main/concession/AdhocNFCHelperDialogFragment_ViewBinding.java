/*
 * Attaches the lets_go click handler for the ad hoc NFC helper dialog and removes it on unbind.
 * The button is required, so a layout without it fails at bind time; clicks are debounced and call
 * close.
 */
package com.thoughtworks.ezlink.workflows.main.concession;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public class AdhocNFCHelperDialogFragment_ViewBinding implements Unbinder {
    public AdhocNFCHelperDialogFragment target;
    public View letsGoView;

    @UiThread
    public AdhocNFCHelperDialogFragment_ViewBinding(final AdhocNFCHelperDialogFragment target2, View source) {
        this.target = target2;
        View view = Utils.findRequiredView(source, R.id.lets_go, "method 'close'");
        this.letsGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.close();
            }
        });
    }

    @Override
    public void unbind() {
        // No target fields are cleared because the dialog binds none; only the listener is
        // removed, and a second call throws.
        if (this.target != null) {
            this.target = null;
            this.letsGoView.setOnClickListener(null);
            this.letsGoView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
