package com.thoughtworks.ezlink.base.functors;

/** A callback with two arguments. */
public interface Action2<T, U> {
    void apply(T t, U u);
}
