/*
 * Implements DataSource by routing each call to a remote source, a Room-backed local source,
 * AccountUtil for the client id, and the user profile store's SharedPreferences. Most methods
 * return remoteDataSource's Rx type unchanged. Others add a doOnSuccess or map step, or zip the
 * remote Single with the first stored card or wallet, so that stored data is updated from the
 * response. A few void methods run Room queries directly on the calling thread, and several public
 * methods return another method's result, so they share one pipeline. The client id is read when a
 * method is called, not when its result is subscribed.
 */
package com.thoughtworks.ezlink.data.source;

import com.thoughtworks.ezlink.models.AppStatusResponse;
import com.thoughtworks.ezlink.models.ApplyAbtWithDdaResponse;
import com.thoughtworks.ezlink.models.UpdateAbtWithDdaResponse;
import com.thoughtworks.ezlink.models.abt.AbtTransactionsResponse;
import com.thoughtworks.ezlink.models.abt.AbtTransactionsResponseV2;
import com.thoughtworks.ezlink.models.atu.ATUStatus;
import com.thoughtworks.ezlink.models.authentication.OtpVerifyResponse;
import com.thoughtworks.ezlink.models.authentication.SendOtpNricResponse;
import com.thoughtworks.ezlink.models.card.BankEligibilityResponse;
import com.thoughtworks.ezlink.models.card.CardDetailEntity;
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity;
import com.thoughtworks.ezlink.models.family.GetFamilyMemberResponse;
import com.thoughtworks.ezlink.models.family.GetGroupNotifResponse;
import com.thoughtworks.ezlink.models.family.GetInviteResponse;
import com.thoughtworks.ezlink.models.family.WithdrawInvitationResponse;
import com.thoughtworks.ezlink.models.homeBanner.HomeBannerData;
import com.thoughtworks.ezlink.models.payment.AlipayTrialCheckResponse;
import com.thoughtworks.ezlink.models.payment.EZPayEntity;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.models.topup.TopUpRebateResponse;
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.response.WalletApplyPaymentResultResponse;
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.response.WalletPayInfoResp;
import com.thoughtworks.ezlink.workflows.main.msgcenter.model.InboxUnreadResponse;
import com.thoughtworks.ezlink.workflows.main.msgcenter.model.NotificationMsg;
import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.base.optional.Optional;
import com.thoughtworks.ezlink.data.source.local.LocalDataSource;
import com.thoughtworks.ezlink.data.source.local.LocalUserProfileDataSource;
import com.thoughtworks.ezlink.data.source.local.room.EWalletDao_Impl;
import com.thoughtworks.ezlink.data.source.local.room.RoomTopUpRecord;
import com.thoughtworks.ezlink.data.source.local.room.TopUpRecordDao;
import com.thoughtworks.ezlink.data.source.local.room.TopUpRecordDao_Impl;
import com.thoughtworks.ezlink.data.source.remote.RemoteCardFetcher;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSource;
import com.thoughtworks.ezlink.data.source.remote.RemoteListMapper;
import com.thoughtworks.ezlink.models.ApplyEZReloadRequest;
import com.thoughtworks.ezlink.models.EmailTfaRequest;
import com.thoughtworks.ezlink.models.FeedbackRequest;
import com.thoughtworks.ezlink.models.FwdActiveRequest;
import com.thoughtworks.ezlink.models.FwdActiveRequestV2;
import com.thoughtworks.ezlink.models.RydeEstimateRequest;
import com.thoughtworks.ezlink.models.SearchCardsRequest;
import com.thoughtworks.ezlink.models.TroubleshootingData;
import com.thoughtworks.ezlink.models.abt.AbtTransactionsRequest;
import com.thoughtworks.ezlink.models.abt.AbtTransactionsRequestV2;
import com.thoughtworks.ezlink.models.atu.AtuActivateRequest;
import com.thoughtworks.ezlink.models.atu.AtuSOFRequest;
import com.thoughtworks.ezlink.models.authentication.AuthorizeRequest;
import com.thoughtworks.ezlink.models.authentication.BiometricPwdRequest;
import com.thoughtworks.ezlink.models.authentication.ChangeEmailRequest;
import com.thoughtworks.ezlink.models.authentication.ChangeMobileRequest;
import com.thoughtworks.ezlink.models.authentication.ChangePasswordRequest;
import com.thoughtworks.ezlink.models.authentication.ChangePinRequest;
import com.thoughtworks.ezlink.models.authentication.EmailOtpRequest;
import com.thoughtworks.ezlink.models.authentication.EmailVerificationRequest;
import com.thoughtworks.ezlink.models.authentication.MobileOtpRequest;
import com.thoughtworks.ezlink.models.authentication.MobileVerificationRequest;
import com.thoughtworks.ezlink.models.authentication.OtpVerifyRequest;
import com.thoughtworks.ezlink.models.authentication.RegistrationAvailabilityRequest;
import com.thoughtworks.ezlink.models.authentication.ResetPasswordNricRequest;
import com.thoughtworks.ezlink.models.authentication.ResetPasswordRequest;
import com.thoughtworks.ezlink.models.authentication.SendOtpNricRequest;
import com.thoughtworks.ezlink.models.authentication.SignupRequest;
import com.thoughtworks.ezlink.models.authentication.SignupUserRequest;
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest;
import com.thoughtworks.ezlink.models.authentication.TfaRequest;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.models.authentication.UserValidateEntity;
import com.thoughtworks.ezlink.models.authentication.VerifyIdentityRequest;
import com.thoughtworks.ezlink.models.card.BankEligibilityRequest;
import com.thoughtworks.ezlink.models.card.BlockCardRequest;
import com.thoughtworks.ezlink.models.card.Can;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.models.card.ExpressCardEntity;
import com.thoughtworks.ezlink.models.card.NamingCardRequest;
import com.thoughtworks.ezlink.models.card.RemoveCardRequest;
import com.thoughtworks.ezlink.models.card.UserConsentRequest;
import com.thoughtworks.ezlink.models.ewallet.EWalletResetPinRequest;
import com.thoughtworks.ezlink.models.ewallet.EWalletSetupRequest;
import com.thoughtworks.ezlink.models.ewallet.EWalletTopUpRequest;
import com.thoughtworks.ezlink.models.ewallet.EWalletTransactionsRequest;
import com.thoughtworks.ezlink.models.family.AcceptRejectInvitationRequest;
import com.thoughtworks.ezlink.models.family.AddFamilyMemberRequest;
import com.thoughtworks.ezlink.models.family.AddMemberCardRequest;
import com.thoughtworks.ezlink.models.family.MemberReadNotifRequest;
import com.thoughtworks.ezlink.models.family.UpdateDisplayNameRequest;
import com.thoughtworks.ezlink.models.kyc.CbtKycInfoStorageRequest;
import com.thoughtworks.ezlink.models.notification.NotificationServiceRegisterRequest;
import com.thoughtworks.ezlink.models.notification.NotificationSettingsRequest;
import com.thoughtworks.ezlink.models.payment.EZPayRegisterRequest;
import com.thoughtworks.ezlink.models.payment.PayOrder;
import com.thoughtworks.ezlink.models.payment.PaylahCheckoutRequest;
import com.thoughtworks.ezlink.models.payment.PaylahEnqueryRequest;
import com.thoughtworks.ezlink.models.payment.PbaLockUnlockRequest;
import com.thoughtworks.ezlink.models.payment.PbaTokenizeRequest;
import com.thoughtworks.ezlink.models.reward.RedemptionCodeRequest;
import com.thoughtworks.ezlink.models.reward.RewardsMigration;
import com.thoughtworks.ezlink.models.reward.TryCampaignRewardRequest;
import com.thoughtworks.ezlink.models.reward.TryInstantRewardRequest;
import com.thoughtworks.ezlink.models.sof.AddSOFRequest;
import com.thoughtworks.ezlink.models.sof.AddSofStatusRequest;
import com.thoughtworks.ezlink.models.sof.PanFirstSixLastFourRequest;
import com.thoughtworks.ezlink.models.sof.PanMiddleRequest;
import com.thoughtworks.ezlink.models.sof.SOFFilter;
import com.thoughtworks.ezlink.models.sof.SOFId;
import com.thoughtworks.ezlink.models.sof.SOFUpdateRequest;
import com.thoughtworks.ezlink.models.topup.TopUpRebateRequest;
import com.thoughtworks.ezlink.models.topup.TopUpRecord;
import com.thoughtworks.ezlink.models.topup.TopUpRequest;
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.request.WalletApplyPaymentRequest;
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.request.WalletPayRequestInfo;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.AbtCardBlockingRequest;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_account.BlockWithBankAccountRequest;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.wallet_sof.TopUpWalletSofRequest;
import com.thoughtworks.ezlink.workflows.main.sof.dda.model.AddDdaAccountRequest;
import com.thoughtworks.ezlink.workflows.main.sof.dda.model.DdaAccountListRequest;
import com.thoughtworks.ezlink.workflows.register_v2.password.model.SignUpUserConsentV2Request;
import com.thoughtworks.ezlink.workflows.register_v2.password.model.SignUpUserV2Request;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.internal.operators.flowable.FlowableFlatMapMaybe;
import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.internal.operators.observable.ObservableFromPublisher;
import io.reactivex.internal.operators.single.SingleDefer;
import io.reactivex.internal.operators.single.SingleDoFinally;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;

/**
 * Each field is final and assigned once in the constructor. At runtime the class needs concrete
 * types: userProfileDataSource must be a UserProfileRepository, and localDataSource's
 * topUpRecordDao and eWalletDao must be TopUpRecordDao_Impl and EWalletDao_Impl. Otherwise the
 * casts in the preference and Room methods throw ClassCastException.
 */
