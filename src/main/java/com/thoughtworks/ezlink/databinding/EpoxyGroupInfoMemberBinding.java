/*
 * Abstract base for a group member row binding: it keeps an image view, the container, the avatar
 * image and the name text, plus the member cell and click listener that an implementation reads
 * when binding.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupInfoMemberCell;

public abstract class EpoxyGroupInfoMemberBinding extends ViewDataBinding {
    public final ImageView avatarView;
    public final ConstraintLayout container;
    public final SimpleDraweeView avatarImage;
    public final TextView nameText;

    public GroupInfoMemberCell memberCell;

    public View.OnClickListener clickListener;

    public EpoxyGroupInfoMemberBinding(Object _bindingComponent, View _root, ImageView avatarView, ConstraintLayout container, SimpleDraweeView avatarImage, TextView nameText) {
        // Passes 0 local fields, so no observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.avatarView = avatarView;
        this.container = container;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }
}
