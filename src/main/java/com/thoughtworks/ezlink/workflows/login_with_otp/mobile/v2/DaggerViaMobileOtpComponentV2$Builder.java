package com.thoughtworks.ezlink.workflows.login_with_otp.mobile.v2;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Holds the app component and module that the mobile OTP v2 component is built from.
 */
public final class DaggerViaMobileOtpComponentV2$Builder {
    public AppComponent appComponent;
    public ViaMobileOtpModuleV2 viaMobileOtpModule;
}