class DataRepository implements DataSource {
    /**
     * Most methods call into this field. Its sofEvents and ezPayEvents subjects are also read
     * directly, so any value pushed onto them reaches getEZPayList, observeClientUpdates,
     * getCardRefreshSubject and getSOFChangeSubject subscribers.
     */
    @NonNull public final RemoteDataSource remoteDataSource;
    /**
     * Card, wallet and top-up store. Several methods read its DAO fields and call the generated
     * Room code directly instead of going through LocalDataSource methods.
     */
    @NonNull public final LocalDataSource localDataSource;
    /**
     * Supplies the client id through either getClientId() or buildUserEntity().clientId. The value
     * is captured into the returned chain when the method runs, so a chain built before the
     * account changes still carries the old id.
     */
    @NonNull public final AccountUtil accountUtil;
    /**
     * Used here only to reach its local store's Context, which opens the private 'user_profile'
     * and 'topup' SharedPreferences files.
     */
    @NonNull public final UserProfileDataSource userProfileDataSource;

    public DataRepository(
            @NonNull RemoteDataSource remoteDataSource,
            @NonNull LocalDataSource localDataSource,
            @NonNull AccountUtil accountUtil,
            @NonNull UserProfileDataSource userProfileDataSource) {
        this.remoteDataSource = remoteDataSource;
        this.localDataSource = localDataSource;
        this.accountUtil = accountUtil;
        this.userProfileDataSource = userProfileDataSource;
    }

    /**
     * Sends consentIndex as the argument of remoteDataSource.updateEzPay, which is also the call
     * updateEZPay makes with a vehicle number, so both share one remote path.
     */
    @Override
    public final SingleDoOnSuccess loadRemoteRecord(String consentIndex) {
        return remoteDataSource.updateEzPay(consentIndex);
    }

    @Override
    public final Single verifyBiometricPassword(BiometricPwdRequest biometricPwdRequest) {
        return remoteDataSource.pwdValidate(biometricPwdRequest);
    }

    /**
     * Same remote call as getAbtAtuStatus, which passes its card id where this passes type.
     */
    @Override
    public final Single fetchAccountSummary(String type) {
        return remoteDataSource.getABTStatus(type);
    }

    /**
     * The client id is read now, not on subscription. RepositoryActionConsumer with index 4 runs
     * only after removeCard succeeds, and it receives the response before the subscriber does. If
     * it throws, the subscriber gets an error instead. A failed remote call skips it.
     * removeCard(RemoveCardRequest) returns this same chain.
     */
    @Override
    public final SingleDoOnSuccess removeCardAndCache(RemoveCardRequest removeCardRequest) {
        String cid = accountUtil.buildUserEntity().clientId;
        Single single = remoteDataSource.removeCard(cid, removeCardRequest);
        RepositoryActionConsumer consumer = new RepositoryActionConsumer(this, removeCardRequest, 4);
        return new SingleDoOnSuccess<>(single, consumer);
    }

    /**
     * Reads the client id through getClientId() at call time. fetchUserCards, fetchLatestTopUp,
     * fetchInboxUnread and fetchLatestNotifications capture it the same way.
     */
    @Override
    public final Single updateAccountFlag(Boolean accountFlag) {
        String cid = accountUtil.getClientId();
        return remoteDataSource.markNotificationStatusAsRead(cid, accountFlag);
    }

    @Override
    public final Single requestTopUpRebate(TopUpRebateRequest topUpRebateRequest) {
        return remoteDataSource.topUpReward(topUpRebateRequest);
    }

    /**
     * Same remote call as getAppStatus.
     */
    @Override
    public final Single fetchCurrentSession() {
        return remoteDataSource.getAppStatus();
    }

    @Override
    public final Single fetchPendingStatus() {
        return remoteDataSource.revokeAlipayToken();
    }

    @Override
    public final SingleMap fetchRydeEstimate(RydeEstimateRequest request) {
        return remoteDataSource.getPrices(request);
    }

    @Override
    public final Single queryDetails(String can, String ewalletId) {
        return remoteDataSource.getCbtKycInfo(can, ewalletId);
    }

    /**
     * getStartDate and getEndDate must both be non-null, since isEmpty is called on each. The
     * returned Single always ends in the remote call. With both dates empty, the card detail and
     * cache are refreshed first, and a failed refresh does not stop the remote call.
     */
    @Override
    public final Single fetchAbtTransactionsV2(String can, AbtTransactionsRequestV2 request) {
        // Both dates empty selects the refresh path. For example, start "" and end "" refresh
        // first, while start "" with any non-empty end goes straight to the remote call.
        if (request.getStartDate().isEmpty() && request.getEndDate().isEmpty()) {
            // ignoreElement drops the card detail value, and onErrorComplete turns a refresh error
            // into plain completion. andThen subscribes to the transactions call only after that
            // completion, so the refresh and the fetch run one after the other. The refresh uses
            // the fixed filter "ABT" and passes true for clearHistoryCache.
            return fetchAccountOrCache(can, "ABT", true).ignoreElement().onErrorComplete()
                    .andThen(remoteDataSource.getAbtTransactionsV2(can, request));
        }
        return remoteDataSource.getAbtTransactionsV2(can, request);
    }

    /**
     * DataRepositoryAction acts in this class as zip combiner, map function and success consumer,
     * chosen by its integer argument. The same number appears in different roles, for example 0
     * here and 0 in groupList's map. zip subscribes both sides and fails if either fails. The
     * local side takes only the first observeLocalChanges value, or an empty list if that stream
     * completes with none. refreshCards returns this chain.
     */
    @Override
    public final Single syncCardList() {
        return Single.zip(remoteDataSource.getCards(), localDataSource.observeLocalChanges().first(new ArrayList<>()),
                new DataRepositoryAction(this, 0));
    }

    @Override
    public final Single fetchKycStatusList() {
        return remoteDataSource.getMaintenanceReminders();
    }

