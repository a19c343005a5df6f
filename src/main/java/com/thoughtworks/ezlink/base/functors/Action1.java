package com.thoughtworks.ezlink.base.functors;

/** A callback with one argument. */
public interface Action1<T> {
    void apply(T t);
}
