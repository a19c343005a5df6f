/*
 * Binds the mobile-number step. The scroll view, main and content layouts, toolbar, mobile input
 * layout, edit text and Next button are stored on the fragment. Next clicks go through a
 * debouncing listener to onClickNext along with the clicked view. unbind nulls those seven fields
 * and removes the click listener through btnNextView.
 */
package com.thoughtworks.ezlink.workflows.register_nric.mobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.thoughtworks.ezlink.R;

/**
 * Binds MobileFragment's views and routes clicks on btn_next to onClickNext.
 */
public final class MobileFragment_ViewBinding implements Unbinder {
  public MobileFragment target;

  /**
   * Holds the Next button after target.btnNext is cleared, so unbind can still remove its
   * listener.
   */
  public View btnNextView;

  @UiThread
  public MobileFragment_ViewBinding(final MobileFragment target, View source) {
    this.target = target;
    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ViewGroup.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textInputLayoutMobile = Utils.findRequiredViewAsType(source, R.id.til_mobile, "field 'textInputLayoutMobile'", TextInputLayout.class);
    target.edMobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'edMobile'", EditText.class);
    // Fetched as a plain View first, so the same instance serves the fragment field, the listener
    // and btnNextView.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickNext'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext(v);
      }
    });
  }

  @Override
  public void unbind() {
    MobileFragment target = this.target;
    // Without this guard a second unbind would hit a NullPointerException on the already cleared
    // btnNextView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.scrollView = null;
    target.mainLayout = null;
    target.contentLayout = null;
    target.toolbar = null;
    target.textInputLayoutMobile = null;
    target.edMobile = null;
    target.btnNext = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
