package com.thoughtworks.ezlink.base.optional;

import java.io.Serializable;
import java.util.NoSuchElementException;

/**
 * A value that may be absent. Serializable so that Parcelable models can write it whole.
 */
public final class Optional<T> implements Serializable {
    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    /** A null is an absent value: callers read of(x).isPresent as "x was given". */
    public static <T> Optional<T> of(T value) {
        if (value == null) {
            return empty();
        }
        return new Optional<>(value);
    }

    public static <T> Optional<T> ofNullable(T value) {
        return value == null ? empty() : new Optional<>(value);
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Optional && (value == null ? ((Optional<?>) o).value == null : value.equals(((Optional<?>) o).value));
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }
}
