/*
 * Connects the user-profile fragment's layout to the fragment. The constructor looks up the three
 * text fields, their TextInputLayouts and the toolbar into fragment fields. It then forwards
 * debounced clicks on next and touches on the main layout to fragment methods. The two views with
 * listeners are kept in the binding's own fields, so unbind() can clear those listeners after
 * nulling the fragment's fields; a second unbind() throws IllegalStateException.
 */
package com.thoughtworks.ezlink.workflows.register_nric.userprofile;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.thoughtworks.ezlink.R;

/**
 * Binds UserProfileFragment's views and routes clicks on btn_next to onClickNext, touches on main_layout to onTouchMainLayout.
 */
public final class UserProfileFragment_ViewBinding implements Unbinder {
  public UserProfileFragment target;

  public View btnNextView;

  public View mainLayoutView;

  @UiThread
  public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
    this.target = target;
    View view;
    // Each lookup throws IllegalStateException when the id is absent or the view has another type;
    // the quoted text only names the field in that message.
    target.edBirthday = Utils.findRequiredViewAsType(source, R.id.ed_birthday, "field 'edBirthday'", EditText.class);
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'edEmail'", EditText.class);
    target.edFirstName = Utils.findRequiredViewAsType(source, R.id.ed_firstname, "field 'edFirstName'", EditText.class);
    target.textInputLayoutBirthday = Utils.findRequiredViewAsType(source, R.id.til_birthday, "field 'textInputLayoutBirthday'", TextInputLayout.class);
    target.textInputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'textInputLayoutEmail'", TextInputLayout.class);
    target.textInputLayoutFirstname = Utils.findRequiredViewAsType(source, R.id.til_firstname, "field 'textInputLayoutFirstname'", TextInputLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickNext'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // Clicks that follow one another before ButterKnife's posted re-enable runs are dropped, so a
    // double tap calls onClickNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_layout, "method 'onTouchMainLayout'");
    mainLayoutView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Returning true from the fragment consumes the touch, so the layout gets no further
        // handling of that event.
        return target.onTouchMainLayout(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.edBirthday = null;
    target.edEmail = null;
    target.edFirstName = null;
    target.textInputLayoutBirthday = null;
    target.textInputLayoutEmail = null;
    target.textInputLayoutFirstname = null;
    target.toolbar = null;
    target.btnNext = null;
    // Detaching the listeners stops these views from keeping the fragment reachable through the
    // captured target.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    mainLayoutView.setOnTouchListener(null);
    mainLayoutView = null;
  }
}
