/*
 * A Builder whose two public fields hold the verify step's module and app component.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.otp_verify;

import com.thoughtworks.ezlink.AppComponent;

public final class DaggerForgetPasswordOtpVerifyComponent {
  public static final class Builder {
    public ForgetPasswordOtpVerifyModule forgetPasswordOtpVerifyModule;

    public AppComponent appComponent;
  }
}