    /**
     * Runs synchronously on the calling thread. It selects every row whose can column equals the
     * argument, copies each into a RoomTopUpRecord, then deletes them in one DAO call.
     * assertNotSuspendingTransaction throws if called from inside a Room suspending transaction.
     */
    @Override
    public final void deleteTopUpRecord(String can) {
        TopUpRecordDao_Impl dao = (TopUpRecordDao_Impl) localDataSource.topUpRecordDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM top_up_record WHERE can = ?", 1);
        // A null can binds SQL NULL, and "can = NULL" is never true in SQL, so a null argument
        // selects and deletes nothing.
        if (can == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, can);
        }
        RoomDatabase db = dao.db;
        db.assertNotSuspendingTransaction();
        // The false argument asks DBUtil not to copy the cursor, and the null argument means no
        // cancellation signal.
        Cursor cursor = DBUtil.query(db, query, false, null);
        ArrayList list;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column. A table
            // lacking any of these six columns therefore fails before a row is read, and the
            // finally block still runs.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int canIndex = CursorUtil.getColumnIndexOrThrow(cursor, "can");
            int ewalletIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ewallet_id");
            int topUpTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "top_up_type");
            int sourceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_type");
            int authorisedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authorised");
            // The list is sized from the row count, so it does not need to grow while rows are
            // read.
            list = new ArrayList<>(cursor.getCount());
            while (true) {
                boolean moveToNext = cursor.moveToNext();
                // authorised is reset to false at the top of every pass, so a true value from one
                // row never carries over to the next.
                boolean authorised = false;
                if (!moveToNext) {
                    break;
                }
                RoomTopUpRecord record = new RoomTopUpRecord();
                // Each text column is checked with isNull, so SQL NULL becomes a null field on the
                // record.
                if (cursor.isNull(idIndex)) {
                    record.id = null;
                } else {
                    record.id = cursor.getString(idIndex);
                }
                if (cursor.isNull(canIndex)) {
                    record.can = null;
                } else {
                    record.can = cursor.getString(canIndex);
                }
                if (cursor.isNull(ewalletIdIndex)) {
                    record.ewalletId = null;
                } else {
                    record.ewalletId = cursor.getString(ewalletIdIndex);
                }
                if (cursor.isNull(topUpTypeIndex)) {
                    record.topUpType = null;
                } else {
                    record.topUpType = cursor.getString(topUpTypeIndex);
                }
                if (cursor.isNull(sourceTypeIndex)) {
                    record.sourceType = null;
                } else {
                    record.sourceType = cursor.getString(sourceTypeIndex);
                }
                // The flag is stored as an integer: 1, or any other non-zero value, reads as true,
                // and 0 reads as false.
                if (cursor.getInt(authorisedIndex) != 0) {
                    authorised = true;
                }
                record.authorised = authorised;
                list.add(record);
            }
        } finally {
            // The cursor is closed and query.release() is called in the finally block, so both happen
            // even when reading a row throws. The list is used only after that.
            cursor.close();
            query.release();
        }
        // every record of the card is removed
        if (!list.isEmpty()) {
            // Passing a zero-length array lets toArray allocate one of the right size. The empty
            // check avoids calling the DAO when no row matched.
            dao.delete((RoomTopUpRecord[]) list.toArray(new RoomTopUpRecord[0]));
        }
    }

    @Override
    public final Single searchCards(SearchCardsRequest request) {
        return remoteDataSource.searchCards(request);
    }

    @Override
    public final Single fetchRegistrationStatus() {
        return remoteDataSource.getEzlServicesInfo();
    }

    @Override
    public final Single fetchRemoteStatus() {
        return remoteDataSource.authorizeAlipay();
    }

    /**
     * Unlike fetchAbtTransactionsV2, this never refreshes the stored card. getMemberCardTxnHistory
     * makes the same remote call.
     */
    @Override
    public final Single queryAbtTransactionsV2(String can, AbtTransactionsRequestV2 request) {
        return remoteDataSource.getMemberCardTransactionHistory(can, request);
    }

    /**
     * Takes the first local card list, or an empty list if the stream completes with none. That
     * list is mapped by a DataRepositoryAction built from the filter string with index 5, not from
     * this repository.
     */
    @Override
    public final SingleMap observeTopUpRecordsMapped(String filter) {
        Single single = localDataSource.getCards().first(new ArrayList<>());
        DataRepositoryAction action = new DataRepositoryAction(filter, 5);
        return new SingleMap<>(single, action);
    }

    @Override
    public final Single updateUserConsent(UserConsentRequest request) {
        return remoteDataSource.updateUserConsent(request);
    }

    /**
     * With syncCard true, the remote transactions are zipped with the first stored card for can
     * and combined by DataRepositoryAction index 4. If the card stream completes empty,
     * firstOrError fails the whole Single with NoSuchElementException even though the remote call
     * succeeded. With false, only the remote call runs. getAbtTransactions delegates here.
     */
    @Override
    public final Single fetchAbtTransactions(String can, AbtTransactionsRequest request, boolean syncCard) {
        RemoteDataSource remote = remoteDataSource;
        if (syncCard) {
            return Single.zip(remote.getAbtTransactions(can, request), localDataSource.observeCard(can).firstOrError(),
                    new DataRepositoryAction(this, 4));
        }
        return remote.getAbtTransactions(can, request);
    }

    /**
     * Same remote call as getGroupNotif.
     */
    @Override
    public final Single fetchRemoteData() {
        return remoteDataSource.getGroupNotifications();
    }

    /**
     * Same remote call as validateUser.
     */
    @Override
    public final Single userValidation(UserValidateEntity userValidateEntity) {
        return remoteDataSource.validateUser(userValidateEntity);
    }

    /**
     * A non-empty stored 'family_group_ids' set is emitted with no network call. An absent key
     * returns the empty default, as does an empty stored set, and either falls back to
     * groupList(), whose already-mapped result is mapped again by DataRepositoryAction index 4.
     * For example, two stored ids are emitted as is, while none trigger the remote group list.
     */
    @Override
    public final Single fetchFamilyGroupIds() {
        LocalUserProfileDataSource localUserProfile = ((UserProfileRepository) userProfileDataSource).localDataSource;
        Set<String> emptySet = Collections.emptySet();
        Set<String> familyGroupIds = localUserProfile.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE)
                .getStringSet("family_group_ids", emptySet);
        if (familyGroupIds.size() > 0) {
            return Single.just(familyGroupIds);
        }
        SingleMap groups = groupList();
        DataRepositoryAction action = new DataRepositoryAction(this, 4);
        return new SingleMap<>(groups, action);
    }

    /**
     * Only can and sofId are copied from the apply request, so no other field of
     * ApplyEZReloadRequest reaches the eligibility check. checkEligibility and
     * checkEligibilityResponse both return this method's result.
     */
    @Override
    public final Single checkEZReloadEligibility(ApplyEZReloadRequest applyEZReloadRequest) {
        BankEligibilityRequest bankEligibilityRequest = new BankEligibilityRequest();
        bankEligibilityRequest.setCan(applyEZReloadRequest.can);
        bankEligibilityRequest.setSofId(applyEZReloadRequest.sofId);
        return remoteDataSource.checkEligibility(bankEligibilityRequest);
    }

    /**
     * The getEWallet response is mapped by DataRepositoryAction index 1. A remote error reaches
     * the subscriber without the map running.
     */
    @Override
    public final SingleMap fetchAccountBalance(String can) {
        Single single = remoteDataSource.getEWallet(can);
        DataRepositoryAction action = new DataRepositoryAction(this, 1);
        return new SingleMap<>(single, action);
    }

    /**
     * Returns the sofEvents field itself, so a value pushed onto it reaches every subscriber,
     * observeClientUpdates included. getSOFChangeSubject returns the same subject.
     */
    @Override
    public final BehaviorSubject getCardRefreshSubject() {
        return remoteDataSource.sofEvents;
    }

    /**
     * Same remote call as fetchLatestNotifications. Both capture the client id when called.
     */
    @Override
    public final Single fetchUserCards() {
        String cid = accountUtil.getClientId();
        return remoteDataSource.fetchLatestNotifications(cid);
    }

    @Override
    public final Single abtBlockingNominateToAbtCard(AbtCardBlockingRequest abtCardBlockingRequest) {
        return remoteDataSource.abtBlockingNominateToAbtCard(abtCardBlockingRequest);
    }

    @Override
    public final Single acceptRejectInvitation(AcceptRejectInvitationRequest request) {
        return remoteDataSource.acceptRejectInvitation(request);
    }

    @Override
    public final Single addDdaAccount(AddDdaAccountRequest addDdaAccountRequest) {
        return remoteDataSource.addDdaAccount(addDdaAccountRequest);
    }

    @Override
    public final Single addFamilyMembers(AddFamilyMemberRequest request) {
        return remoteDataSource.addFamilyMembers(request);
    }

    @Override
    public final Single addRemoveMemberCard(AddMemberCardRequest request) {
        return remoteDataSource.addRemoveMemberCard(request);
    }

    @Override
    public final Single addSOF2(AddSOFRequest addSOFRequest) {
        return remoteDataSource.addSOF2(addSOFRequest);
    }

    @Override
    public final SingleDoOnSuccess addSofStatus(AddSofStatusRequest addSofStatusRequest) {
        return remoteDataSource.addSofStatus(addSofStatusRequest);
    }

    @Override
    public final Single address(String postalCode) {
        return remoteDataSource.address(postalCode);
    }

    @Override
    public final Single applyAbtAtuUpdate(ApplyEZReloadRequest applyEZReloadRequest) {
        return remoteDataSource.applyAbtAtuUpdate(applyEZReloadRequest);
    }

    @Override
    public final Single applyAbtAtuWithDda(ApplyEZReloadRequest applyEZReloadRequest) {
        return remoteDataSource.applyAbtAtuWithDda(applyEZReloadRequest);
    }

    @Override
    public final Single applyEZReloadWithoutKyc(ApplyEZReloadRequest applyEZReloadRequest) {
        return remoteDataSource.applyEZReloadWithoutKyc(applyEZReloadRequest);
    }

    @Override
    public final Single atu(String iccId) {
        return remoteDataSource.getAtu(iccId);
    }

    @Override
    public final Single atuActivate(AtuActivateRequest atuActivateRequest) {
        return remoteDataSource.atuActivate(atuActivateRequest);
    }

    @Override
    public final Single atuSOF2(AtuSOFRequest atuSOFRequest) {
        return remoteDataSource.atuSOF2(atuSOFRequest);
    }

    @Override
    public final Single authorize(AuthorizeRequest authorizeRequest) {
        return remoteDataSource.authorize(authorizeRequest);
    }

    /**
     * UsernameSaveConsumer with index 1 sees a successful response before the subscriber does.
     * login uses the same class with index 0, and a failed call reaches neither.
     */
    @Override
    public final SingleDoOnSuccess authorizeTfa(TfaAuthorizeRequest tfaAuthorizeRequest) {
        Single single = remoteDataSource.authorizeTfa(tfaAuthorizeRequest);
        UsernameSaveConsumer action = new UsernameSaveConsumer(this, tfaAuthorizeRequest, 1);
        return new SingleDoOnSuccess<>(single, action);
    }

    /**
     * SingleDefer calls a fresh ClearLocalDataCallable on each subscription. Nothing is cleared
     * until subscribe, and a second subscription clears again.
     */
    @Override
    public final SingleDefer clearLocalData() {
        ClearLocalDataCallable callable = new ClearLocalDataCallable(this);
        return new SingleDefer<>(callable);
    }

    /**
     * Wraps the id in SOFId, as deleteSof and confirmSofId also do before their remote calls.
     */
    @Override
    public final SingleDoOnSuccess postSofId(String sofId) {
        SOFId id = new SOFId(sofId);
        return remoteDataSource.setPrimaryBySofId(id);
    }

    @Override
    public final Single block(BlockCardRequest blockCardRequest) {
        return remoteDataSource.block(blockCardRequest);
    }

    @Override
    public final Single blockAbtWithBankAccount(BlockWithBankAccountRequest blockWithBankAccountRequest) {
        return remoteDataSource.blockAbtWithBankAccount(blockWithBankAccountRequest);
    }

    /**
     * Calls getCardDetail with clearHistoryCache true, without the stored-card zip that
     * fetchAccountOrCache adds.
     */
    @Override
    public final Single fetchAccount(String can, String filter) {
        return remoteDataSource.getCardDetail(can, filter, true);
    }

    /**
     * Same remote call as checkAlipayTrial.
     */
    @Override
    public final Single validateAddSOFQuota() {
        return remoteDataSource.checkTrialUser();
    }

    /**
     * On success, RepositoryActionConsumer index 6 receives the response together with the
     * request. changeMobile, namingCard, submitTfa, forwardActivate and removeCardAndCache use the
     * same class with indices 0, 1, 2, 5 and 4. refreshLocalCard uses index 3 with a can instead
     * of a request.
     */
    @Override
    public final SingleDoOnSuccess changeEmail(ChangeEmailRequest changeEmailRequest) {
        Single single = remoteDataSource.changeEmail(changeEmailRequest);
        RepositoryActionConsumer consumer = new RepositoryActionConsumer(this, changeEmailRequest, 6);
        return new SingleDoOnSuccess<>(single, consumer);
    }

    @Override
    public final SingleDoOnSuccess changeMobile(ChangeMobileRequest request) {
        Single single = remoteDataSource.changeMobile(request);
        RepositoryActionConsumer consumer = new RepositoryActionConsumer(this, request, 0);
        return new SingleDoOnSuccess<>(single, consumer);
    }

    @Override
    public final Single changePassword(ChangePasswordRequest request) {
        return remoteDataSource.changePassword(request);
    }

    @Override
    public final Single changePin(ChangePinRequest changePinRequest) {
        return remoteDataSource.changePin(changePinRequest);
    }

    @Override
    public final Single checkAbtBlockEligibility(String request) {
        return remoteDataSource.checkAbtBlockEligibility(request);
    }

    @Override
    public final Single checkAccount(String request) {
        return remoteDataSource.checkAccount(request);
    }

    @Override
    public final Single checkAddSOF() {
        return remoteDataSource.checkAddSOF();
    }

    @Override
    public final Single checkDdaLimitation() {
        return remoteDataSource.checkDdaLimitation();
    }

    @Override
    public final Single checkWalletClosed() {
        return remoteDataSource.checkWalletClosed();
    }

    @Override
    public final Single config() {
        return remoteDataSource.getFamilyFeatureConfig();
    }

    @Override
    public final Single createGroup(MultipartBody.Part file, String title, String description, Integer maxMembers) {
        return remoteDataSource.createGroup(file, title, description, maxMembers);
    }

    /**
     * Same remote call as sendOtpNric.
     */
    @Override
    public final Single sendNricOtp(SendOtpNricRequest sendOtpNricRequest) {
        return remoteDataSource.sendOtpNric(sendOtpNricRequest);
    }

    /**
     * Same remote call as triggerWalletApplyPayment.
     */
    @Override
    public final Single applyWalletPayment(WalletApplyPaymentRequest walletApplyPaymentRequest) {
        return remoteDataSource.triggerPayment(walletApplyPaymentRequest);
    }

    @Override
    public final Single deleteGroup(String groupId) {
        return remoteDataSource.deleteGroup(groupId);
    }

    /**
     * Passes false for clearHistoryCache. getSOFList, getSOFListWithFilter, getSofEntities and
     * getSofs all go through here.
     */
    @Override
    public final Single fetchSofList(SOFFilter sofFilter) {
        return fetchSofsWithFilter(sofFilter, false);
    }

    /**
     * Runs synchronously. An id that findById does not find does nothing. Only the authorised flag
     * changes on the loaded record, and the whole row is written back through updateAdapter inside
     * a transaction, so a failed write is rolled back by endTransaction.
     */
    @Override
    public final void markTopUpRecordAuthorised(String id) {
        TopUpRecordDao_Impl dao = (TopUpRecordDao_Impl) localDataSource.topUpRecordDao;
        RoomTopUpRecord record = dao.findById(id);
        if (record != null) {
            record.authorised = true;
            RoomTopUpRecord[] records = {record};
            RoomDatabase db = dao.db;
            db.assertNotSuspendingTransaction();
            db.beginTransaction();
            try {
                dao.updateAdapter.handleMultiple(records);
                // Reached only when handleMultiple did not throw. db.endTransaction in the finally block runs on both paths.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * The profile response is mapped by DataRepositoryAction index 3. getEWalletTransactions uses
     * index 3 as a zip combiner, so the index alone does not identify the step.
     */
    @Override
    public final SingleMap editProfile(UserEntity userEntity) {
        Single single = remoteDataSource.editProfile(userEntity);
        DataRepositoryAction action = new DataRepositoryAction(this, 3);
        return new SingleMap<>(single, action);
    }

    /**
     * DataRepositoryAction index 2 runs here as a success side effect, so the subscriber gets the
     * remote response unchanged. getEWalletInfo uses index 2 as a map instead.
     */
    @Override
    public final SingleDoOnSuccess enableEWallet(EWalletSetupRequest request) {
        Single single = remoteDataSource.enableEWallet(request);
        DataRepositoryAction action = new DataRepositoryAction(this, 2);
        return new SingleDoOnSuccess<>(single, action);
    }

    @Override
    public final Single ewalletResetPin(EWalletResetPinRequest eWalletResetPinRequest) {
        return remoteDataSource.ewalletResetPin(eWalletResetPinRequest);
    }

    /**
     * Same remote call as fetchWalletPayInfo.
     */
    @Override
    public final Single payWithWallet(WalletPayRequestInfo walletPayRequestInfo) {
        return remoteDataSource.fetchWalletPayInfo(walletPayRequestInfo);
    }

    @Override
    public final Single tokenizePba(PbaTokenizeRequest tokenizeRequest) {
        return remoteDataSource.tokenizePbaCard(tokenizeRequest);
    }

    @Override
    public final Single fetchDdaAccountList(DdaAccountListRequest ddaAccountListRequest) {
        return remoteDataSource.fetchDdaAccountList(ddaAccountListRequest);
    }

    @Override
    public final Single fetchInboxCashBonusPopUpData(String inboxId) {
        return remoteDataSource.fetchInboxCashBonusPopUpData(inboxId);
    }

    @Override
    public final Single fetchInboxMarketingNotificationPopUpData(String inboxId) {
        return remoteDataSource.fetchInboxMarketingPopUpData(inboxId);
    }

    @Override
    public final Single fetchStripeErrorMsg(String code) {
        return remoteDataSource.fetchStripeErrorMessage(code);
    }

    @Override
    public final Single fetchSupportedBlockNominateBank() {
        return remoteDataSource.fetchSupportedBlockNominateBank();
    }

    /**
     * The client id is captured now. Each sofEvents value is flatMapped through RemoteCardFetcher,
     * so inner results are merged and can arrive out of emission order. Because sofEvents is a
     * BehaviorSubject, a subscriber immediately receives its current value if there is one.
     */
    @Override
    public final Observable observeClientUpdates() {
        String cid = accountUtil.buildUserEntity().clientId;
        RemoteDataSource remote = remoteDataSource;
        return remote.sofEvents.flatMap(new RemoteCardFetcher(0, remote, cid));
    }

    @Override
    public final Single uploadDocument(MultipartBody.Part file) {
        return remoteDataSource.uploadPor(file);
    }

    @Override
    public final Single getATUStatus(String uuid) {
        return remoteDataSource.getATUStatus(uuid);
    }

    @Override
    public final Single getAbtAtuInfo(String can) {
        return remoteDataSource.getAbtAtuInfo(can);
    }

    @Override
    public final Single getCCAtuInfoResponse(String cid) {
        return remoteDataSource.getCcAtuInfo(cid);
    }

    @Override
    public final Single getCardStatus(String cid) {
        return remoteDataSource.getCardStatus(cid);
    }

    @Override
    public final Single getCardStatusV2(String cid) {
        return remoteDataSource.getCardStatusV2(cid);
    }

    /**
     * Same stored-card stream as observeCards.
     */
    @Override
    public final Observable getCards() {
        return localDataSource.getCards();
    }

    @Override
    public final Single getConcessionCardATUStatus(String cid) {
        return remoteDataSource.getConcessionCardAtuStatus(cid);
    }

    @Override
    public final Single getDeferredRefundStatus(String can) {
        return remoteDataSource.getDeferredRefundStatus(can);
    }

    /**
     * Room rows are mapped by LocalDataMapper index 2 and exposed as an Observable.
     * ObservableFromPublisher requests without a bound, so every row update is delivered.
     */
    @Override
    public final ObservableFromPublisher getEWallet(String eWalletId) {
        LocalDataSource local = localDataSource;
        Flowable rows = ((EWalletDao_Impl) local.eWalletDao).getWalletById(eWalletId);
        com.alipay.iap.android.loglite.local.LocalDataMapper mapper = new com.alipay.iap.android.loglite.local.LocalDataMapper(local, 2);
        FlowableMap map = new FlowableMap<>(rows, mapper);
        return new ObservableFromPublisher<>(map);
    }

    @Override
    public final SingleMap getEWalletInfo() {
        Single single = remoteDataSource.getEWalletInfo();
        DataRepositoryAction action = new DataRepositoryAction(this, 2);
        return new SingleMap<>(single, action);
    }

    /**
     * Builds the same stored-wallet stream as getEWallet and zips its first value with the remote
     * transactions, combined by DataRepositoryAction index 3. If the wallet stream completes
     * empty, the Single fails with NoSuchElementException even when the transactions arrived.
     */
    @Override
    public final Single getEWalletTransactions(String eWalletId, EWalletTransactionsRequest eWalletTransactionsRequest) {
        Single remoteSingle = remoteDataSource.getEWalletTransactions(eWalletId, eWalletTransactionsRequest);
        LocalDataSource local = localDataSource;
        Flowable rows = ((EWalletDao_Impl) local.eWalletDao).getWalletById(eWalletId);
        com.alipay.iap.android.loglite.local.LocalDataMapper mapper = new com.alipay.iap.android.loglite.local.LocalDataMapper(local, 2);
        FlowableMap map = new FlowableMap<>(rows, mapper);
        return Single.zip(remoteSingle, new ObservableFromPublisher<>(map).firstOrError(), new DataRepositoryAction(this, 3));
    }

    /**
     * Same remote call as fetchEZPayDetails.
     */
    @Override
    public final SingleDoOnSuccess getEZPay(String sofId) {
        return remoteDataSource.getEzPay(sofId);
    }

    /**
     * Each emission of ezPayRefreshSubject starts a fetch through the mapper. The IO-thread
     * transformer and the List converter are built once here and reused for every emission. A BehaviorSubject replays its
     * latest value, so a new subscriber can trigger a fetch at once.
     */
    @Override
    public final Observable getEZPayList() {
        RemoteDataSource remote = remoteDataSource;
        com.alipay.iap.android.loglite.l3.b ioTransformer = remote.ioThreadTransformer();
        com.alipay.iap.android.loglite.l3.b listConverter = RemoteDataSource.converterFor(List.class);
        RemoteListMapper mapper = new RemoteListMapper(0, remote, ioTransformer, listConverter);
        // flatMap merges inner fetches, so two events close together can run two requests at once,
        // and their results arrive in completion order.
        return remote.ezPayEvents.flatMap(mapper);
    }

    @Override
    public final Single getEZPayTransactions(String sofId) {
        return remoteDataSource.getEzPayTransactions(sofId);
    }

    @Override
    public final SingleMap getFrontedFeatureToggles() {
        return remoteDataSource.getFrontendFeatureToggles();
    }

    @Override
    public final Single getKycAuthorize() {
        return remoteDataSource.getKycAuthorize();
    }

    @Override
    public final Single getKycStatus() {
        return remoteDataSource.getKycStatus();
    }

    @Override
    public final Single getMemberCards(String groupId, int memberIndex) {
        return remoteDataSource.getMemberCards(groupId, memberIndex);
    }

    @Override
    public final Single getMemberTransitConsent(int memberIndex) {
        return remoteDataSource.getMemberTransitConsent(memberIndex);
    }

    @Override
    public final Single getNotificationSettings(String id) {
        return remoteDataSource.getNotificationSettings(id);
    }

    @Override
    public final Single getPartnerCampaign(String id) {
        return remoteDataSource.getPartnerCampaign(id);
    }

    @Override
    public final Single getPartnerCampaignList() {
        return remoteDataSource.getPartnerCampaignList();
    }

    @Override
    public final Single getPay(String customerId) {
        return remoteDataSource.getPay(customerId);
    }

    @Override
    public final Single getPbaDetails(String paymentMethod) {
        return remoteDataSource.getPbaDetails(paymentMethod);
    }

    @Override
    public final Single getProfile() {
        return remoteDataSource.getProfile();
    }

    @Override
    public final Single getStripePaymentIntentStatus(String id) {
        return remoteDataSource.getStripePaymentIntentStatus(id);
    }

    @Override
    public final Single getSunSetMessage() {
        return remoteDataSource.getSunSetMessage();
    }

    /**
     * The ewalletId string is also the key passed to observeCard, so the stored-card side emits
     * only if a card is stored under that value. DataRepositoryAction index 5 combines the two
     * results.
     */
    @Override
    public final Single getSyncStatus(String ewalletId) {
        return Single.zip(remoteDataSource.getSyncStatus(ewalletId), localDataSource.observeCard(ewalletId).firstOrError(),
                new DataRepositoryAction(this, 5));
    }

    @Override
    public final Single getTavDetails(String tav) {
        return remoteDataSource.getTavDetails(tav);
    }

    @Override
    public final Single getTopUpRebateStatus() {
        return remoteDataSource.getTopUpRebateStatus();
    }

    /**
     * The fee response passes through TopUpFeesSortFunction before the subscriber sees it. A
     * remote error skips that function.
     */
    @Override
    public final SingleMap getTopupFees(String can) {
        Single single = remoteDataSource.getTopupFees(can);
        com.alipay.iap.android.loglite.j3.TopUpFeesSortFunction mapper = new com.alipay.iap.android.loglite.j3.TopUpFeesSortFunction();
        return new SingleMap<>(single, mapper);
    }

    @Override
    public final Single getUserConsent() {
        return remoteDataSource.getUserConsent();
    }

    /**
     * DataRepositoryAction index 0 maps the group list. fetchFamilyGroupIds maps this result a
     * second time with index 4.
     */
    @Override
    public final SingleMap groupList() {
        Single single = remoteDataSource.groupList();
        DataRepositoryAction action = new DataRepositoryAction(this, 0);
        return new SingleMap<>(single, action);
    }

    @Override
    public final Single resetPassword(ResetPasswordRequest request) {
        return remoteDataSource.resetPasswordCommit(request);
    }

    /**
     * Same remote call as getHomeBannersData.
     */
    @Override
    public final Single fetchPendingDdaList() {
        return remoteDataSource.getHomePageBanners();
    }

    @Override
    public final SingleDoOnSuccess deleteSof(String cardNumber) {
        SOFId sofId = new SOFId(cardNumber);
        return remoteDataSource.removeSofCard(sofId);
    }

    @Override
    public final Single verifyOtpPair(String otpId, String otpValue) {
        return remoteDataSource.checkMobileEmailUsed(otpId, otpValue);
    }

    /**
     * sofId is sent to isVehicleNumberExisted, the same call isVehicleNumberExisted(String) makes.
     */
    @Override
    public final Single isEZPaySOFValid(String sofId) {
        return remoteDataSource.isVehicleNumberExisted(sofId);
    }

    @Override
    public final Single isMobileNumberExisted(String value) {
        return remoteDataSource.isMobileNumberExisted(value);
    }

    @Override
    public final Single isNricExisted(String nric) {
        return remoteDataSource.isNricExisted(nric);
    }

    @Override
    public final Single isPinLocked() {
        return remoteDataSource.isPinLocked();
    }

    @Override
    public final Single isVehicleNumberExisted(String vehicleNo) {
        return remoteDataSource.isVehicleNumberExisted(vehicleNo);
    }

    /**
     * Single.just supplies a new Object to trigger the ChangeEventNotifier, which is built around
     * ezPayEvents with index 1. It runs only when the returned Single is subscribed, and again on
     * every further subscription.
     */
    @Override
    public final SingleDoOnSuccess refreshEZPayList() {
        RemoteDataSource remote = remoteDataSource;
        Single trigger = Single.just(new Object());
        BehaviorSubject subject = remote.ezPayEvents;
        com.alipay.iap.android.loglite.l3.ChangeEventNotifier consumer = new com.alipay.iap.android.loglite.l3.ChangeEventNotifier(subject, 1);
        return new SingleDoOnSuccess<>(trigger, consumer);
    }

    /**
     * customerId comes from buildUserEntity() at call time, not on subscription.
     */
    @Override
    public final Single fetchSofsWithFilter(SOFFilter sofFilter, boolean clearHistoryCache) {
        String customerId = accountUtil.buildUserEntity().clientId;
        return remoteDataSource.getSofList(customerId, sofFilter, clearHistoryCache);
    }

    /**
     * The first stored card for cardId is read, failing with NoSuchElementException if the stream
     * completes empty. It is handed, with the retry delay, the Optional of ids and the retry
     * count, to CardFieldUpdateConsumer, and the subscriber then receives that card.
     */
    @Override
    public final SingleDoOnSuccess fetchSofWithRetries(String cardId, Integer sofRetrieveRetryDelay,
            Optional hospitalNotListedCardIds, Integer sofRetrieveRetryCount) {
        Single single = localDataSource.observeCard(cardId).firstOrError();
        CardFieldUpdateConsumer consumer = new CardFieldUpdateConsumer(
                this, sofRetrieveRetryDelay, hospitalNotListedCardIds, sofRetrieveRetryCount);
        return new SingleDoOnSuccess<>(single, consumer);
    }

    @Override
    public final SingleDoOnSuccess confirmSofId(String sofId) {
        SOFId id = new SOFId(sofId);
        return remoteDataSource.getSofExpirationDate(id);
    }

    @Override
    public final SingleDoOnSuccess registerEZPay(EZPayRegisterRequest request) {
        return remoteDataSource.registerEzPay(request);
    }

    /**
     * Only rows returned by getAuthorisedByCan are mapped to TopUpRecord by LocalDataMapper index
     * 7. observeExpressCard and getExpressCard build on this stream.
     */
    @Override
    public final FlowableMap observeTopUpRecord(String can) {
        LocalDataSource local = localDataSource;
        Flowable rows = ((TopUpRecordDao_Impl) local.topUpRecordDao).getAuthorisedByCan(can);
        com.alipay.iap.android.loglite.local.LocalDataMapper mapper = new com.alipay.iap.android.loglite.local.LocalDataMapper(local, 7);
        return new FlowableMap<>(rows, mapper);
    }

    /**
     * Each record is paired with the requested can, not with the record's own can field, in a new
     * ExpressCardEntity.
     */
    @Override
    public final Observable<ExpressCardEntity> observeExpressCard(String can) {
        Flowable<TopUpRecord> records = observeTopUpRecord(can);
        return records.map(record -> new ExpressCardEntity(can, record)).toObservable();
    }

    /**
     * Takes only the first entity. If the stream completes with none, the Single fails with
     * NoSuchElementException, and if it never emits, the Single never completes.
     */
    @Override
    public final Single<ExpressCardEntity> getExpressCard(String can) {
        return observeExpressCard(can).firstOrError();
    }

    @Override
    public final Single lockPbaCard(PbaLockUnlockRequest request) {
        return remoteDataSource.lockPbaCard(request);
    }

    @Override
    public final SingleDoOnSuccess login(TfaAuthorizeRequest tfaAuthorizeRequest) {
        Single single = remoteDataSource.login(tfaAuthorizeRequest);
        UsernameSaveConsumer action = new UsernameSaveConsumer(this, tfaAuthorizeRequest, 0);
        return new SingleDoOnSuccess<>(single, action);
    }

    /**
     * doFinally runs clearLocalData after the logout call succeeds or fails, or after the
     * subscriber disposes. Local data is therefore cleared even when the server request fails,
     * once per subscription.
     */
    @Override
    public final SingleDoFinally logout() {
        Single single = remoteDataSource.logout();
        Action action = localDataSource::clearLocalData;
        return new SingleDoFinally<>(single, action);
    }

    /**
     * Single.just supplies a new Object only to trigger RepositoryActionConsumer index 3 with the
     * can on subscribe, and the subscriber receives that Object. removeLocalCard returns this
     * chain.
     */
    @Override
    public final SingleDoOnSuccess refreshLocalCard(String can) {
        Single trigger = Single.just(new Object());
        RepositoryActionConsumer consumer = new RepositoryActionConsumer(this, can, 3);
        return new SingleDoOnSuccess<>(trigger, consumer);
    }

    /**
     * zip subscribes both the remote card detail and the first stored card for can, and combines
     * them with DataRepositoryAction index 1. A stored-card stream that completes empty fails the
     * Single even when the remote call succeeded. fetchCardDetail, getCardDetail, getCard(String,
     * String, boolean) and fetchAbtTransactionsV2 all rely on this.
     */
    @Override
    public final Single fetchAccountOrCache(String can, String filter, boolean clearHistoryCache) {
        return Single.zip(remoteDataSource.getCardDetail(can, filter, clearHistoryCache),
                localDataSource.observeCard(can).firstOrError(), new DataRepositoryAction(this, 1));
    }

    @Override
    public final Single markNotificationsRead(int notificationId) {
        return remoteDataSource.markNotificationsRead(notificationId);
    }

    @Override
    public final Single markSyncStatusAsRead(String syncId) {
        return remoteDataSource.markSyncStatusAsRead(syncId);
    }

    @Override
    public final Single memberReadNotif(MemberReadNotifRequest request) {
        return remoteDataSource.memberReadNotif(request);
    }

    @Override
    public final Single migrateRewards(RewardsMigration migration) {
        return remoteDataSource.migrateRewards(migration);
    }

    /**
     * The id is wrapped in Single.just so the DAO lookup (TopUpRecordQuery, index 0) runs inside
     * map at subscription. LocalDataMapper index 5 then converts the result. findLocalTopUp has
     * the same shape with indices 1 and 6.
     */
    @Override
    public final SingleMap observeLocalTopUp(String id) {
        LocalDataSource local = localDataSource;
        Single idSingle = Single.just(id);
        TopUpRecordDao dao = local.topUpRecordDao;
        com.alipay.iap.android.loglite.local.TopUpRecordQuery query = new com.alipay.iap.android.loglite.local.TopUpRecordQuery(dao, 0);
        SingleMap map = new SingleMap<>(idSingle, query);
        com.alipay.iap.android.loglite.local.LocalDataMapper mapper = new com.alipay.iap.android.loglite.local.LocalDataMapper(local, 5);
        return new SingleMap<>(map, mapper);
    }

    /**
     * Returns the stored-card stream for can, the same stream observeCard, observeCardByCan,
     * getCard(String) and getCardInfo return.
     */
    @Override
    public final ObservableFromPublisher observeTopUpRecordsFlow(String can) {
        return localDataSource.observeCard(can);
    }

    @Override
    public final SingleDoOnSuccess namingCard(NamingCardRequest namingCardRequest) {
        Single single = remoteDataSource.namingCard(namingCardRequest);
        RepositoryActionConsumer consumer = new RepositoryActionConsumer(this, namingCardRequest, 1);
        return new SingleDoOnSuccess<>(single, consumer);
    }

    @Override
    public final Observable observeLocalChanges() {
        return localDataSource.observeLocalChanges();
    }

    /**
     * Runs synchronously, and an id with no row is a no-op. Unlike markTopUpRecordAuthorised, no
     * transaction is opened here, so the lookup and the delete are separate database operations.
     */
    @Override
    public final void removeTopUpRecord(String id) {
        TopUpRecordDao_Impl dao = (TopUpRecordDao_Impl) localDataSource.topUpRecordDao;
        RoomTopUpRecord record = dao.findById(id);
        if (record != null) {
            dao.delete(record);
        }
    }

    /**
     * getEWallets and getEwallets both return this method's result. Each call builds a new
     * publish, so two callers get two Room subscriptions.
     */
    @Override
    public final Observable observeEWallets() {
        LocalDataSource local = localDataSource;
        Flowable rows = ((EWalletDao_Impl) local.eWalletDao).getAllWallets();
        // One subscription, shared: take(1) passes its first value through, and the later values
        // are debounced. Example: later values at 0, 200 and 400 ms produce one emission at 900 ms,
        // because each value restarts the 500 ms window. (Subscribing twice lost a wallet stored
        // between the first query and the second subscription's own first value, which was skipped.)
        Observable<Object> observable = new ObservableFromPublisher<>(rows);
        // the first emission passes at once, later ones are debounced
        return observable.publish(shared -> shared.take(1L).concatWith(shared.debounce(500L, TimeUnit.MILLISECONDS)))
                .map(new com.alipay.iap.android.loglite.local.LocalDataMapper(local, 3));
    }

    /**
     * CardUpsertConsumer stores the card only when the returned Single is subscribed, so building
     * the Single alone stores nothing. saveLocalCard returns this chain.
     */
    @Override
    public final SingleDoOnSuccess saveCard(CardEntity card) {
        Single trigger = Single.just(new Object());
        CardUpsertConsumer consumer = new CardUpsertConsumer(this, card);
        return new SingleDoOnSuccess<>(trigger, consumer);
    }

    @Override
    public final Single payMerchant(PayOrder payOrder) {
        return remoteDataSource.payMerchant(payOrder);
    }

    @Override
    public final Single paylahCheckout(PaylahCheckoutRequest request) {
        return remoteDataSource.paylahCheckout(request);
    }

    @Override
    public final Single postAbtAtuTerminate(Can can) {
        return remoteDataSource.postAbtAtuTerminate(can);
    }

    @Override
    public final Single postCbtKycInfo(CbtKycInfoStorageRequest cbtKycInfoStorageRequest) {
        return remoteDataSource.postCbtKycInfo(cbtKycInfoStorageRequest);
    }

    @Override
    public final Single postRedemptionCode(RedemptionCodeRequest redemptionCodeRequest) {
        return remoteDataSource.postRedemptionCode(redemptionCodeRequest);
    }

    /**
     * The first stored card for can is given to CardEnabledConsumer with the flag, and the
     * subscriber receives that card. A card stream that completes empty fails with
     * NoSuchElementException.
     */
    @Override
    public final SingleDoOnSuccess setCardEnabled(String can, boolean enabled) {
        Single single = localDataSource.observeCard(can).firstOrError();
        CardEnabledConsumer consumer = new CardEnabledConsumer(this, enabled);
        return new SingleDoOnSuccess<>(single, consumer);
    }

    /**
     * din is sent as the id for getPartnerCampaign, the same call getPartnerCampaign(String)
     * makes.
     */
    @Override
    public final Single fetchTransactionHistory(String din) {
        return remoteDataSource.getPartnerCampaign(din);
    }

    /**
     * Same remote call as fetchInboxUnread. The client id is captured when this is called.
     */
    @Override
    public final Single fetchLatestTopUp() {
        String cid = accountUtil.getClientId();
        return remoteDataSource.fetchInboxUnread(cid);
    }

    @Override
    public final Single enquirePaylah(PaylahEnqueryRequest request) {
        return remoteDataSource.paylahEnquiry(request);
    }

    @Override
    public final Single registerNotificationService(NotificationServiceRegisterRequest notificationServiceRegisterRequest) {
        return remoteDataSource.registerNotificationService(notificationServiceRegisterRequest);
    }

    @Override
    public final Single registrationAvailability(RegistrationAvailabilityRequest request) {
        return remoteDataSource.registrationAvailability(request);
    }

    @Override
    public final Single removeMember(String groupid, int memberIndex) {
        return remoteDataSource.removeMember(groupid, memberIndex);
    }

    @Override
    public final Single resetPasswordNric(ResetPasswordNricRequest request) {
        return remoteDataSource.resetPasswordNric(request);
    }

    @Override
    public final SingleDoOnSuccess reloadRemoteRecord(String id) {
        return remoteDataSource.terminateEzPay(id);
    }

    /**
     * The client id is read at call time. The success step is a DataRepositoryAction built from
     * localDataSource, not from this repository, with index 7. addCard returns this chain.
     */
    @Override
    public final SingleDoOnSuccess linkCan(Can can) {
        String cid = accountUtil.buildUserEntity().clientId;
        Single single = remoteDataSource.addCard(cid, can);
        LocalDataSource local = localDataSource;
        DataRepositoryAction action = new DataRepositoryAction(local, 7);
        return new SingleDoOnSuccess<>(single, action);
    }

    @Override
    public final Single sendEmailOtp(EmailOtpRequest request) {
        return remoteDataSource.sendEmailOtp(request);
    }

    @Override
    public final Single sendFeedBack(FeedbackRequest request) {
        return remoteDataSource.sendFeedback(request);
    }

    @Override
    public final Single sendMobileOtp(MobileOtpRequest request) {
        return remoteDataSource.sendMobileOtp(request);
    }

    @Override
    public final Single sendMobileOtpV2(MobileOtpRequest request) {
        return remoteDataSource.sendMobileOtpV2(request);
    }

    @Override
    public final Single sendPanFirstSixLastFour(PanFirstSixLastFourRequest request) {
        return remoteDataSource.sendPanFirstSixLastFour(request);
    }

    @Override
    public final Single sendPanMiddle(PanMiddleRequest request) {
        return remoteDataSource.sendPanMiddle(request);
    }

    @Override
    public final Single setNotificationSettings(String id, NotificationSettingsRequest request) {
        return remoteDataSource.setNotificationSettings(id, request);
    }

    @Override
    public final Single signUpUserConsentV2(SignUpUserConsentV2Request request) {
        return remoteDataSource.signUpUserConsentV2(request);
    }

    @Override
    public final Single signUpUserV2(SignUpUserV2Request request) {
        return remoteDataSource.signUpUserV2(request);
    }

    @Override
    public final Single signup(SignupRequest signupRequest) {
        return remoteDataSource.signup(signupRequest);
    }

    @Override
    public final Single signupUser(SignupUserRequest signupUserRequest) {
        return remoteDataSource.signupUser(signupUserRequest);
    }

    @Override
    public final SingleDoOnSuccess submitTfa(TfaRequest request) {
        Single single = remoteDataSource.submitTfa(request);
        RepositoryActionConsumer consumer = new RepositoryActionConsumer(this, request, 2);
        return new SingleDoOnSuccess<>(single, consumer);
    }

    @Override
    public final SingleDoOnSuccess updateSof(String sofId, String value) {
        SOFUpdateRequest request = new SOFUpdateRequest(sofId, value);
        return remoteDataSource.updateSofCard(request);
    }

    /**
     * forwardActivateV2 differs here: it uses DataRepositoryAction index 6 as its success step and
     * does not pass the request object along.
     */
    @Override
    public final SingleDoOnSuccess forwardActivate(FwdActiveRequest fwdActiveRequest) {
        Single single = remoteDataSource.activate(fwdActiveRequest);
        RepositoryActionConsumer consumer = new RepositoryActionConsumer(this, fwdActiveRequest, 5);
        return new SingleDoOnSuccess<>(single, consumer);
    }

    @Override
    public final Single topUpEWalletMix(EWalletTopUpRequest eWalletTopUpRequest) {
        return remoteDataSource.topUpEWalletMix(eWalletTopUpRequest);
    }

    @Override
    public final Single topUpMix(TopUpRequest topUpRequest) {
        return remoteDataSource.topUpMix(topUpRequest);
    }

    @Override
    public final Single topUpWithWallet(TopUpWalletSofRequest request) {
        return remoteDataSource.topUpWithWallet(request);
    }

    @Override
    public final Single troubleShootSyncFailure(TroubleshootingData troubleshootingData) {
        return remoteDataSource.troubleShootSyncFailure(troubleshootingData);
    }

    @Override
    public final Single tryCampaignReward(TryCampaignRewardRequest tryCampaignRewardRequest) {
        return remoteDataSource.tryCampaignReward(tryCampaignRewardRequest);
    }

    @Override
    public final Single tryInstantReward(TryInstantRewardRequest tryInstantRewardRequest) {
        return remoteDataSource.tryInstantReward(tryInstantRewardRequest);
    }

    @Override
    public final SingleMap findLocalTopUp(String id) {
        LocalDataSource local = localDataSource;
        Single idSingle = Single.just(id);
        TopUpRecordDao dao = local.topUpRecordDao;
        com.alipay.iap.android.loglite.local.TopUpRecordQuery query = new com.alipay.iap.android.loglite.local.TopUpRecordQuery(dao, 1);
        SingleMap map = new SingleMap<>(idSingle, query);
        com.alipay.iap.android.loglite.local.LocalDataMapper mapper = new com.alipay.iap.android.loglite.local.LocalDataMapper(local, 6);
        return new SingleMap<>(map, mapper);
    }

    @Override
    public final Single fetchEZPayDetails(String entity) {
        return remoteDataSource.getEzPay(entity);
    }

    @Override
    public final Single unLockPbaCard(PbaLockUnlockRequest request) {
        return remoteDataSource.unLockPbaCard(request);
    }

    @Override
    public final Single updateAbtAtuWithDda(ApplyEZReloadRequest applyEZReloadRequest) {
        return remoteDataSource.updateAbtAtuWithDda(applyEZReloadRequest);
    }

    @Override
    public final Single updateDisplayName(UpdateDisplayNameRequest updateDisplayNameRequest) {
        return remoteDataSource.updateDisplayName(updateDisplayNameRequest);
    }

    @Override
    public final Single updateGroupNameImage(String groupId, MultipartBody.Part file, String title) {
        return remoteDataSource.updateGroupNameImage(groupId, file, title);
    }

    /**
     * Copies the six stored fields one by one, so a field added to TopUpRecord is not persisted
     * until it is also copied here and read in deleteTopUpRecord's cursor loop. Runs synchronously
     * inside a transaction. An exception from insert skips setTransactionSuccessful, so
     * endTransaction rolls the insert back.
     */
    @Override
    public final void saveTopUpRecord(TopUpRecord topUpRecord) {
        LocalDataSource local = localDataSource;
        RoomTopUpRecord[] records = new RoomTopUpRecord[1];
        RoomTopUpRecord roomRecord = new RoomTopUpRecord();
        roomRecord.id = topUpRecord.id;
        roomRecord.can = topUpRecord.can;
        roomRecord.ewalletId = topUpRecord.ewalletId;
        roomRecord.topUpType = topUpRecord.topUpType;
        roomRecord.sourceType = topUpRecord.sourceType;
        roomRecord.authorised = topUpRecord.authorised;
        records[0] = roomRecord;
        TopUpRecordDao_Impl dao = (TopUpRecordDao_Impl) local.topUpRecordDao;
        RoomDatabase db = dao.db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            EntityInsertionAdapter adapter = dao.insertionAdapter;
            // insert acquires the shared statement, binds the record, runs it and releases it.
            adapter.insert(records[0]);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same remote call as getPbaDetails.
     */
    @Override
    public final Single fetchRemoteDetails(String id) {
        return remoteDataSource.getPbaDetails(id);
    }

    @Override
    public final Single verifyEmail(EmailVerificationRequest emailVerificationRequest) {
        return remoteDataSource.verifyEmail(emailVerificationRequest);
    }

    @Override
    public final Single verifyIdentity(VerifyIdentityRequest verifyIdentityRequest) {
        return remoteDataSource.verifyIdentity(verifyIdentityRequest);
    }

    @Override
    public final Single verifyMobile(MobileVerificationRequest verifyMobileRequest) {
        return remoteDataSource.verifyMobile(verifyMobileRequest);
    }

    @Override
    public final Single verifyMobileOtpV2(MobileVerificationRequest request) {
        return remoteDataSource.verifyMobileOtpV2(request);
    }

    @Override
    public final Single verifySessionValidity() {
        return remoteDataSource.verifySessionValidity();
    }

    @Override
    public final Single verifyTfa(EmailTfaRequest request) {
        return remoteDataSource.verifyTfa(request);
    }

    @Override
    public final Single validateCredentials(String email, String pwd) {
        return remoteDataSource.reverseGeocode(email, pwd);
    }

    @Override
    public final SingleDoOnSuccess forwardActivateV2(FwdActiveRequestV2 fwdActiveRequest) {
        Single single = remoteDataSource.activateV2(fwdActiveRequest);
        DataRepositoryAction action = new DataRepositoryAction(this, 6);
        return new SingleDoOnSuccess<>(single, action);
    }

    /**
     * Same remote call as withdrawInvitation(int, String).
     */
    @Override
    public final Single submitWithIndex(int index, String value) {
        return remoteDataSource.withdrawInvitation(index, value);
    }

    @Override
    public final Single verifyOtp(OtpVerifyRequest otpVerifyRequest) {
        return remoteDataSource.verifyOtp(otpVerifyRequest);
    }

    /**
     * Runs on the calling thread as a direct LocalDataSource call; it returns no Rx type.
     */
    @Override
    public final void deleteCard(CardEntity card) {
        localDataSource.deleteCard(card);
    }

    @Override
    public final Single<CardEntity> addCard(Can can) {
        return linkCan(can);
    }

    /**
     * Same remote call as applyAbtAtuWithDda.
     */
    @Override
    public final Single<ApplyAbtWithDdaResponse> applyAtuWithDdaResponse(ApplyEZReloadRequest request) {
        return remoteDataSource.applyAbtAtuWithDda(request);
    }

    @Override
    public final Single<AlipayTrialCheckResponse> checkAlipayTrial() {
        return remoteDataSource.checkTrialUser();
    }

    /**
     * Goes through checkEZReloadEligibility, so only can and sofId reach the server.
     */
    @Override
    public final Single<BankEligibilityResponse> checkEligibility(ApplyEZReloadRequest request) {
        return checkEZReloadEligibility(request);
    }

    @Override
    public final Single<BankEligibilityResponse> checkEligibilityResponse(ApplyEZReloadRequest request) {
        return checkEZReloadEligibility(request);
    }

    @Override
    public final Single<CardDetailEntity> fetchCardDetail(String can, String cardType, boolean refresh) {
        return fetchAccountOrCache(can, cardType, refresh);
    }

    @Override
    public final Single<CardDetailEntity> getCardDetail(String can, String cardType, boolean refresh) {
        return fetchAccountOrCache(can, cardType, refresh);
    }

    @Override
    public final Single<CardDetailEntity> getCard(String can, String cardType, boolean refresh) {
        return fetchAccountOrCache(can, cardType, refresh);
    }

    @Override
    public final Observable<CardEntity> getCard(String can) {
        return localDataSource.observeCard(can);
    }

    @Override
    public final Observable<CardEntity> observeCard(String can) {
        return localDataSource.observeCard(can);
    }

    @Override
    public final Observable<CardEntity> observeCardByCan(String can) {
        return localDataSource.observeCard(can);
    }

    @Override
    public final Observable<List<CardEntity>> observeCards() {
        return localDataSource.getCards();
    }

    /**
     * Returns syncCardList, so it zips the remote cards with the first stored list.
     */
    @Override
    public final Single<List<CardEntity>> refreshCards() {
        return syncCardList();
    }

    @Override
    public final Single<InboxUnreadResponse> fetchInboxUnread() {
        return remoteDataSource.fetchInboxUnread(accountUtil.getClientId());
    }

    @Override
    public final Single<List<NotificationMsg>> fetchLatestNotifications() {
        return remoteDataSource.fetchLatestNotifications(accountUtil.getClientId());
    }

    @Override
    public final Single<WalletPayInfoResp> fetchWalletPayInfo(WalletPayRequestInfo info) {
        return remoteDataSource.fetchWalletPayInfo(info);
    }

    @Override
    public final Single<WalletApplyPaymentResultResponse> triggerWalletApplyPayment(WalletApplyPaymentRequest request) {
        return remoteDataSource.triggerPayment(request);
    }

    /**
     * Same remote call as fetchAccountSummary.
     */
    @Override
    public final Single<ATUStatus> getAbtAtuStatus(String cardId) {
        return remoteDataSource.getABTStatus(cardId);
    }

    @Override
    public final Single<ATUStatus> getAtuStatus(String cardId) {
        return remoteDataSource.getATUStatus(cardId);
    }

    @Override
    public final Single<AbtTransactionsResponse> getAbtTransactions(String can, AbtTransactionsRequest request, boolean syncCard) {
        return fetchAbtTransactions(can, request, syncCard);
    }

    @Override
    public final Single<AbtTransactionsResponseV2> fetchAbtDetailAndTransactionsV2(String can, AbtTransactionsRequestV2 request) {
        return fetchAbtTransactionsV2(can, request);
    }

    @Override
    public final Single<AbtTransactionsResponseV2> getMemberCardTxnHistory(String can, AbtTransactionsRequestV2 request) {
        return remoteDataSource.getMemberCardTransactionHistory(can, request);
    }

    @Override
    public final Single<AppStatusResponse> getAppStatus() {
        return remoteDataSource.getAppStatus();
    }

    @Override
    public final Observable<List<EWalletEntity>> getEWallets() {
        return observeEWallets();
    }

    @Override
    public final Observable<List<EWalletEntity>> getEwallets() {
        return observeEWallets();
    }

    @Override
    public final Single<List<GetFamilyMemberResponse>> getFamilyMembers(String groupId) {
        return remoteDataSource.getFamilyMembers(groupId);
    }

    @Override
    public final Single<List<GetGroupNotifResponse>> getGroupNotif() {
        return remoteDataSource.getGroupNotifications();
    }

    @Override
    public final Single<List<HomeBannerData>> getHomeBannersData() {
        return remoteDataSource.getHomePageBanners();
    }

    @Override
    public final Single<List<GetInviteResponse>> getInvites(String mobileNo) {
        return remoteDataSource.getInvites(mobileNo);
    }

    @Override
    public final Single<WithdrawInvitationResponse> withdrawInvitation(int mobileNo, String inviteId) {
        return remoteDataSource.withdrawInvitation(mobileNo, inviteId);
    }

    /**
     * Uses a filter from a SOFFilter.Builder with no options set, then follows fetchSofList with
     * clearHistoryCache false.
     */
    @Override
    public final Single<List<SOFEntity>> getSOFList() {
        return fetchSofList(new SOFFilter.Builder().build());
    }

    @Override
    public final Single<List<SOFEntity>> getSOFListWithFilter(SOFFilter filter) {
        return fetchSofList(filter);
    }

    @Override
    public final Single<List<SOFEntity>> getSofEntities(SOFFilter filter) {
        return fetchSofList(filter);
    }

    @Override
    public final Single<List<SOFEntity>> getSofs(SOFFilter filter) {
        return fetchSofList(filter);
    }

    @Override
    public final Single<List<SOFEntity>> getSofList(SOFFilter filter, boolean clearHistoryCache) {
        return fetchSofsWithFilter(filter, clearHistoryCache);
    }

    @Override
    public final BehaviorSubject<String> getSOFChangeSubject() {
        return remoteDataSource.sofEvents;
    }

    @Override
    public final Single<TopUpRebateResponse> getTopUpRebate(TopUpRebateRequest request) {
        return remoteDataSource.topUpReward(request);
    }

    @Override
    public final Single<TopUpRebateResponse> topUpRebate(TopUpRebateRequest request) {
        return remoteDataSource.topUpReward(request);
    }

    /**
     * Returns removeCardAndCache, so the success consumer runs here too.
     */
    @Override
    public final Single<Object> removeCard(RemoveCardRequest request) {
        return removeCardAndCache(request);
    }

    @Override
    public final Single<Object> removeLocalCard(String can) {
        return refreshLocalCard(can);
    }

    @Override
    public final Observable<CardEntity> getCardInfo(String can) {
        return localDataSource.observeCard(can);
    }

    @Override
    public final Single<Object> saveLocalCard(CardEntity card) {
        return saveCard(card);
    }

    @Override
    public final Single<SendOtpNricResponse> sendOtpNric(SendOtpNricRequest request) {
        return remoteDataSource.sendOtpNric(request);
    }

    @Override
    public final Single<UpdateAbtWithDdaResponse> updateAtuWithDdaResponse(ApplyEZReloadRequest request) {
        return remoteDataSource.updateAbtAtuWithDda(request);
    }

    /**
     * Same remote call as loadRemoteRecord.
     */
    @Override
    public final Single<EZPayEntity> updateEZPay(String vehicleNo) {
        return remoteDataSource.updateEzPay(vehicleNo);
    }

    /**
     * Same remote call as reloadRemoteRecord.
     */
    @Override
    public final Single<EZPayEntity> terminateEZPay(String vehicleNo) {
        return remoteDataSource.terminateEzPay(vehicleNo);
    }

    @Override
    public final Single<OtpVerifyResponse> validateUser(UserValidateEntity entity) {
        return remoteDataSource.validateUser(entity);
    }

    /**
     * verifyPin, verifyPaymentPin and validatePin make the same remote call with the same
     * argument.
     */
    @Override
    public final Single<Object> verifyPin(String pin) {
        return remoteDataSource.verifyPin(pin);
    }

    @Override
    public final Single<Object> verifyPaymentPin(String pin) {
        return remoteDataSource.verifyPin(pin);
    }

    @Override
    public final Single<Object> validatePin(String pin) {
        return remoteDataSource.verifyPin(pin);
    }

    /**
     * Uses the given clientId instead of accountUtil's value. The result becomes an Observable
     * that emits once, then completes.
     */
    @Override
    public final Observable<InboxUnreadResponse> sendInbox(String clientId) {
        return remoteDataSource.fetchInboxUnread(clientId).toObservable();
    }

    /**
     * Reads 'scan_about_seen' with default false, so while the key is absent this returns true. It
     * returns false once markScanAboutSeen has written true.
     */
    @Override
    public final boolean isScanAboutUnseen() {
        LocalUserProfileDataSource localUserProfile = ((UserProfileRepository) userProfileDataSource).localDataSource;
        return !localUserProfile.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE).getBoolean("scan_about_seen", false);
    }

    @Override
    public final Single<String> applyATU(ApplyEZReloadRequest request) {
        return remoteDataSource.applyATU(request);
    }

    /**
     * Returns true while 'nfc_read_enabled' has never been written, and no method in this class
     * writes that key.
     */
    @Override
    public final boolean isNfcReadEnabled() {
        LocalUserProfileDataSource localUserProfile = ((UserProfileRepository) userProfileDataSource).localDataSource;
        return localUserProfile.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE).getBoolean("nfc_read_enabled", true);
    }

    /**
     * Requests non-expired sources with needDda false, then returns the first source whose
     * isPrimary is true, in list order, or otherwise the first element. For example, [A,
     * B(primary)] gives B and [A, B] gives A. An empty list makes get(0) throw
     * IndexOutOfBoundsException, which map delivers as an error on the Single.
     */
    @Override
    public final Single<SOFEntity> getPaymentTokenDefault(String canId) {
        return getSofs(new SOFFilter.Builder().withExpiredType("NONEXPIRED").needDda(false).build()).map(sofs -> {
            for (SOFEntity sof : sofs) {
                if (sof.isPrimary()) return sof;
            }
            return sofs.get(0);
        });
    }

    /**
     * Writes canId into request.can before sending, so the caller's request object is changed.
     * topUpStripeV2 sends request.can as the caller left it.
     */
    @Override
    public final Single<com.thoughtworks.ezlink.data.source.remote.Response<com.thoughtworks.ezlink.models.topup.TopUpMixResponse>> topUpStripe(String canId, TopUpRequest request) {
        request.can = canId;
        return remoteDataSource.topUpStripe(request);
    }

    @Override
    public final Single<com.thoughtworks.ezlink.data.source.remote.Response<com.thoughtworks.ezlink.models.topup.TopUpMixResponse>> topUpStripeV2(TopUpRequest request) {
        return remoteDataSource.topUpStripe(request);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * an immediate isScanAboutUnseen call already returns false.
     */
    @Override
    public final void markScanAboutSeen() {
        LocalUserProfileDataSource localUserProfile = ((UserProfileRepository) userProfileDataSource).localDataSource;
        localUserProfile.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE).edit().putBoolean("scan_about_seen", true).apply();
    }

    /**
     * Opens the private 'topup' file, kept apart from 'user_profile'. getSharedPreferences returns
     * the same instance for a given name within one process.
     */
    private android.content.SharedPreferences topUpPreferences() {
        return ((UserProfileRepository) userProfileDataSource).localDataSource.context.getSharedPreferences("topup", Context.MODE_PRIVATE);
    }

    /**
     * Overwrites any earlier 'client_secret' value. saveCanId and savePaymentIntentDetail write
     * their own keys the same way, each with a separate apply.
     */
    public final void saveClientSecret(String clientSecret) {
        topUpPreferences().edit().putString("client_secret", clientSecret).apply();
    }

    public final void saveCanId(String canId) {
        topUpPreferences().edit().putString("can_id", canId).apply();
    }

    public final void savePaymentIntentDetail(String paymentIntentId) {
        topUpPreferences().edit().putString("payment_intent_id", paymentIntentId).apply();
    }

    /**
     * The stored set is copied before adding, because the set returned by getStringSet must not be
     * changed in place. Adding a can that is already present leaves the stored set's contents
     * unchanged.
     */
    public final void markUnfinishedTopUp(String can) {
        Set<String> cans = new java.util.HashSet<>(topUpPreferences().getStringSet("unfinished_top_up_cans", new java.util.HashSet<>()));
        cans.add(can);
        topUpPreferences().edit().putStringSet("unfinished_top_up_cans", cans).apply();
    }

    /**
     * fromCallable defers the findById lookup and the mapping to subscription time, on the
     * subscribing thread. A thrown exception becomes the Single's error, and a null result is
     * signalled as NullPointerException.
     */
    public final Single<TopUpRecord> getTopUpRecord(String id) {
        return Single.fromCallable(() -> LocalDataSource.mapTopUpRecord(localDataSource,
                ((TopUpRecordDao_Impl) localDataSource.topUpRecordDao).findById(id)));
    }

    /**
     * Reads the first stored card, overwrites syncStatus and syncStartAt, and overwrites
     * topupAmount only when it is non-null. It then upserts that same object and emits it. For
     * example, status 1 with a start date and a null topupAmount keeps the earlier amount. The
     * upsert runs inside map on the delivering thread, and an exception there becomes the Single's
     * error.
     */
    public final Single<CardEntity> updateCardSyncStatus(String can, int syncStatus, java.util.Date syncStartAt, Integer topupAmount) {
        return localDataSource.observeCard(can).firstOrError().map(card -> {
            card.syncStatus = syncStatus;
            card.setSyncStartAt(syncStartAt);
            if (topupAmount != null) card.topupAmount = topupAmount;
            localDataSource.upsertCard(card);
            return card;
        });
    }
}
