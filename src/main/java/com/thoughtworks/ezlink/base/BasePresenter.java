package com.thoughtworks.ezlink.base;

/**
 * What every screen's presenter answers to; the view calls these from its own life cycle and a
 * presenter overrides only the ones it needs.
 */
public interface BasePresenter {
    default void start() {
    }

    default void stop() {
    }

    default void subscribe() {
    }

    default void unsubscribe() {
    }

    default void onDestroy() {
    }
}
