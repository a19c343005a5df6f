package com.thoughtworks.ezlink.workflows.main.ezpay.setup;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stepstone.stepper.StepperLayout;
import com.thoughtworks.ezlink.R;

public final class EZPaySetupActivity_ViewBinding implements Unbinder {
  public EZPaySetupActivity target;

  @UiThread
  public EZPaySetupActivity_ViewBinding(EZPaySetupActivity target, View source) {
    this.target = target;

    // The lookup is optional: if the view is missing, castView receives null and the field is left
    // null instead of throwing.
    target.mStepperLayout = Utils.castView(source.findViewById(R.id.stepperLayout), R.id.stepperLayout, "field 'mStepperLayout'", StepperLayout.class);
  }

  @Override
  public final void unbind() {
    EZPaySetupActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
    }

    target.mStepperLayout = null;
  }
}
