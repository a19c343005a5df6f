package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

/**
 * View contract for enabling biometric pay. It declares no methods.
 */
public interface EnableBiometricPayContract$View {
}
