package com.thoughtworks.ezlink.base.functors;

/** Takes one value. */
public interface Func1<T> {
    void accept(T t);
}
