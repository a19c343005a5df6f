package com.thoughtworks.ezlink.models.authentication;

/**
 * What the v2 sign-up collects step by step. Every field defaults to empty.
 */
public class RegistrationInfo {
    private String name = "";
    private String email = "";
    private String mobile = "";
    private String otp = "";

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public String getMobile() { return mobile; }

    public void setMobile(String mobile) { this.mobile = mobile; }

    public String getOtp() { return otp; }

    public void setOtp(String otp) { this.otp = otp; }
}
