/*
 * Abstract base for a family group card binding: it keeps the card, avatar, name, member count and
 * status views, plus the cell and two click listeners that an implementation reads when binding.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.FamilyGroupCell;

public abstract class EpoxyFamilyGroupBinding extends ViewDataBinding {
    public final CardView cardView;
    public final SimpleDraweeView avatarImage;
    public final TextView nameText;
    public final TextView memberCountText;
    public final TextView statusText;

    public FamilyGroupCell familyGroupCell;

    public View.OnClickListener primaryClickListener;

    public View.OnClickListener secondaryClickListener;

    public EpoxyFamilyGroupBinding(Object _bindingComponent, View _root, CardView cardView, SimpleDraweeView avatarImage, TextView nameText, TextView memberCountText, TextView statusText) {
        // A local field count of 0 means this binding tracks no observable fields for change
        // callbacks.
        super(_bindingComponent, _root, 0);
        this.cardView = cardView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.memberCountText = memberCountText;
        this.statusText = statusText;
    }
}
