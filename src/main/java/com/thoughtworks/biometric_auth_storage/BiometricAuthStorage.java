package com.thoughtworks.biometric_auth_storage;

/**
 * Storage whose values are released only after the user authenticates with a biometric. The app
 * uses the fingerprint implementation, FingerprintAuthStorage.
 */
public abstract class BiometricAuthStorage {

    /** Outcome of one authentication; each method defaults to doing nothing. */
    public abstract static class AuthenticationCallback {
        public void onError(int errorCode) {
        }

        public void onFailed() {
        }

        public void onMessage(CharSequence message) {
        }

        public void onSuccess(byte[] data) {
        }
    }
}
