/*
 * Wires WaitAtuCardsActivity's fields to views found by ID, and hooks the page button to the
 * activity's onClick(). The constructor throws if a required view is missing from the layout or
 * has the wrong type. unbind() clears those fields and the listener, and may run only once.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.wait;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

/** Binds WaitAtuCardsActivity's views and click handlers (ButterKnife's generated form). */
public final class WaitAtuCardsActivity_ViewBinding implements Unbinder {
  public WaitAtuCardsActivity target;

  /**
   * Kept so unbind() can detach the click listener from the same view it was set on.
   */
  public View viewPageButtonView;

  @UiThread
  public WaitAtuCardsActivity_ViewBinding(final WaitAtuCardsActivity target, View source) {
    this.target = target;
    target.cardListView = Utils.findRequiredViewAsType(source, R.id.page_card_list_view, "field 'cardListView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.page_button_view, "field 'nextButton' and method 'onClick'");
    target.nextButton = Utils.castView(view, R.id.page_button_view, "field 'nextButton'", TextView.class);
    viewPageButtonView = view;
    // The debouncing listener drops repeated clicks in quick succession, so a double tap does not
    // call onClick() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    WaitAtuCardsActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.cardListView = null;
    target.nextButton = null;
    target.toolbar = null;
    viewPageButtonView.setOnClickListener(null);
    viewPageButtonView = null;
  }
}
