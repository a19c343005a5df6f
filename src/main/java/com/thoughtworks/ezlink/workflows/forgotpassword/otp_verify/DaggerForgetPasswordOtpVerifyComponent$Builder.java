package com.thoughtworks.ezlink.workflows.forgotpassword.otp_verify;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Carries the module and app component. Both public fields start null.
 */
public final class DaggerForgetPasswordOtpVerifyComponent$Builder {
  public ForgetPasswordOtpVerifyModule forgetPasswordOtpVerifyModule;

  public AppComponent appComponent;
}
