/*
 * Encrypts text with AES-GCM in two output shapes that share seal and key(). encrypt(CharSequence)
 * returns the cipher text and IV separately, while encrypt(String) packs the IV in front of the
 * cipher text. key() creates the key on first use and reads it back from private preferences on
 * later calls, so encryptions share one key while it stays stored, and each call draws its own
 * random IV.
 */
package com.thoughtworks.ezlink.utils.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.core.util.Pair;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256-GCM with a key created once per install and kept in the app's private preferences.
 */
public class AesGcmEncryptHelper implements EncryptionStrategy {
    /**
     * 12 bytes is the usual GCM nonce length, and each encrypt call draws a fresh random IV of
     * that size.
     */
    private static final int IV_BYTES = 12;
    private final SharedPreferences preferences;
    private final SecureRandom random = new SecureRandom();

    public AesGcmEncryptHelper(Context context) {
        this.preferences = context.getSharedPreferences("aes_gcm_encrypt_helper", Context.MODE_PRIVATE);
    }

    /** Cipher text and IV, each Base64. */
    @Override
    public Pair<String, String> encrypt(CharSequence plainText) {
        byte[] iv = new byte[IV_BYTES];
        random.nextBytes(iv);
        byte[] cipherText = seal(iv, plainText.toString());
        return new Pair<>(Base64.encodeToString(cipherText, Base64.NO_WRAP), Base64.encodeToString(iv, Base64.NO_WRAP));
    }

    /** IV followed by the cipher text, as one Base64 string. */
    public String encrypt(String plainText) {
        byte[] iv = new byte[IV_BYTES];
        random.nextBytes(iv);
        byte[] cipherText = seal(iv, plainText);
        // doFinal appends the 16-byte tag (128 bits, as set in seal). So a 5-byte text yields 21
        // bytes of cipher text, the packed array is 33 bytes, and the Base64 string is 44
        // characters.
        byte[] out = new byte[iv.length + cipherText.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(cipherText, 0, out, iv.length, cipherText.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private byte[] seal(byte[] iv, String plainText) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), "AES"), new GCMParameterSpec(128, iv));
            return cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            // Wraps checked crypto failures in an unchecked exception, so neither encrypt method
            // declares them.
            throw new IllegalStateException(e);
        }
    }

    /**
     * synchronized so that two threads on first use cannot each create and store a different key.
     */
    private synchronized byte[] key() {
        String stored = preferences.getString("key", null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        byte[] key = new byte[32];
        random.nextBytes(key);
        preferences.edit().putString("key", Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        return key;
    }
}
