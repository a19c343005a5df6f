package com.thoughtworks.talritix.workflows.forgotpassword.otp_send;

import com.thoughtworks.talritix.AppComponent;

/**
 * Carries the module and app component. Both public fields start null.
 */
public final class DaggerForgetPasswordOtpSendComponent$Builder {
  public ForgetPasswordOtpSendModule forgetPasswordOtpSendModule;

  public AppComponent appComponent;
}
