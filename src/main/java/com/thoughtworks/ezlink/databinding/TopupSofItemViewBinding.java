/*
 * Abstract binding base for a top-up source-of-funds item. It holds final references to the card
 * container, bank name, bank number and bank type icon, which a subclass sets once through the
 * constructor.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TopupSofItemViewBinding extends ViewDataBinding {
  public final ConstraintLayout bankCardView;

  public final TextView bankNameTv;

  public final TextView bankNumberTv;

  public final ImageView bankTypeIcon;

  public TopupSofItemViewBinding(Object _bindingComponent, View _root,
      ConstraintLayout bankCardView, TextView bankNameTv, TextView bankNumberTv,
      ImageView bankTypeIcon) {
    // The 0 means the item binds no observable fields.
    super(_bindingComponent, _root, 0);
    this.bankCardView = bankCardView;
    this.bankNameTv = bankNameTv;
    this.bankNumberTv = bankNumberTv;
    this.bankTypeIcon = bankTypeIcon;
  }
}
