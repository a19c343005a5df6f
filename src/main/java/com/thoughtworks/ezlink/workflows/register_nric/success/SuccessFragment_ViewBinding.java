/*
 * Wires the success fragment's layout to its fields and callbacks. The constructor looks up each
 * view by id and stores it in the fragment, then attaches listeners that forward check changes,
 * debounced clicks and touches to fragment methods. The binding keeps its own handle on every view
 * that carries a listener, so unbind() can detach those listeners after nulling the fragment's
 * fields. Bind once per created view and unbind once; the target is cleared first, so a second
 * unbind() throws.
 */
package com.thoughtworks.ezlink.workflows.register_nric.success;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.thoughtworks.ezlink.R;

/**
 * Binds SuccessFragment's views and routes checked changes on ck_talritix to onTalriTixCheckedChanged, clicks on btn_done to onClickDone, touches on layout_fragment to onTouchMainLayout.
 */
public final class SuccessFragment_ViewBinding implements Unbinder {
  public SuccessFragment target;

  public View ckTalritixView;

  public View btnDoneView;

  public View layoutFragmentView;

  @UiThread
  public SuccessFragment_ViewBinding(final SuccessFragment target, View source) {
    this.target = target;
    View view;
    // A missing id or a view of the wrong type throws IllegalStateException; the quoted text only
    // names the field in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ck_talritix, "field 'ckTalriTix' and method 'onTalriTixCheckedChanged'");
    target.ckTalriTix = Utils.castView(view, R.id.ck_talritix, "field 'ckTalriTix'", CheckBox.class);
    ckTalritixView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Android fires this when code calls setChecked as well as on taps, so the fragment's
        // handler runs in both cases.
        target.onTalriTixCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onClickDone'");
    target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
    btnDoneView = view;
    // ButterKnife's debouncer drops a click that follows another before the main thread has run
    // its re-enable post, so a double tap on Done calls onClickDone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDone(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fragment, "method 'onTouchMainLayout'");
    layoutFragmentView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The fragment's return value decides whether the touch is consumed; true stops the layout
        // from handling that event any further.
        return target.onTouchMainLayout(v);
      }
    });
  }

  @Override
  public void unbind() {
    SuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.toolbar = null;
    target.tvDescription = null;
    target.ckTalriTix = null;
    target.btnDone = null;
    ((CompoundButton) ckTalritixView).setOnCheckedChangeListener(null);
    ckTalritixView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    layoutFragmentView.setOnTouchListener(null);
    layoutFragmentView = null;
  }
}
