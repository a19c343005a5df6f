package com.thoughtworks.ezlink.workflows.main.ezpay.main.no_car;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public final class NoCarFragment_ViewBinding implements Unbinder {
  public NoCarFragment target;

  public View addACarButton;

  @UiThread
  public NoCarFragment_ViewBinding(final NoCarFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the view is absent, naming clickAddACar in the message.
    view = Utils.findRequiredView(source, R.id.add_a_car, "method 'clickAddACar'");
    addACarButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.clickAddACar();
      }
    });
  }

  @Override
  public final void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      target = null;
    }

    // Dropping the listener ends its hold on the fragment.
    addACarButton.setOnClickListener(null);
    addACarButton = null;
  }
}
