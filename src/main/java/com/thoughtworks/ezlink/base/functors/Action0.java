package com.thoughtworks.ezlink.base.functors;

/** A callback without arguments; call() runs it. */
public interface Action0 {
    void apply();

    default void call() {
        apply();
    }
}
