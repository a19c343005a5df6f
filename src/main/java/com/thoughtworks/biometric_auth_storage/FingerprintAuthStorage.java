package com.thoughtworks.biometric_auth_storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

/**
 * BiometricAuthStorage over the fingerprint sensor: values are kept in its own preferences, and
 * authenticate() hands a stored value over only after a fingerprint matched.
 */
public class FingerprintAuthStorage extends BiometricAuthStorage {

    public final FingerprintManagerCompat fingerprintManager;
    public final SharedPreferences preferences;
    private CancellationSignal cancellationSignal;

    public FingerprintAuthStorage(Context context) {
        fingerprintManager = FingerprintManagerCompat.from(context);
        preferences = context.getSharedPreferences("biometric_auth_storage", Context.MODE_PRIVATE);
    }

    /** Stores data under key and returns it. */
    public byte[] store(String key, byte[] data) {
        preferences.edit().putString(key, Base64.encodeToString(data, Base64.NO_WRAP)).apply();
        return data;
    }

    /** Scans a finger; on a match the value stored under key goes to callback.onSuccess. */
    public void authenticate(String key, AuthenticationCallback callback) {
        cancelAuthentication();
        cancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                callback.onError(errMsgId);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                callback.onMessage(helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                String stored = preferences.getString(key, null);
                callback.onSuccess(stored == null ? null : Base64.decode(stored, Base64.NO_WRAP));
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onFailed();
            }
        }, null);
    }

    /** Stops a running scan, if any. */
    public void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    /** Throws IllegalStateException when stored values can no longer be released (no fingerprint enrolled). */
    public void validate(boolean requireFingerprint) {
        if (requireFingerprint && !fingerprintManager.hasEnrolledFingerprints()) {
            throw new IllegalStateException("No fingerprint enrolled");
        }
    }

    /** Forgets every stored value. */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
