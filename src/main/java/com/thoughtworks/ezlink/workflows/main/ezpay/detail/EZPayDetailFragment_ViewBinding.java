/*
 * Binds an EZPayDetailFragment's toolbar, list and swipe-refresh container from the fragment's
 * root view, and clears them again on unbind, after which those fields read null.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.detail;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public final class EZPayDetailFragment_ViewBinding implements Unbinder {
  public EZPayDetailFragment target;

  @UiThread
  public EZPayDetailFragment_ViewBinding(EZPayDetailFragment target, View source) {
    this.target = target;

    // Each lookup searches only within source; castView checks the found view against the field's
    // type and names the field in the error if it does not match.
    target.toolbar = Utils.castView(source.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.castView(source.findViewById(R.id.recycler_list), R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.castView(source.findViewById(R.id.swipe_refresh_layout), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public final void unbind() {
    EZPayDetailFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
