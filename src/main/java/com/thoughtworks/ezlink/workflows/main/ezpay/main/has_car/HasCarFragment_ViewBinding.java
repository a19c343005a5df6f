package com.thoughtworks.ezlink.workflows.main.ezpay.main.has_car;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public final class HasCarFragment_ViewBinding implements Unbinder {
  public HasCarFragment target;

  public View addCarButton;

  @UiThread
  public HasCarFragment_ViewBinding(final HasCarFragment target, View source) {
    this.target = target;

    View view;
    // findViewById may return null, so the list and refresh fields stay null when the layout lacks
    // them; only the add-car view is required.
    target.recyclerView = Utils.castView(source.findViewById(R.id.recycler_view), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.castView(source.findViewById(R.id.swipe_refresh_layout), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.add_car, "method 'addCar'");
    target.btnAddCar = Utils.castView(view, R.id.add_car, "field 'btnAddCar'", Button.class);
    addCarButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.addCar();
      }
    });
  }

  @Override
  public final void unbind() {
    // Kept in a local so the fragment's fields can still be cleared after this.target is set to
    // null.
    HasCarFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
    }

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.btnAddCar = null;

    addCarButton.setOnClickListener(null);
    addCarButton = null;
  }
}
