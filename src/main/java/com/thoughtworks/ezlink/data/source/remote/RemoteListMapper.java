package com.thoughtworks.ezlink.data.source.remote;

import com.thoughtworks.ezlink.base.RxObject;

import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

/**
 * Fetches a list again when a change event arrives, through the given call steps. Kind 0: the
 * EZ-Pay registrations, each answer (list or error) as an RxObject so that a failed fetch keeps the
 * stream open for the next event.
 */
public final class RemoteListMapper implements Function {
    private final int kind;
    private final RemoteDataSource remote;
    private final SingleTransformer ioTransformer;
    private final SingleTransformer listConverter;

    public RemoteListMapper(int kind, RemoteDataSource remote, SingleTransformer ioTransformer, SingleTransformer listConverter) {
        this.kind = kind;
        this.remote = remote;
        this.ioTransformer = ioTransformer;
        this.listConverter = listConverter;
    }

    @Override
    public Object apply(Object event) {
        switch (kind) {
            case 0:
                return remote.ezPayApi.getEZPayList().compose(ioTransformer).compose(listConverter).map(list -> {
                    RxObject rxObject = new RxObject();
                    rxObject.data = list;
                    return rxObject;
                }).onErrorReturn(e -> {
                    RxObject rxObject = new RxObject();
                    rxObject.error = (Throwable) e;
                    return rxObject;
                }).toObservable();
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
