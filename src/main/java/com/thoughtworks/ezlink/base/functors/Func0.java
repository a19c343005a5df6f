package com.thoughtworks.ezlink.base.functors;

/** A function without arguments. */
public interface Func0 {
    Object execute();
}
