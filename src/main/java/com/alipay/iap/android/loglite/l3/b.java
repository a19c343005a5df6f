package com.alipay.iap.android.loglite.l3;

import com.google.gson.Gson;
import com.thoughtworks.ezlink.data.source.eventbus.RemoteEvent;
import com.thoughtworks.ezlink.data.source.remote.RemoteAuthException;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSource;
import com.thoughtworks.ezlink.data.source.remote.RemoteException;
import com.thoughtworks.ezlink.data.source.remote.Response;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

/**
 * RemoteDataSource's call steps; kind 0 runs the call on the io scheduler and delivers on the main
 * thread, kind 1 only delivers on the main thread (both turn a failed HTTP answer into a
 * RemoteException and tell the event bus when the session token was refused), kind 2 unwraps the
 * Response envelope into the given class.
 */
public final class b implements SingleTransformer {
    private static final Gson GSON = new Gson();

    private final Object target;
    private final int kind;

    public b(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public SingleSource apply(Single upstream) {
        switch (kind) {
            case 0:
                return withErrors(upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
            case 1:
                return withErrors(upstream.observeOn(AndroidSchedulers.mainThread()));
            default: {
                Class clazz = (Class) target;
                return upstream.onErrorResumeNext(e -> Single.error(toRemote((Throwable) e)))
                        .map(response -> {
                            Response r = (Response) response;
                            if (r.errorCode != null) {
                                Response.Error error = new Response.Error();
                                error.errorCode = r.errorCode;
                                error.errorMessage = r.errorMessage;
                                throw new RemoteException(error);
                            }
                            return RemoteDataSource.bodyOrDefault(clazz, r);
                        });
            }
        }
    }

    private Single withErrors(Single single) {
        RemoteDataSource remote = (RemoteDataSource) target;
        return single.onErrorResumeNext(e -> Single.error(toRemote((Throwable) e)))
                .doOnError(e -> {
                    if (e instanceof RemoteAuthException) {
                        RemoteAuthException auth = (RemoteAuthException) e;
                        remote.eventBus.subject.onNext(
                                RemoteEvent.createAuthTokenInvalidEvent(auth.errorCode, auth.errorMessage));
                    }
                });
    }

    /** A non-2xx answer becomes the server's error (401: the session token was refused). */
    public static Throwable toRemote(Throwable e) {
        if (!(e instanceof HttpException)) {
            return e;
        }
        HttpException http = (HttpException) e;
        Response.Error error = null;
        try {
            okhttp3.ResponseBody body = http.response() == null ? null : http.response().errorBody();
            if (body != null) {
                error = GSON.fromJson(body.charStream(), Response.Error.class);
            }
        } catch (RuntimeException ignored) {
            // not the server's error envelope
        }
        if (error == null) {
            error = new Response.Error();
        }
        if (error.errorCode == null) {
            error.errorCode = "HTTP" + http.code();
        }
        return http.code() == 401 ? new RemoteAuthException(error) : new RemoteException(error);
    }
}
