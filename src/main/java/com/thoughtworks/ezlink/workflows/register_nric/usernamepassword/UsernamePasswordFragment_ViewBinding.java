/*
 * Connects the NRIC username-and-password fragment's layout to the fragment. The constructor
 * resolves every view by id into the fragment's fields or setters, then hooks the consent check
 * box, the next button and the NRIC help button to fragment methods. It keeps the three views that
 * carry listeners so unbind() can remove those listeners after it has nulled the fragment's
 * fields. Construct once per created view; unbind() may run only once, since it clears the target
 * first and a second call throws.
 */
package com.thoughtworks.ezlink.workflows.register_nric.usernamepassword;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.thoughtworks.ezlink.R;

/**
 * Binds UsernamePasswordFragment's views and routes checked changes on pdpa to clickPdpa, clicks on btn_next to onClickNext, clicks on btn_nric_instruction to showNRICInstruction.
 */
public final class UsernamePasswordFragment_ViewBinding implements Unbinder {
  public UsernamePasswordFragment target;

  public View btnNricInstructionView;

  public View pdpaView;

  public View btnNextView;

  @UiThread
  public UsernamePasswordFragment_ViewBinding(final UsernamePasswordFragment target, View source) {
    this.target = target;
    View view;
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", ViewGroup.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // The two TextInputLayouts go through the fragment's setter methods rather than its fields, so
    // whatever those setters do runs here, and runs again with null in unbind().
    target.setTextInputLayoutNric(Utils.findRequiredViewAsType(source, R.id.til_nric, "field 'textInputLayoutNric'", TextInputLayout.class));
    target.edNric = Utils.findRequiredViewAsType(source, R.id.ed_nric, "field 'edNric'", EditText.class);
    target.setTextInputLayoutPassword(Utils.findRequiredViewAsType(source, R.id.til_password, "field 'textInputLayoutPassword'", TextInputLayout.class));
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", EditText.class);
    target.passwordRule = Utils.findRequiredViewAsType(source, R.id.password_rule, "field 'passwordRule'", TextView.class);
    // Looked up as a plain View, so any view type with this id binds.
    target.passwordExclamation = Utils.findRequiredViewAsType(source, R.id.password_exclamation, "field 'passwordExclamation'", View.class);
    view = Utils.findRequiredView(source, R.id.pdpa, "field 'ckPdpa' and method 'clickPdpa'");
    target.ckPdpa = Utils.castView(view, R.id.pdpa, "field 'ckPdpa'", CheckBox.class);
    pdpaView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This also runs when code calls setChecked, and only the new checked state reaches the
        // fragment, not the box itself.
        target.clickPdpa(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickNext'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // Debounced: a second click arriving before the main thread runs ButterKnife's re-enable post
    // is dropped, so a quick double tap calls onClickNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext(v);
      }
    });
    // This button has no field in the fragment, so the binding's own field is the only handle
    // unbind() has to detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_nric_instruction, "method 'showNRICInstruction'");
    btnNricInstructionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showNRICInstruction();
      }
    });
  }

  @Override
  public void unbind() {
    UsernamePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mainLayout = null;
    target.toolbar = null;
    target.contentLayout = null;
    target.scrollView = null;
    target.setTextInputLayoutNric(null);
    target.edNric = null;
    target.setTextInputLayoutPassword(null);
    target.edPassword = null;
    target.passwordRule = null;
    target.passwordExclamation = null;
    target.ckPdpa = null;
    target.btnNext = null;
    // Removing the listeners stops these views from holding anonymous listeners that capture the
    // fragment.
    btnNricInstructionView.setOnClickListener(null);
    btnNricInstructionView = null;
    ((CompoundButton) pdpaView).setOnCheckedChangeListener(null);
    pdpaView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
