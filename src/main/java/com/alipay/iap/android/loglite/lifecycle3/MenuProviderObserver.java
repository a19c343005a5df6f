/*
 * Adds or removes a menu provider from the host's list as the lifecycle crosses the minimum state,
 * rerunning the host's runnable a after each change.
 */
package com.alipay.iap.android.loglite.lifecycle3;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.CopyOnWriteArrayList;

public final class MenuProviderObserver implements LifecycleEventObserver {
    public final MenuHostHelper menuHost;
    public final Lifecycle.State minState;
    public final MenuProvider menuProvider;

    public MenuProviderObserver(MenuHostHelper menuHostHelper, Lifecycle.State state, MenuProvider menuProvider) {
        this.menuHost = menuHostHelper;
        this.minState = state;
        this.menuProvider = menuProvider;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        MenuHostHelper menuHostHelper = this.menuHost;
        menuHostHelper.getClass();
        Lifecycle.State state = this.minState;
        // upTo gives the event that reaches the state and downFrom gives the one that leaves it;
        // for STARTED these are ON_START and ON_STOP.
        Lifecycle.Event upTo = Lifecycle.Event.upTo(state);
        Runnable runnable = menuHostHelper.a;
        CopyOnWriteArrayList copyOnWriteArrayList = menuHostHelper.b;
        MenuProvider menuProvider = this.menuProvider;
        // Adding on the up event and removing on the down event keeps the provider in list b only
        // while the owner is at or above minState.
        if (event == upTo) {
            copyOnWriteArrayList.add(menuProvider);
            runnable.run();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            menuHostHelper.c(menuProvider);
        } else if (event == Lifecycle.Event.downFrom(state)) {
            copyOnWriteArrayList.remove(menuProvider);
            runnable.run();
        }
    }
}
