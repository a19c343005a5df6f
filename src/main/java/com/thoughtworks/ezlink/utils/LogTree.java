/*
 * A Timber debug tree that drops i(message, args) calls; all other levels and overloads log as
 * usual.
 */
package com.thoughtworks.ezlink.utils;

import timber.log.Timber;

public class LogTree extends Timber.DebugTree {
    @Override
    public final void i(String message, Object... args) {
    }
}
