/*
 * Abstract binding base for a member row. It holds the constraint layout, status image, title and
 * subtitle views passed in by a subclass, plus the cell and the click listener that subclass code
 * reads.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.MemberCell;

public abstract class EpoxyMemberBinding extends ViewDataBinding {

    public final ConstraintLayout layout;
    public final SimpleDraweeView statusImage;
    public final TextView titleText;
    public final TextView subtitleText;

    public MemberCell mCell;
    public View.OnClickListener mClickListener;

    public EpoxyMemberBinding(Object bindingComponent, View root,
        ConstraintLayout layout,
        SimpleDraweeView statusImage,
        TextView titleText,
        TextView subtitleText) {
        // Passes 0 as the observed field count, so no field of the cell is watched.
        super(bindingComponent, root, 0);
        this.layout = layout;
        this.statusImage = statusImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
