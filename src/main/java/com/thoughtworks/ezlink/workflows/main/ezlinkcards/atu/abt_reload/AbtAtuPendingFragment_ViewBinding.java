/*
 * Binds AbtAtuPendingFragment's toolbar field and makes the FAQ link call clickFAQ. It keeps the
 * link view so unbind can detach the listener later.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public class AbtAtuPendingFragment_ViewBinding implements Unbinder {

  public AbtAtuPendingFragment target;
  public View faqLinkView;

  @UiThread
  public AbtAtuPendingFragment_ViewBinding(final AbtAtuPendingFragment target, View source) {
    this.target = target;

    View view;
    // Both lookups throw when the id is missing from the inflated fragment view, so the layout
    // must contain both toolbar and ezrelead_faq_link.
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ezrelead_faq_link, "method 'clickFAQ'");
    faqLinkView = view;
    // The debouncing listener ignores a tap that follows another too quickly, so a double tap does
    // not open the web view twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFAQ();
      }
    });
  }

  @Override
  public final void unbind() {
    AbtAtuPendingFragment target = this.target;
    // Unbinding twice throws, so onDestroyView must run only once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    faqLinkView.setOnClickListener(null);
    faqLinkView = null;
  }
}
