package com.thoughtworks.ezlink.data.source.remote;

import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

/**
 * Fetches a list again when a change event arrives, through the given call steps. Kind 0: the
 * EZ-Pay registrations.
 */
public final class RemoteListMapper implements Function {
    private final int kind;
    private final RemoteDataSource remote;
    private final SingleTransformer request;
    private final SingleTransformer type;

    public RemoteListMapper(int kind, RemoteDataSource remote, SingleTransformer request, SingleTransformer type) {
        this.kind = kind;
        this.remote = remote;
        this.request = request;
        this.type = type;
    }

    @Override
    public Object apply(Object event) {
        switch (kind) {
            case 0:
                return remote.ezPayApi.getEZPayList().compose(request).compose(type).toObservable();
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
