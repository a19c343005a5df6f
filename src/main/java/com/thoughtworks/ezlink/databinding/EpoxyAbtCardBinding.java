/*
 * Declares the binding for a card cell layout, exposing a card view, its content layout, the
 * label, status and value texts, and an icon. It holds an AbtCardCell and a click listener as
 * plain fields with no setters here. It observes no fields and so passes zero to the base class.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.AbtCardCell;

public abstract class EpoxyAbtCardBinding extends ViewDataBinding {
  public AbtCardCell mCell;
  public View.OnClickListener mClickListener;
  public final ConstraintLayout cardContent;
  public final TextView labelText;
  public final TextView statusText;
  public final ImageView iconImage;
  public final TextView valueText;
  public final CardView cardView;

  public EpoxyAbtCardBinding(Object bindingComponent, View rootView, ConstraintLayout cardContent,
      TextView labelText, TextView statusText, ImageView iconImage, TextView valueText,
      CardView cardView) {
    super(bindingComponent, rootView, 0);
    this.cardContent = cardContent;
    this.labelText = labelText;
    this.statusText = statusText;
    this.iconImage = iconImage;
    this.valueText = valueText;
    this.cardView = cardView;
  }
}
