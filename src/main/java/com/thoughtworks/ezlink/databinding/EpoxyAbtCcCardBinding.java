/*
 * Declares the binding for a card cell that shows cardNumberText, canLabelText, a hint, a card
 * type text and an image, all inside a card view over a constraint layout. The AbtCcCardCell and
 * the click listener are the inputs that a subclass writes into these views. No fields are
 * observed.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.AbtCcCardCell;

public abstract class EpoxyAbtCcCardBinding extends ViewDataBinding {
  public AbtCcCardCell cell;
  public View.OnClickListener clickListener;
  public final ConstraintLayout root;
  public final TextView cardNumberText;
  public final TextView canLabelText;
  public final ImageView simplyGoImage;
  public final TextView hintText;
  public final CardView cardView;
  public final TextView cardTypeText;

  public EpoxyAbtCcCardBinding(Object bindingComponent, View rootView, ConstraintLayout root,
      TextView cardNumberText, TextView canLabelText, ImageView simplyGoImage, TextView hintText,
      CardView cardView, TextView cardTypeText) {
    super(bindingComponent, rootView, 0);
    this.root = root;
    this.cardNumberText = cardNumberText;
    this.canLabelText = canLabelText;
    this.simplyGoImage = simplyGoImage;
    this.hintText = hintText;
    this.cardView = cardView;
    this.cardTypeText = cardTypeText;
  }
}
