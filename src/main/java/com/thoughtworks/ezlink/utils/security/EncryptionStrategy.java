package com.thoughtworks.ezlink.utils.security;

import androidx.core.util.Pair;

/** Encrypts card-number parts before they are sent: gives the cipher text and the value needed to decrypt it. */
public interface EncryptionStrategy {
    Pair<String, String> encrypt(String plainText);
}
