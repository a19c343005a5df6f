/*
 * Abstract base for the group name row binding: it keeps the name text view, plus the cell and
 * click listener that an implementation reads when binding, and it observes no fields.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupNameCell;

public abstract class EpoxyGroupInfoGroupNameBinding extends ViewDataBinding {
    public final TextView groupNameText;

    public GroupNameCell groupNameCell;

    public View.OnClickListener clickListener;

    public EpoxyGroupInfoGroupNameBinding(Object _bindingComponent, View _root, TextView groupNameText) {
        super(_bindingComponent, _root, 0);
        this.groupNameText = groupNameText;
    }
}
