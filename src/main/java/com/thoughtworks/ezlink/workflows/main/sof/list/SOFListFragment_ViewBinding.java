/*
 * Connects SOFListFragment's layout to its fields. The constructor looks up six required views by
 * id, stores them on the fragment, and wires debounced clicks on the add-payment button and the
 * retry area to addCard and clickRetry. unbind() reverses this by nulling the fragment's fields
 * and removing both click listeners, and it may run only once per binding.
 */
package com.thoughtworks.ezlink.workflows.main.sof.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.thoughtworks.ezlink.R;

/**
 * Binds SOFListFragment's views and routes clicks on addPayment and retry to addCard and clickRetry.
 */
public final class SOFListFragment_ViewBinding implements Unbinder {
  public SOFListFragment target;

  /**
   * Kept so that unbind() can remove the click listener from the same view it was set on.
   */
  public View addPaymentView;

  public View retryView;

  @UiThread
  public SOFListFragment_ViewBinding(final SOFListFragment target, View source) {
    this.target = target;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    View view = Utils.findRequiredView(source, R.id.addPayment, "field 'addPayment' and method 'addCard'");
    target.addPayment = Utils.castView(view, R.id.addPayment, "field 'addPayment'", MaterialButton.class);
    addPaymentView = view;
    // Butter Knife's debouncing listener keeps several taps in quick succession from each calling
    // addCard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCard();
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    // The retry id is bound to the field retryLayout and cast to ViewGroup, so the whole retry
    // area is the tap target.
    view = Utils.findRequiredView(source, R.id.retry, "field 'retryLayout' and method 'clickRetry'");
    target.retryLayout = Utils.castView(view, R.id.retry, "field 'retryLayout'", ViewGroup.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRetry();
      }
    });
    target.sofRecyclerView = Utils.findRequiredViewAsType(source, R.id.sof_list, "field 'sofRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SOFListFragment target = this.target;
    // A second unbind() throws here instead of failing on the already-cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.addPayment = null;
    target.bottomLayout = null;
    target.retryLayout = null;
    target.sofRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
    // Removing the listeners means the views no longer reach the fragment through the anonymous
    // listeners.
    addPaymentView.setOnClickListener(null);
    addPaymentView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
