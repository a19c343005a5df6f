package com.thoughtworks.ezlink.workflows.forgotpassword.otp_send;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Carries the module and app component. Both public fields start null.
 */
public final class DaggerForgetPasswordOtpSendComponent$Builder {
  public ForgetPasswordOtpSendModule forgetPasswordOtpSendModule;

  public AppComponent appComponent;
}
