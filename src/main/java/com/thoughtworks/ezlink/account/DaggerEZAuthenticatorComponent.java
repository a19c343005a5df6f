/*
 * An empty class whose only member is an empty nested Builder.
 */
package com.thoughtworks.ezlink.account;

public final class DaggerEZAuthenticatorComponent {
    public static final class Builder {}
}
