/*
 * Saves the username from a TFA authorize request after a successful PIN verification (kind 0) or
 * guest login (any other kind), serving as an RxJava success callback. Both paths call
 * saveLastUsername as trusted, so the request's mobile or email replaces the stored username
 * whatever its kind, and the last used NRIC is blanked. The emitted response is cast to UserEntity
 * but not used.
 */
package com.thoughtworks.ezlink.data.source;

import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest;
import com.thoughtworks.ezlink.models.authentication.UserEntity;

import io.reactivex.functions.Consumer;

public final class UsernameSaveConsumer implements Consumer {
    public final int kind;
    public final DataRepository repository;
    public final TfaAuthorizeRequest request;

    public UsernameSaveConsumer(DataRepository repository, TfaAuthorizeRequest request, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.request = request;
    }

    @Override
    public final void accept(Object response) {
        // The two kinds differ only in which handler is named; both make the same write.
        switch (kind) {
            case 0:
                onVerifyTfaPinSuccess(repository, request, (UserEntity) response);
                return;
            default:
                onLoginGuestUserSuccess(repository, request, (UserEntity) response);
                return;
        }
    }

    public static void onVerifyTfaPinSuccess(DataRepository repository, TfaAuthorizeRequest request, UserEntity response) {
        String username = request.mobileOrEmail;
        ((UserProfileRepository) repository.userProfileDataSource).saveLastUsername(username, /* isTrusted= */ true);
    }

    public static void onLoginGuestUserSuccess(DataRepository repository, TfaAuthorizeRequest request, UserEntity response) {
        String username = request.mobileOrEmail;
        ((UserProfileRepository) repository.userProfileDataSource).saveLastUsername(username, /* isTrusted= */ true);
    }
}
