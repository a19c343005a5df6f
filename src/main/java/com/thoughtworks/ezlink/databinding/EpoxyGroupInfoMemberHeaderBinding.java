/*
 * Abstract base for the member header binding: it holds the header cell and a click listener but
 * no views, and forwards the local field count from the subclass.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupInfoMemberHeaderCell;

public abstract class EpoxyGroupInfoMemberHeaderBinding extends ViewDataBinding {

    public GroupInfoMemberHeaderCell mMemberHeaderCell;

    public View.OnClickListener mClickListener;

    public EpoxyGroupInfoMemberHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
