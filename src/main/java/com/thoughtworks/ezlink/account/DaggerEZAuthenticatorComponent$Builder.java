package com.thoughtworks.ezlink.account;

/**
 * Declares no members and is final, so it can be neither configured nor subclassed.
 */
public final class DaggerEZAuthenticatorComponent$Builder {}
