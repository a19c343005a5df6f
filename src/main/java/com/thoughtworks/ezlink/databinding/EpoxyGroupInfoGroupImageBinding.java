/*
 * Abstract base for the group image row binding: it keeps the image and name views, plus the cell
 * and click listener that an implementation reads when binding, and it observes no fields.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupImageCell;

public abstract class EpoxyGroupInfoGroupImageBinding extends ViewDataBinding {
    public final SimpleDraweeView groupImage;
    public final TextView groupNameText;

    public GroupImageCell groupImageCell;

    public View.OnClickListener clickListener;

    public EpoxyGroupInfoGroupImageBinding(Object _bindingComponent, View _root, SimpleDraweeView groupImage, TextView groupNameText) {
        super(_bindingComponent, _root, 0);
        this.groupImage = groupImage;
        this.groupNameText = groupNameText;
    }
}
