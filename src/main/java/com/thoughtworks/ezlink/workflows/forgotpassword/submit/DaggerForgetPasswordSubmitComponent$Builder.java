package com.thoughtworks.ezlink.workflows.forgotpassword.submit;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Carries the module and app component. Both public fields start null.
 */
public final class DaggerForgetPasswordSubmitComponent$Builder {
  public ForgetPasswordSubmitModule forgetPasswordSubmitModule;

  public AppComponent appComponent;
}
