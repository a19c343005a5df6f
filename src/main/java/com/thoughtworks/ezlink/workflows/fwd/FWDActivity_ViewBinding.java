/*
 * Binds FWDActivity's toolbar and spacer fields to views in the activity layout and clears them
 * again on unbind.
 */
package com.thoughtworks.ezlink.workflows.fwd;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public class FWDActivity_ViewBinding implements Unbinder {
    public FWDActivity target;

    @UiThread
    public FWDActivity_ViewBinding(FWDActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.modalToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_modal, "field 'modalToolbar'"), R.id.toolbar_modal, "field 'modalToolbar'", Toolbar.class);
        target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    }

    @Override
    public final void unbind() {
        FWDActivity target = this.target;
        // The target is cleared first, so calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.modalToolbar = null;
        target.space = null;
    }
}
