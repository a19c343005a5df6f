/*
 * Holds the four view references of a message detail screen (content, date and title text, plus a
 * toolbar) and offers a static inflate that builds the layout without a parent. A subclass locates
 * the views and passes them in. NONE is a constant set to 0 in the static block.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityInboxMsgDetailBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  static {
    NONE = 0;
  }

  public ActivityInboxMsgDetailBinding(Object _bindingComponent, View _root,
      TextView contentText, TextView dateText, TextView titleText, Toolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.contentText = contentText;
    this.dateText = dateText;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

    public static ActivityInboxMsgDetailBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent and attachToParent false, so the returned root gets no
        // layout params from a container and the caller must add it to a window or view itself.
        return ViewDataBinding.<ActivityInboxMsgDetailBinding>inflateInternal(inflater, R.layout.activity_inbox_msg_detail, null, false, DataBindingUtil.getDefaultComponent());
    }
}
