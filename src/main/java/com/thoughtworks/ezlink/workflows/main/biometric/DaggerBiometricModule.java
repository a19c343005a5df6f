/*
 * Holds only an empty nested Builder; it declares no members.
 */
package com.thoughtworks.ezlink.workflows.main.biometric;

public final class DaggerBiometricModule {
    public static final class Builder {
    }
}
