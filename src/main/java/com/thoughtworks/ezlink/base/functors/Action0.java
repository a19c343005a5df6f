package com.thoughtworks.ezlink.base.functors;

/** A callback without arguments. */
public interface Action0 {
    void call();
}
