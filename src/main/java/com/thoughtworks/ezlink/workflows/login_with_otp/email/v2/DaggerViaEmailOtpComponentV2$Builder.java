package com.thoughtworks.ezlink.workflows.login_with_otp.email.v2;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Holds the app component and module that the email OTP v2 component is built from.
 */
public final class DaggerViaEmailOtpComponentV2$Builder {
    public AppComponent appComponent;
    public ViaEmailOtpModuleV2 viaEmailOtpModule;
}
