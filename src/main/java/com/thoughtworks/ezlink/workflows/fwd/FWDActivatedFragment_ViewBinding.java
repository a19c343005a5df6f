/*
 * Binds FWDActivatedFragment's view fields to views in the inflated layout and clears them again
 * on unbind.
 */
package com.thoughtworks.ezlink.workflows.fwd;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public class FWDActivatedFragment_ViewBinding implements Unbinder {
    public FWDActivatedFragment target;

    @UiThread
    public FWDActivatedFragment_ViewBinding(FWDActivatedFragment target, View source) {
        this.target = target;

        target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
        target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
        target.topSpace = Utils.findRequiredView(source, R.id.space, "field 'topSpace'");
        target.fwdInfoLabelView = Utils.findRequiredView(source, R.id.label_fwd_info, "field 'fwdInfoLabelView'");
        target.serviceDetailButton = Utils.findRequiredView(source, R.id.button_service_detail, "field 'serviceDetailButton'");
    }

    @Override
    public final void unbind() {
        FWDActivatedFragment target = this.target;
        // The target is cleared before the fields are nulled, so a second unbind call fails here
        // instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view hierarchy.
        target.header = null;
        target.split = null;
        target.topSpace = null;
        target.fwdInfoLabelView = null;
        target.serviceDetailButton = null;
    }
}
