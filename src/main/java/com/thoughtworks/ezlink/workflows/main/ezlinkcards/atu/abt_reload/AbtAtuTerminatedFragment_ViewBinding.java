/*
 * Binds AbtAtuTerminatedFragment's toolbar and routes taps on the FAQ link to clickFAQ. It keeps
 * the link view so unbind can remove the listener.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public class AbtAtuTerminatedFragment_ViewBinding implements Unbinder {

  public AbtAtuTerminatedFragment target;
  public View faqLinkView;

  @UiThread
  public AbtAtuTerminatedFragment_ViewBinding(final AbtAtuTerminatedFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks toolbar or ezrelead_faq_link, or if the toolbar view
    // is not an androidx Toolbar.
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ezrelead_faq_link, "method 'clickFAQ'");
    faqLinkView = view;
    // The listener is debounced, so a quick second tap on the FAQ link is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFAQ();
      }
    });
  }

  @Override
  public final void unbind() {
    // Nulls the target first so that a repeated unbind throws, then clears the toolbar field and
    // the link's listener.
    AbtAtuTerminatedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    faqLinkView.setOnClickListener(null);
    faqLinkView = null;
  }
}
