/*
 * Binds UpdateSOFFragment's views from a source view by resource id and wires the confirm button's
 * click to the fragment. The constructor fills five view fields on the target and keeps the
 * confirm view so that unbind can later detach its listener. unbind works once per binding: it
 * clears those fields and the listener, and a second call throws.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public final class UpdateSOFFragment_ViewBinding implements Unbinder {
  public UpdateSOFFragment target;

  public View confirmView;

  @UiThread
  public UpdateSOFFragment_ViewBinding(final UpdateSOFFragment target, View source) {
    this.target = target;

    View view;
    target.sofRecycler = Utils.a(Utils.b(source, R.id.sof_recycler_view, "field 'sofRecycler'"), R.id.sof_recycler_view, "field 'sofRecycler'", RecyclerView.class);
    target.toolbar = Utils.a(Utils.b(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.b(source, R.id.update_sof_confirm, "field 'SOFConfirmBtn' and method 'onClickConfirmBtn'");
    target.SOFConfirmBtn = Utils.a(view, R.id.update_sof_confirm, "field 'SOFConfirmBtn'", Button.class);
    // Kept apart from target.SOFConfirmBtn because unbind nulls the target's fields first and
    // still needs this view to remove the listener.
    confirmView = view;
    view.setOnClickListener(new UpdateSOFFragment_ViewBinding$1(target));
    target.sofLimitationMsg = Utils.a(Utils.b(source, R.id.sof_limitation_msg, "field 'sofLimitationMsg'"), R.id.sof_limitation_msg, "field 'sofLimitationMsg'", TextView.class);
    target.sofCardNotice = Utils.a(Utils.b(source, R.id.card_notice, "field 'sofCardNotice'"), R.id.card_notice, "field 'sofCardNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateSOFFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the IllegalStateException.
    this.target = null;

    target.sofRecycler = null;
    target.toolbar = null;
    target.SOFConfirmBtn = null;
    target.sofLimitationMsg = null;
    target.sofCardNotice = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
