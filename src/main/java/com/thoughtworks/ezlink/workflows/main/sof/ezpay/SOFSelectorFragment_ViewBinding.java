/*
 * Binds SOFSelectorFragment's views by id into the fragment's fields and routes add_sof_btn clicks
 * to target.onClick. unbind nulls those same fields and removes the click listener. Binding must
 * come first, and calling unbind a second time throws.
 */
package com.thoughtworks.ezlink.workflows.main.sof.ezpay;

import android.view.View;
import android.widget.TextView;
import com.thoughtworks.ezlink.ui.options.SingleChoiceView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

/** Binds SOFSelectorFragment's views and click handlers (ButterKnife's generated form). */
public final class SOFSelectorFragment_ViewBinding implements Unbinder {
  public SOFSelectorFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  public View viewAddSofBtn;

  @UiThread
  public SOFSelectorFragment_ViewBinding(final SOFSelectorFragment target, View source) {
    this.target = target;
    target.addNewSofText = Utils.findRequiredViewAsType(source, R.id.add_new_sof_text, "field 'addNewSofText'", TextView.class);
    target.addNewSofTv = Utils.findRequiredViewAsType(source, R.id.add_new_sof, "field 'addNewSofTv'", TextView.class);
    target.sofListLayout = Utils.findRequiredViewAsType(source, R.id.sof_list, "field 'sofListLayout'", SingleChoiceView.class);
    // The findRequired calls throw when an id is missing from source, so a layout without any of
    // these views fails at bind time.
    View view = Utils.findRequiredView(source, R.id.add_sof_btn, "field 'addSofBtn' and method 'onClick'");
    target.addSofBtn = Utils.castView(view, R.id.add_sof_btn, "field 'addSofBtn'", View.class);
    viewAddSofBtn = view;
    // A debouncing listener, so a burst of quick taps calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.sofCardNotice = Utils.findRequiredViewAsType(source, R.id.card_notice, "field 'sofCardNotice'", TextView.class);
    target.sofListWrapper = Utils.findRequiredViewAsType(source, R.id.sof_list_wrapper, "field 'sofListWrapper'", View.class);
  }

  @Override
  public void unbind() {
    SOFSelectorFragment target = this.target;
    // target is set to null on the first unbind, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.addNewSofText = null;
    target.addNewSofTv = null;
    target.sofListLayout = null;
    target.addSofBtn = null;
    target.sofCardNotice = null;
    target.sofListWrapper = null;
    viewAddSofBtn.setOnClickListener(null);
    viewAddSofBtn = null;
  }
}
