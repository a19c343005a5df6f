package com.thoughtworks.ezlink.utils.security;

import androidx.core.util.Pair;

/** Encrypts card data before it is sent: first is the cipher text, second the IV (Base64). */
public interface EncryptionStrategy {
    Pair<String, String> encrypt(CharSequence plainText);
}
