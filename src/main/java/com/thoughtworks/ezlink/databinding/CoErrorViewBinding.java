/*
 * Holds typed references to the views of an error panel: a close image, a content layout, a
 * message text and a retry button, so callers reach them without lookups. It passes zero observed
 * fields to the base class and declares no bindable variables.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CoErrorViewBinding extends ViewDataBinding {
  public final ImageView closeImage;
  public final RelativeLayout contentLayout;
  public final TextView messageText;
  public final Button retryButton;
  public CoErrorViewBinding(Object bindingComponent, View root, ImageView closeImage,
      RelativeLayout contentLayout, TextView messageText, Button retryButton) {
    super(bindingComponent, root, 0);
    this.closeImage = closeImage;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
    this.retryButton = retryButton;
  }
}
