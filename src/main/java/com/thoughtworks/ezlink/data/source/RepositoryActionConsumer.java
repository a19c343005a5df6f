/*
 * Runs the local follow-up after a repository request succeeds. One Consumer class serves several
 * requests, and the kind given at construction decides which static handler accept calls with the
 * stored request and the emitted response. The handlers write back through the DataRepository's
 * sources: the last username in the user profile store, card rows in the local card table, or the
 * account held by AccountUtil. None of them returns a value or emits anything back into the
 * stream.
 */
package com.thoughtworks.ezlink.data.source;

import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.local.LocalDataSource;
import com.thoughtworks.ezlink.data.source.local.room.TalriTixCardDao_Impl;
import com.thoughtworks.ezlink.data.source.local.room.RoomTalriTixCard;
import com.thoughtworks.ezlink.models.FwdActiveRequest;
import com.thoughtworks.ezlink.models.authentication.ChangeEmailRequest;
import com.thoughtworks.ezlink.models.authentication.ChangeMobileRequest;
import com.thoughtworks.ezlink.models.authentication.TfaRequest;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.models.card.NamingCardRequest;
import com.thoughtworks.ezlink.models.card.RemoveCardRequest;

import io.reactivex.functions.Consumer;

public final class RepositoryActionConsumer implements Consumer {
    /**
     * Selects the handler in accept: 0 is mobile change, 1 is card rename, 2 is TFA login, 3 is
     * card removal by id, 4 is card removal with TFA, 5 is FWD details, and any other value is
     * email change.
     */
    public final int kind;
    public final DataRepository repository;
    /**
     * Must be of the type that the chosen kind casts it to; for kind 3 that is a plain card id
     * String. A mismatch throws ClassCastException when accept runs.
     */
    public final Object request;

    public RepositoryActionConsumer(DataRepository repository, Object request, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.request = request;
    }

    @Override
    public final void accept(Object response) {
        // The response is only passed on for kinds 0 and 2 and for the default case, where it is
        // cast to UserEntity. The other handlers ignore it.
        switch (kind) {
            case 0:
                onChangeMobileNumberSuccess(repository, (ChangeMobileRequest) request, (UserEntity) response);
                return;
            case 1:
                onUpdateNameSuccess(repository, (NamingCardRequest) request);
                return;
            case 2:
                onLoginTfaSuccess(repository, (TfaRequest) request, (UserEntity) response);
                return;
            case 3:
                onRemoveCardSuccess(repository, (String) request);
                return;
            case 4:
                onRemoveCardWithTfaSuccess(repository, (RemoveCardRequest) request);
                return;
            case 5:
                onUpdateFwdDetailsSuccess(repository, (FwdActiveRequest) request);
                return;
            default:
                onChangeEmailSuccess(repository, (ChangeEmailRequest) request, (UserEntity) response);
                return;
        }
    }

    /**
     * Offers the new email as the last username. Because isTrusted is false, saveLastUsername
     * keeps it only if the stored username is also an email, and it blanks the last used NRIC
     * either way.
     */
    public static void onChangeEmailSuccess(DataRepository repository, ChangeEmailRequest request, UserEntity entity) {
        String username = request.email;
        ((UserProfileRepository) repository.userProfileDataSource).saveLastUsername(username, /* isTrusted= */ false);
    }

    /**
     * Same as the email case, but for a mobile number: it replaces the stored username only if
     * that is also a mobile number.
     */
    public static void onChangeMobileNumberSuccess(DataRepository repository, ChangeMobileRequest request, UserEntity entity) {
        String username = request.mobile;
        ((UserProfileRepository) repository.userProfileDataSource).saveLastUsername(username, /* isTrusted= */ false);
    }

    /**
     * The email is offered first and then the mobile. Each one replaces the stored username only
     * when both are of the same kind.
     */
    public static void onLoginTfaSuccess(DataRepository repository, TfaRequest request, UserEntity response) {
        String email = request.email;
        UserProfileRepository userProfileRepository = (UserProfileRepository) repository.userProfileDataSource;
        userProfileRepository.saveLastUsername(email, /* isTrusted= */ false);
        String mobile = request.mobile;
        userProfileRepository.saveLastUsername(mobile, /* isTrusted= */ false);
    }

    public static void onRemoveCardSuccess(DataRepository repository, String cardId) {
        // Deletes the card's local row by the id given as the request itself.
        repository.localDataSource.removeCardById(cardId);
    }

    public static void onRemoveCardWithTfaSuccess(DataRepository repository, RemoveCardRequest request) {
        // The card number (can) in the request serves as the id of the local row to delete.
        repository.localDataSource.removeCardById(request.can);
    }

    /**
     * Rebuilds the account from AccountUtil and copies the three FWD flags from the request. It
     * turns card protection on regardless of its earlier value, then saves the account back.
     */
    public static void onUpdateFwdDetailsSuccess(DataRepository repository, FwdActiveRequest request) {
        AccountUtil accountUtil = repository.accountUtil;
        UserEntity userEntity = accountUtil.buildUserEntity();
        userEntity.setFWDSMS(request.isFwdSms);
        userEntity.setFWDEmail(request.isFwdEmail);
        userEntity.setFWDPhone(request.isFwdPhone);
        userEntity.setCardProtection(true);
        accountUtil.saveAccount(userEntity, true);
    }

    /**
     * Reads the card row for the request's can, renames it and writes the row back. The row must
     * already be stored locally, because the name is assigned to whatever getCardById returns.
     */
    public static void onUpdateNameSuccess(DataRepository repository, NamingCardRequest request) {
        LocalDataSource localDataSource = repository.localDataSource;
        String can = request.can;
        TalriTixCardDao_Impl talriTixCardDao = (TalriTixCardDao_Impl) localDataSource.cardDao;
        RoomTalriTixCard card = talriTixCardDao.getCardById(can);
        String cardName = request.cardName;
        card.cardName = cardName;
        talriTixCardDao.updateCards(card);
    }
}
