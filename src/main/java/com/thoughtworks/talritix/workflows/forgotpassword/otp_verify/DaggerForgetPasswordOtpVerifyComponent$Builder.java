package com.thoughtworks.talritix.workflows.forgotpassword.otp_verify;

import com.thoughtworks.talritix.AppComponent;

/**
 * Carries the module and app component. Both public fields start null.
 */
public final class DaggerForgetPasswordOtpVerifyComponent$Builder {
  public ForgetPasswordOtpVerifyModule forgetPasswordOtpVerifyModule;

  public AppComponent appComponent;
}
