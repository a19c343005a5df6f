package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.HideInvitationCell;

/**
 * Holds the cell and the click listener that the implementation's executeBindings() reads. No view fields are
 * exposed.
 */
public abstract class EpoxyHideInvitationBinding extends ViewDataBinding {

    public HideInvitationCell mCell;
    public View.OnClickListener mClickListener;

    public EpoxyHideInvitationBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
