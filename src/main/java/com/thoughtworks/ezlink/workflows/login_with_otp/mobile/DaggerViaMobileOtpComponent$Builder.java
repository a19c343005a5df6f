package com.thoughtworks.ezlink.workflows.login_with_otp.mobile;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Holds the app component and module that the mobile OTP component is built from.
 */
public final class DaggerViaMobileOtpComponent$Builder {
    public AppComponent appComponent;
    public ViaMobileOtpModule viaMobileOtpModule;
}
