/*
 * Wires the troubleshooting screen's views into its activity and routes taps on two entry views to
 * the activity's click methods. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it. unbind later clears those fields and detaches the listeners, and it
 * may run only once per binding.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public class TopUpToNFCTroubleShootingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  public TopUpToNFCTroubleShootingActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  public View nfcGameItem1EntryView;

  public View nfcGameItem2EntryView;

  @UiThread
  public TopUpToNFCTroubleShootingActivity_ViewBinding(
      final TopUpToNFCTroubleShootingActivity target, View source) {
    this.target = target;

    // findRequiredView fails with a message naming the field when the id is absent from source, so
    // the layout must contain every bound id.
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"),
        R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.trouble_shooting_title, "field 'title'"),
        R.id.trouble_shooting_title, "field 'title'", TextView.class);
    target.troubleShootingIcon = Utils.castView(Utils.findRequiredView(source, R.id.row_3, "field 'troubleShootingIcon'"),
        R.id.row_3, "field 'troubleShootingIcon'", TextView.class);
    target.troubleShootingMessage = Utils.castView(Utils.findRequiredView(source, R.id.row_3_msg, "field 'troubleShootingMessage'"),
        R.id.row_3_msg, "field 'troubleShootingMessage'", TextView.class);
    target.nfcGameItem1Layout = Utils.castView(Utils.findRequiredView(source, R.id.nfc_game_item_1, "field 'nfcGameItem1Layout'"),
        R.id.nfc_game_item_1, "field 'nfcGameItem1Layout'", LinearLayout.class);
    target.nfcGameItem2Layout = Utils.castView(Utils.findRequiredView(source, R.id.nfc_game_item_2, "field 'nfcGameItem2Layout'"),
        R.id.nfc_game_item_2, "field 'nfcGameItem2Layout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.nfc_game_item_1_entry, "method 'clickGameItem1Entry'");
    nfcGameItem1EntryView = view;
    // The debouncing listener ignores a repeat tap that arrives right after the first, so a quick
    // double tap calls clickGameItem1Entry once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.clickGameItem1Entry();
      }
    });
    view = Utils.findRequiredView(source, R.id.nfc_game_item_2_entry, "method 'clickGameItem2Entry'");
    nfcGameItem2EntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.clickGameItem2Entry();
      }
    });
  }

  @Override
  public final void unbind() {
    TopUpToNFCTroubleShootingActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if(target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.troubleShootingIcon = null;
    target.troubleShootingMessage = null;
    target.nfcGameItem1Layout = null;
    target.nfcGameItem2Layout = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity through the anonymous listeners.
    nfcGameItem1EntryView.setOnClickListener(null);
    nfcGameItem1EntryView = null;
    nfcGameItem2EntryView.setOnClickListener(null);
    nfcGameItem2EntryView = null;
  }
}
