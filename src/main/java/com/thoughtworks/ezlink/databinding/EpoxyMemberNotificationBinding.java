/*
 * Abstract binding base for a member notification row; it holds the cell and click listener that
 * the implementation reads to bind the message text and the image click.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.MemberNotificationCell;

public abstract class EpoxyMemberNotificationBinding extends ViewDataBinding {

    public MemberNotificationCell mCell;
    public View.OnClickListener mClickListener;

    public EpoxyMemberNotificationBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
