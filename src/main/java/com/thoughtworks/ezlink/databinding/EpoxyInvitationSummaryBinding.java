/*
 * Abstract binding base that holds the invitation summary cell, whose mCell the implementation
 * reads to fill in the count text.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.InvitationSummaryCell;

public abstract class EpoxyInvitationSummaryBinding extends ViewDataBinding {

    public InvitationSummaryCell mCell;

    public EpoxyInvitationSummaryBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
