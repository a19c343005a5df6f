/*
 * Holds two final references. There is no equals or hashCode, so two pairs compare by identity
 * only.
 */
package com.thoughtworks.ezlink.base.pair;

/** Two values carried together. */
public class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
