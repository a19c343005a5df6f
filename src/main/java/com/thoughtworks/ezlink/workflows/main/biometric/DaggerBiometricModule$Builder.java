package com.thoughtworks.ezlink.workflows.main.biometric;

/**
 * Declares no fields, so nothing is set before building.
 */
public final class DaggerBiometricModule$Builder {
}
