package com.thoughtworks.ezlink.utils.schedulers;

import io.reactivex.Scheduler;

/** Where presenters run work and deliver results; tests swap in immediate schedulers. */
public interface BaseSchedulerProvider {
    Scheduler computation();

    Scheduler io();

    Scheduler ui();
}
