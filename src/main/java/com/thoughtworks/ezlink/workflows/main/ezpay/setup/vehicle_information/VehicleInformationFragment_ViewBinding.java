/*
 * The constructor finds each view by id in source and casts it to the field's type. It stores the
 * views in the fragment's fields and attaches click listeners to the two owner radio buttons.
 * unbind() must be called exactly once, after which the fragment's view fields are null and the
 * listeners are detached.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.appcompat.widget.Toolbar;
import com.thoughtworks.ezlink.ui.button.PrimaryLoadingButton;
import com.thoughtworks.ezlink.ui.input.FormInput;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

/** Binds VehicleInformationFragment's views and click handlers (ButterKnife's generated form). */
public final class VehicleInformationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which marks this binding as cleared.
   */
  public VehicleInformationFragment target;

  /**
   * Kept only so unbind() can remove the click listener later, after the fragment's field is
   * nulled.
   */
  public View viewOwner;

  public View viewNotOwner;

  @UiThread
  public VehicleInformationFragment_ViewBinding(final VehicleInformationFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType fails with an exception carrying the quoted description if the id is
    // absent or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.rgOwner = Utils.findRequiredViewAsType(source, R.id.owner_or_not, "field 'rgOwner'", RadioGroup.class);
    // The view is found and cast in two steps because the same view is both a field and a click
    // target, and it is kept in viewOwner.
    View view = Utils.findRequiredView(source, R.id.owner, "field 'rdOwner' and method 'clickOwner'");
    target.rdOwner = Utils.castView(view, R.id.owner, "field 'rdOwner'", RadioButton.class);
    viewOwner = view;
    // DebouncingOnClickListener ignores clicks that come too soon after a handled one, so a double
    // tap runs clickOwner once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOwner();
      }
    });
    // Same steps as the owner button, for the not-owner button and clickNotOwner.
    view = Utils.findRequiredView(source, R.id.not_owner, "field 'rdNotOwner' and method 'clickNotOwner'");
    target.rdNotOwner = Utils.castView(view, R.id.not_owner, "field 'rdNotOwner'", RadioButton.class);
    viewNotOwner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNotOwner();
      }
    });
    target.edVehicleNumber = Utils.findRequiredViewAsType(source, R.id.ed_vehicle_number, "field 'edVehicleNumber'", FormInput.class);
    target.edNric = Utils.findRequiredViewAsType(source, R.id.ed_nric, "field 'edNric'", FormInput.class);
    target.cbTermAndUses = Utils.findRequiredViewAsType(source, R.id.cb_nric_terms_and_use, "field 'cbTermAndUses'", CheckBox.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", PrimaryLoadingButton.class);
  }

  @Override
  public void unbind() {
    VehicleInformationFragment target = this.target;
    // A second unbind() throws here instead of failing on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the check above.
    this.target = null;
    target.toolbar = null;
    target.rgOwner = null;
    target.rdOwner = null;
    target.rdNotOwner = null;
    target.edVehicleNumber = null;
    target.edNric = null;
    target.cbTermAndUses = null;
    target.btnNext = null;
    // The listeners capture the fragment, so removing them keeps the views from holding it after
    // unbind.
    viewOwner.setOnClickListener(null);
    viewOwner = null;
    viewNotOwner.setOnClickListener(null);
    viewNotOwner = null;
  }
}
