/*
 * Declares the operations the app's screens call on the data layer, each exposed as an RxJava
 * type: Single for one answer or an error, Observable or Flowable for streams that may keep
 * emitting, BehaviorSubject for shared change signals, and a few void members that return nothing
 * to wait on. Nearly every member is abstract; the default methods near the end build on them,
 * e.g. getCard(can, refresh) may run refreshCards before reading getCard(can), and refreshCard,
 * syncCardTopUp, queryCardRelations, getFamilyGroupCardDetail and saveStripeRecord delegate to
 * other members. An implementation must supply every abstract member, including those whose
 * signatures match another's.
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
import com.thoughtworks.ezlink.base.optional.Optional;
import com.thoughtworks.ezlink.models.ARNResponse;
import com.thoughtworks.ezlink.models.AddressResponse;
import com.thoughtworks.ezlink.models.AppStatusResponse;
import com.thoughtworks.ezlink.models.ApplyAbtWithDdaResponse;
import com.thoughtworks.ezlink.models.ApplyEZReloadRequest;
import com.thoughtworks.ezlink.models.DeferredRefundStatus;
import com.thoughtworks.ezlink.models.EZLServiceInfo;
import com.thoughtworks.ezlink.models.EmailTfaRequest;
import com.thoughtworks.ezlink.models.ExistedResponse;
import com.thoughtworks.ezlink.models.FeatureToggleEntity;
import com.thoughtworks.ezlink.models.FrontendFeatureToggleEntity;
import com.thoughtworks.ezlink.models.FeedbackRequest;
import com.thoughtworks.ezlink.models.FetchBonusResponse;
import com.thoughtworks.ezlink.models.FwdActiveRequest;
import com.thoughtworks.ezlink.models.FwdActiveRequestV2;
import com.thoughtworks.ezlink.models.KycAuthorizeResponse;
import com.thoughtworks.ezlink.models.Location;
import com.thoughtworks.ezlink.models.LockedResult;
import com.thoughtworks.ezlink.models.MaintenanceReminderEntity;
import com.thoughtworks.ezlink.models.PreAuthResponse;
import com.thoughtworks.ezlink.models.RydeEstimateRequest;
import com.thoughtworks.ezlink.models.RydePriceEntity;
import com.thoughtworks.ezlink.models.SearchCardsEntity;
import com.thoughtworks.ezlink.models.SearchCardsRequest;
import com.thoughtworks.ezlink.models.StripeErrorMessage;
import com.thoughtworks.ezlink.models.SyncStatusResponse;
import com.thoughtworks.ezlink.models.TavDetailsResponse;
import com.thoughtworks.ezlink.models.TroubleshootingData;
import com.thoughtworks.ezlink.models.TroubleshootingResponse;
import com.thoughtworks.ezlink.models.UpdateAbtWithDdaResponse;
import com.thoughtworks.ezlink.models.UploadPORResponse;
import com.thoughtworks.ezlink.models.abt.AbtBlockCheckEligibilityResponse;
import com.thoughtworks.ezlink.models.abt.AbtTransactionsRequest;
import com.thoughtworks.ezlink.models.abt.AbtTransactionsRequestV2;
import com.thoughtworks.ezlink.models.abt.AbtTransactionsResponse;
import com.thoughtworks.ezlink.models.abt.AbtTransactionsResponseV2;
import com.thoughtworks.ezlink.models.atu.ATUStatus;
import com.thoughtworks.ezlink.models.atu.AtuActivateRequest;
import com.thoughtworks.ezlink.models.atu.AtuInfoResponse;
import com.thoughtworks.ezlink.models.atu.AtuResponse;
import com.thoughtworks.ezlink.models.atu.AtuSOFRequest;
import com.thoughtworks.ezlink.models.authentication.AuthorizeRequest;
import com.thoughtworks.ezlink.models.authentication.BiometricPwdRequest;
import com.thoughtworks.ezlink.models.authentication.BiometricPwdResponse;
import com.thoughtworks.ezlink.models.authentication.ChangeEmailRequest;
import com.thoughtworks.ezlink.models.authentication.ChangeMobileRequest;
import com.thoughtworks.ezlink.models.authentication.ChangePasswordRequest;
import com.thoughtworks.ezlink.models.authentication.ChangePinRequest;
import com.thoughtworks.ezlink.models.authentication.CheckEmailMobileResponse;
import com.thoughtworks.ezlink.models.authentication.EmailOtpRequest;
import com.thoughtworks.ezlink.models.authentication.EmailVerificationRequest;
import com.thoughtworks.ezlink.models.authentication.EmailVerificationResponse;
import com.thoughtworks.ezlink.models.authentication.MobileOtpRequest;
import com.thoughtworks.ezlink.models.authentication.MobileVerificationRequest;
import com.thoughtworks.ezlink.models.authentication.MobileVerificationResponse;
import com.thoughtworks.ezlink.models.authentication.OtpVerifyRequest;
import com.thoughtworks.ezlink.models.authentication.OtpVerifyResponse;
import com.thoughtworks.ezlink.models.authentication.RegistrationAvailabilityRequest;
import com.thoughtworks.ezlink.models.authentication.RegistrationAvailabilityResponse;
import com.thoughtworks.ezlink.models.authentication.ResetPasswordNricRequest;
import com.thoughtworks.ezlink.models.authentication.ResetPasswordRequest;
import com.thoughtworks.ezlink.models.authentication.SendOtpNricRequest;
import com.thoughtworks.ezlink.models.authentication.SendOtpNricResponse;
import com.thoughtworks.ezlink.models.authentication.SignupRequest;
import com.thoughtworks.ezlink.models.authentication.SignupResponse;
import com.thoughtworks.ezlink.models.authentication.SignupUserRequest;
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest;
import com.thoughtworks.ezlink.models.authentication.TfaRequest;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.models.authentication.UserValidateEntity;
import com.thoughtworks.ezlink.models.authentication.VerifyIdentityRequest;
import com.thoughtworks.ezlink.models.authentication.VerifyIdentityResponse;
import com.thoughtworks.ezlink.models.authentication.VerifyPinRequest;
import com.thoughtworks.ezlink.models.card.BankEligibilityRequest;
import com.thoughtworks.ezlink.models.card.BankEligibilityResponse;
import com.thoughtworks.ezlink.models.card.BlockCardRequest;
import com.thoughtworks.ezlink.models.card.BlockingDetail;
import com.thoughtworks.ezlink.models.card.Can;
import com.thoughtworks.ezlink.models.card.CardDetailEntity;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.models.card.ExpressCardEntity;
import com.thoughtworks.ezlink.models.card.CardStatus;
import com.thoughtworks.ezlink.models.card.NamingCardRequest;
import com.thoughtworks.ezlink.models.card.QrDetail;
import com.thoughtworks.ezlink.models.card.RemoveCardRequest;
import com.thoughtworks.ezlink.models.card.UserConsentRequest;
import com.thoughtworks.ezlink.models.card.UserConsentResponse;
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity;
import com.thoughtworks.ezlink.models.ewallet.EWalletInfo;
import com.thoughtworks.ezlink.models.ewallet.EWalletPaymentResponse;
import com.thoughtworks.ezlink.models.ewallet.EWalletResetPinRequest;
import com.thoughtworks.ezlink.models.ewallet.EWalletSetupRequest;
import com.thoughtworks.ezlink.models.ewallet.EWalletSetupResponse;
import com.thoughtworks.ezlink.models.ewallet.EWalletTopUpRequest;
import com.thoughtworks.ezlink.models.ewallet.EWalletTransactionsRequest;
import com.thoughtworks.ezlink.models.ewallet.EWalletTransactionsResponse;
import com.thoughtworks.ezlink.models.ewallet.EwalletCheckClose;
import com.thoughtworks.ezlink.models.family.AcceptRejectInvitationRequest;
import com.thoughtworks.ezlink.models.family.AcceptRejectInvitationResponse;
import com.thoughtworks.ezlink.models.family.AddFamilyMemberRequest;
import com.thoughtworks.ezlink.models.family.AddFamilyMemberResponse;
import com.thoughtworks.ezlink.models.family.AddMemberCardRequest;
import com.thoughtworks.ezlink.models.family.AddMemberCardResponse;
import com.thoughtworks.ezlink.models.family.CreateGroupResponse;
import com.thoughtworks.ezlink.models.family.DeleteGroupResponse;
import com.thoughtworks.ezlink.models.family.FamilyFeatureConfigResponse;
import com.thoughtworks.ezlink.models.family.FamilyGroupResponse;
import com.thoughtworks.ezlink.models.family.GetFamilyMemberResponse;
import com.thoughtworks.ezlink.models.family.GetFamilyMemberTransitConsentResponse;
import com.thoughtworks.ezlink.models.family.GetGroupNotifResponse;
import com.thoughtworks.ezlink.models.family.GetInviteResponse;
import com.thoughtworks.ezlink.models.family.GetMemberCardsResponse;
import com.thoughtworks.ezlink.models.family.MemberReadNotifRequest;
import com.thoughtworks.ezlink.models.family.MemberReadNotifResponse;
import com.thoughtworks.ezlink.models.family.RemoveMemberResponse;
import com.thoughtworks.ezlink.models.family.UpdateDisplayNameRequest;
import com.thoughtworks.ezlink.models.family.UpdateDisplayNameResponse;
import com.thoughtworks.ezlink.models.family.UpdateGroupNameImageResponse;
import com.thoughtworks.ezlink.models.family.WithdrawInvitationResponse;
import com.thoughtworks.ezlink.models.homeBanner.HomeBannerData;
import com.thoughtworks.ezlink.models.kyc.CbtKycInfoResponse;
import com.thoughtworks.ezlink.models.kyc.CbtKycInfoStorageRequest;
import com.thoughtworks.ezlink.models.kyc.KycStatusResponse;
import com.thoughtworks.ezlink.models.kyc.UpdateKycInfoRequest;
import com.thoughtworks.ezlink.models.kyc.UpdateKycInfoResponse;
import com.thoughtworks.ezlink.models.notification.NotificationServiceRegisterRequest;
import com.thoughtworks.ezlink.models.notification.NotificationSettingsRequest;
import com.thoughtworks.ezlink.models.notification.NotificationSettingsResponse;
import com.thoughtworks.ezlink.models.payment.AlipayOauthCodeResponse;
import com.thoughtworks.ezlink.models.payment.AlipayTrialCheckResponse;
import com.thoughtworks.ezlink.models.payment.EZPayEntity;
import com.thoughtworks.ezlink.models.payment.EZPayRegisterRequest;
import com.thoughtworks.ezlink.models.payment.EZPayRegisterResponse;
import com.thoughtworks.ezlink.models.payment.EZPayTransactionEntity;
import com.thoughtworks.ezlink.models.payment.PayOrder;
import com.thoughtworks.ezlink.models.payment.PaylahCheckoutRequest;
import com.thoughtworks.ezlink.models.payment.PaylahCheckoutResponse;
import com.thoughtworks.ezlink.models.payment.PaylahEnqueryRequest;
import com.thoughtworks.ezlink.models.payment.PaylahEnquiryResponse;
import com.thoughtworks.ezlink.models.payment.PbaDetailsResponse;
import com.thoughtworks.ezlink.models.payment.PbaLockUnlockRequest;
import com.thoughtworks.ezlink.models.payment.PbaLockUnlockResponse;
import com.thoughtworks.ezlink.models.payment.PbaTokenizeRequest;
import com.thoughtworks.ezlink.models.payment.PbaTokenizeResponse;
import com.thoughtworks.ezlink.models.payment.StripePaymentIntentStatusResponse;
import com.thoughtworks.ezlink.models.reward.RedemptionCodeRequest;
import com.thoughtworks.ezlink.models.reward.RedemptionCodeResponse;
import com.thoughtworks.ezlink.models.reward.RewardsMigration;
import com.thoughtworks.ezlink.models.reward.TryCampaignRewardRequest;
import com.thoughtworks.ezlink.models.reward.TryCampaignRewardResponse;
import com.thoughtworks.ezlink.models.reward.TryInstantRewardRequest;
import com.thoughtworks.ezlink.models.reward.TryInstantRewardResponse;
import com.thoughtworks.ezlink.models.sof.AddSOFRequest;
import com.thoughtworks.ezlink.models.sof.AddSofStatusRequest;
import com.thoughtworks.ezlink.models.sof.CheckAddSOFResponse;
import com.thoughtworks.ezlink.models.sof.PanFirstSixLastFourRequest;
import com.thoughtworks.ezlink.models.sof.PanMiddleRequest;
import com.thoughtworks.ezlink.models.sof.PanMiddleResponse;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.models.sof.SOFExpirationDate;
import com.thoughtworks.ezlink.models.sof.SOFFilter;
import com.thoughtworks.ezlink.models.sof.SOFId;
import com.thoughtworks.ezlink.models.sof.SOFUpdateRequest;
import com.thoughtworks.ezlink.models.sof.ValidEntity;
import com.thoughtworks.ezlink.models.topup.TopUpFeesResponse;
import com.thoughtworks.ezlink.models.topup.TopUpMixResponse;
import com.thoughtworks.ezlink.models.topup.TopUpRebateRequest;
import com.thoughtworks.ezlink.models.topup.TopUpRebateResponse;
import com.thoughtworks.ezlink.models.topup.TopUpRebateStatusResponse;
import com.thoughtworks.ezlink.models.topup.TopUpRecord;
import com.thoughtworks.ezlink.models.topup.TopUpRequest;
import com.thoughtworks.ezlink.workflows.family.managemember.model.CheckAccountResponse;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.Campaign;
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.request.WalletApplyPaymentRequest;
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.request.WalletPayRequestInfo;
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.response.WalletApplyPaymentResultResponse;
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.response.WalletPayInfoResp;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.AbtCardBlockingRequest;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.AbtCardBlockingResponse;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_account.BlockNominateBank;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_account.BlockWithBankAccountRequest;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_account.BlockWithBankAccountResponse;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.wallet_sof.TopUpWalletSofRequest;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.wallet_sof.TopUpWalletSofResponse;
import com.thoughtworks.ezlink.workflows.main.msgcenter.model.InboxPopUpData;
import com.thoughtworks.ezlink.workflows.main.msgcenter.model.InboxUnreadResponse;
import com.thoughtworks.ezlink.workflows.main.msgcenter.model.NotificationMsg;
import com.thoughtworks.ezlink.workflows.main.simplygo.AppSunSetResponse;
import com.thoughtworks.ezlink.workflows.main.sof.dda.model.AddDdaAccountRequest;
import com.thoughtworks.ezlink.workflows.main.sof.dda.model.DdaAccount;
import com.thoughtworks.ezlink.workflows.main.sof.dda.model.DdaAccountListRequest;
import com.thoughtworks.ezlink.workflows.main.sof.dda.model.DdaLimitationResponse;
import com.thoughtworks.ezlink.workflows.register_v2.password.model.SignUpUserConsentV2Request;
import com.thoughtworks.ezlink.workflows.register_v2.password.model.SignUpUserV2Request;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import com.thoughtworks.ezlink.models.card.CardRelationEntity;
import io.reactivex.subjects.BehaviorSubject;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import okhttp3.MultipartBody;

/**
 * What every screen asks of the data layer: the server calls (through RemoteDataSource) and the
 * local cache of cards, wallets and top-up records. DataRepository is the implementation.
 */
public interface DataSource {
    /**
     * Declared as a raw Single, so subscribers receive an untyped Object and must cast it; the
     * same holds for each member here returned as a raw Single, Observable, Flowable or
     * BehaviorSubject.
     */
    Single loadRemoteRecord(String consentIndex);

    Single<BiometricPwdResponse> verifyBiometricPassword(BiometricPwdRequest biometricPwdRequest);

    /**
     * fetchAccountSummary, getATUStatus, getConcessionCardATUStatus, getAbtAtuStatus and
     * getAtuStatus all take one String and emit ATUStatus, yet each is a separate member needing
     * its own implementation.
     */
    Single<ATUStatus> fetchAccountSummary(String type);

    /**
     * Single<Object> declares no type for the emitted value, so a caller learns success or error
     * but must cast to read anything from the value; removeCard has the same parameter and result
     * type but is a separate member.
     */
    Single<Object> removeCardAndCache(RemoveCardRequest removeCardRequest);

    /**
     * The flag is a boxed Boolean, so null compiles as an argument; what null means is left to the
     * implementation.
     */
    Single<Object> updateAccountFlag(Boolean accountFlag);

    Single<TopUpRebateResponse> requestTopUpRebate(TopUpRebateRequest topUpRebateRequest);

    Single<AppStatusResponse> fetchCurrentSession();

    Single<Object> fetchPendingStatus();

    Single<List<RydePriceEntity>> fetchRydeEstimate(RydeEstimateRequest request);

    Single<CbtKycInfoResponse> queryDetails(String can, String ewalletId);

    /**
     * fetchAbtTransactionsV2, queryAbtTransactionsV2, fetchAbtDetailAndTransactionsV2 and
     * getMemberCardTxnHistory share this exact signature but are distinct members.
     */
    Single<AbtTransactionsResponseV2> fetchAbtTransactionsV2(String can, AbtTransactionsRequestV2 request);

    /**
     * Has the same result type as refreshCards, but the default getCard(can, true) calls
     * refreshCards, not this one.
     */
    Single<List<CardEntity>> syncCardList();

    Single<List<MaintenanceReminderEntity>> fetchKycStatusList();

    /**
     * Returns void, so the caller gets no signal of completion or failure and cannot wait for the
     * deletion; every other void member here gives the caller the same lack of signal.
     */
    void deleteTopUpRecord(String can);

    Single<ArrayList<SearchCardsEntity>> searchCards(SearchCardsRequest request);

    Single<List<EZLServiceInfo>> fetchRegistrationStatus();

    Single<AlipayOauthCodeResponse> fetchRemoteStatus();

    Single<AbtTransactionsResponseV2> queryAbtTransactionsV2(String can, AbtTransactionsRequestV2 request);

    /**
     * A raw Single keyed by a filter String; what it emits is known only as Object at compile
     * time.
     */
    Single observeTopUpRecordsMapped(String filter);

    Single<UserConsentResponse> updateUserConsent(UserConsentRequest request);

    /**
     * syncCard is a bare boolean; getAbtTransactions below takes the same three arguments and
     * emits the same type but is a separate member.
     */
    Single<AbtTransactionsResponse> fetchAbtTransactions(String can, AbtTransactionsRequest request, boolean syncCard);

    Single<List<GetGroupNotifResponse>> fetchRemoteData();

    Single<OtpVerifyResponse> userValidation(UserValidateEntity userValidateEntity);

    Single<Set<String>> fetchFamilyGroupIds();

    Single<BankEligibilityResponse> checkEZReloadEligibility(ApplyEZReloadRequest applyEZReloadRequest);

    Single<EWalletEntity> fetchAccountBalance(String can);

    /**
     * A BehaviorSubject hands its latest value to each new subscriber at once, and any holder can
     * push values into it with onNext, so this getter exposes a shared, writable signal; being
     * raw, its values arrive as Object.
     */
    BehaviorSubject getCardRefreshSubject();

    Single<List<NotificationMsg>> fetchUserCards();

    Single<AbtCardBlockingResponse> abtBlockingNominateToAbtCard(AbtCardBlockingRequest abtCardBlockingRequest);

    Single<AcceptRejectInvitationResponse> acceptRejectInvitation(AcceptRejectInvitationRequest request);

    Single<SOFEntity> addDdaAccount(AddDdaAccountRequest addDdaAccountRequest);

    Single<List<AddFamilyMemberResponse>> addFamilyMembers(AddFamilyMemberRequest request);

    Single<List<AddMemberCardResponse>> addRemoveMemberCard(AddMemberCardRequest request);

    Single<PreAuthResponse> addSOF2(AddSOFRequest addSOFRequest);

    Single addSofStatus(AddSofStatusRequest addSofStatusRequest);

    Single<AddressResponse> address(String postalCode);

    Single<PreAuthResponse> applyAbtAtuUpdate(ApplyEZReloadRequest applyEZReloadRequest);

    Single<ApplyAbtWithDdaResponse> applyAbtAtuWithDda(ApplyEZReloadRequest applyEZReloadRequest);

    Single<PreAuthResponse> applyEZReloadWithoutKyc(ApplyEZReloadRequest applyEZReloadRequest);

    Single<AtuResponse> atu(String iccId);

    Single<Object> atuActivate(AtuActivateRequest atuActivateRequest);

    Single<PreAuthResponse> atuSOF2(AtuSOFRequest atuSOFRequest);

    Single<UserEntity> authorize(AuthorizeRequest authorizeRequest);

    Single<UserEntity> authorizeTfa(TfaAuthorizeRequest tfaAuthorizeRequest);

    /**
     * As with any Single returned here, the caller must subscribe to receive its outcome; calling
     * the method alone gives no result.
     */
    Single clearLocalData();

    Single postSofId(String sofId);

    Single<BlockingDetail> block(BlockCardRequest blockCardRequest);

    Single<BlockWithBankAccountResponse> blockAbtWithBankAccount(BlockWithBankAccountRequest blockWithBankAccountRequest);

    /**
     * getFamilyGroupCardDetail calls this with a card type in the filter position, so the second
     * String may carry either kind of value.
     */
    Single<CardDetailEntity> fetchAccount(String can, String filter);

    Single<AlipayTrialCheckResponse> validateAddSOFQuota();

    Single<UserEntity> changeEmail(ChangeEmailRequest changeEmailRequest);

    Single<UserEntity> changeMobile(ChangeMobileRequest request);

    Single<Object> changePassword(ChangePasswordRequest request);

    Single<Object> changePin(ChangePinRequest changePinRequest);

    Single<AbtBlockCheckEligibilityResponse> checkAbtBlockEligibility(String request);

    Single<CheckAccountResponse> checkAccount(String request);

    Single<CheckAddSOFResponse> checkAddSOF();

    Single<DdaLimitationResponse> checkDdaLimitation();

    Single<EwalletCheckClose> checkWalletClosed();

    Single<FamilyFeatureConfigResponse> config();

    /**
     * The file is an OkHttp MultipartBody.Part built by the caller, and maxMembers is a boxed
     * Integer, so null compiles for it; updateGroupNameImage orders its arguments differently
     * (group id first, then file, then title).
     */
    Single<CreateGroupResponse> createGroup(MultipartBody.Part file, String title, String description, Integer maxMembers);

    Single<SendOtpNricResponse> sendNricOtp(SendOtpNricRequest sendOtpNricRequest);

    Single<WalletApplyPaymentResultResponse> applyWalletPayment(WalletApplyPaymentRequest walletApplyPaymentRequest);

    Single<DeleteGroupResponse> deleteGroup(String groupId);

    /**
     * Raw result, unlike fetchSofsWithFilter and the getSof... members, which declare
     * List<SOFEntity>.
     */
    Single fetchSofList(SOFFilter sofFilter);

    void markTopUpRecordAuthorised(String id);

    Single<UserEntity> editProfile(UserEntity userEntity);

    Single<EWalletSetupResponse> enableEWallet(EWalletSetupRequest request);

    Single<Object> ewalletResetPin(EWalletResetPinRequest eWalletResetPinRequest);

    Single<WalletPayInfoResp> payWithWallet(WalletPayRequestInfo walletPayRequestInfo);

    Single<PbaTokenizeResponse> tokenizePba(PbaTokenizeRequest tokenizeRequest);

    Single<List<DdaAccount>> fetchDdaAccountList(DdaAccountListRequest ddaAccountListRequest);

    Single<InboxPopUpData> fetchInboxCashBonusPopUpData(String inboxId);

    Single<InboxPopUpData> fetchInboxMarketingNotificationPopUpData(String inboxId);

    Single<StripeErrorMessage> fetchStripeErrorMsg(String code);

    Single<List<BlockNominateBank>> fetchSupportedBlockNominateBank();

    /**
     * An Observable may emit many times, so a subscriber keeps receiving values until it disposes
     * or the stream ends; being raw, each value arrives as Object.
     */
    Observable observeClientUpdates();

    /**
     * A single multipart part is sent as it is given; the caller builds the part, including its
     * name and media type.
     */
    Single<UploadPORResponse> uploadDocument(MultipartBody.Part file);

    Single<ATUStatus> getATUStatus(String uuid);

    Single<AtuInfoResponse> getAbtAtuInfo(String can);

    Single<AtuInfoResponse> getCCAtuInfoResponse(String cid);

    Single<CardStatus> getCardStatus(String cid);

    Single<CardStatus> getCardStatusV2(String cid);

    /**
     * getCardByCan takes only the first list this stream emits: if the stream completes without
     * emitting, that Single fails with NoSuchElementException, and if it never emits, that Single
     * never finishes.
     */
    Observable<List<CardEntity>> getCards();

    Single<ATUStatus> getConcessionCardATUStatus(String cid);

    Single<DeferredRefundStatus> getDeferredRefundStatus(String can);

    Observable<EWalletEntity> getEWallet(String eWalletId);

    Single<EWalletInfo> getEWalletInfo();

    Single<EWalletTransactionsResponse> getEWalletTransactions(String eWalletId, EWalletTransactionsRequest eWalletTransactionsRequest);

    Single<EZPayEntity> getEZPay(String sofId);

    /**
     * Each emission wraps the list in RxObject rather than emitting the list itself, so
     * subscribers must unwrap it.
     */
    Observable<com.thoughtworks.ezlink.base.RxObject<List<EZPayEntity>>> getEZPayList();

    Single<List<EZPayTransactionEntity>> getEZPayTransactions(String sofId);

    Single<FrontendFeatureToggleEntity> getFrontedFeatureToggles();

    Single<KycAuthorizeResponse> getKycAuthorize();

    Single<KycStatusResponse> getKycStatus();

    /**
     * memberIndex is a primitive int here, in getMemberTransitConsent and in removeMember, so it
     * can never be null, while the group id stays a String.
     */
    Single<GetMemberCardsResponse> getMemberCards(String groupId, int memberIndex);

    Single<GetFamilyMemberTransitConsentResponse> getMemberTransitConsent(int memberIndex);

    Single<List<NotificationSettingsResponse>> getNotificationSettings(String id);

    Single<Campaign> getPartnerCampaign(String id);

    Single<List<Campaign>> getPartnerCampaignList();

    Single<QrDetail> getPay(String customerId);

    Single<PbaDetailsResponse> getPbaDetails(String paymentMethod);

    Single<UserEntity> getProfile();

    Single<StripePaymentIntentStatusResponse> getStripePaymentIntentStatus(String id);

    Single<AppSunSetResponse> getSunSetMessage();

    Single<SyncStatusResponse> getSyncStatus(String ewalletId);

    Single<TavDetailsResponse> getTavDetails(String tav);

    Single<TopUpRebateStatusResponse> getTopUpRebateStatus();

    Single<List<TopUpFeesResponse>> getTopupFees(String can);

    Single<UserConsentResponse> getUserConsent();

    Single<List<FamilyGroupResponse>> groupList();

    Single<Object> resetPassword(ResetPasswordRequest request);

    Single<List<HomeBannerData>> fetchPendingDdaList();

    Single deleteSof(String cardNumber);

    /**
     * Both arguments are Strings, so swapping the id and the value still compiles; the order is id
     * first, value second.
     */
    Single<CheckEmailMobileResponse> verifyOtpPair(String otpId, String otpValue);

    Single<ExistedResponse> isEZPaySOFValid(String sofId);

    Single<ExistedResponse> isMobileNumberExisted(String value);

    Single<ExistedResponse> isNricExisted(String nric);

    Single<LockedResult> isPinLocked();

    Single<ExistedResponse> isVehicleNumberExisted(String vehicleNo);

    Single refreshEZPayList();

    /**
     * clearHistoryCache is a bare boolean; getSofList takes the same pair and emits the same type,
     * yet is a separate member.
     */
    Single<List<SOFEntity>> fetchSofsWithFilter(SOFFilter sofFilter, boolean clearHistoryCache);

    /**
     * sofRetrieveRetryDelay and sofRetrieveRetryCount are both boxed Integer and sit on either
     * side of the raw Optional, so passing them in the wrong order still compiles.
     */
    Single fetchSofWithRetries(String cardId, Integer sofRetrieveRetryDelay, Optional hospitalNotListedCardIds, Integer sofRetrieveRetryCount);

    Single confirmSofId(String sofId);

    Single<EZPayRegisterResponse> registerEZPay(EZPayRegisterRequest request);

    /**
     * Returns a Flowable, which supports backpressure, whereas observeTopUpRecordsFlow returns an
     * Observable; both are raw.
     */
    Flowable observeTopUpRecord(String can);

    /** The card's paid top-up that waits to be written onto it; emits again when the record changes. */
    Observable<ExpressCardEntity> observeExpressCard(String can);

    /**
     * Delivers one value and ends, whereas observeExpressCard keeps emitting as the record
     * changes.
     */
    Single<ExpressCardEntity> getExpressCard(String can);

    Single<PbaLockUnlockResponse> lockPbaCard(PbaLockUnlockRequest request);

    /**
     * login and authorizeTfa take the same request type and emit UserEntity but are separate
     * members.
     */
    Single<UserEntity> login(TfaAuthorizeRequest tfaAuthorizeRequest);

    Single<Object> logout();

    Single refreshLocalCard(String can);

    /**
     * clearHistoryCache is a bare boolean placed after the filter; fetchAccount takes only the
     * first two arguments.
     */
    Single<CardDetailEntity> fetchAccountOrCache(String can, String filter, boolean clearHistoryCache);

    Single<Object> markNotificationsRead(int notificationId);

    Single<Object> markSyncStatusAsRead(String syncId);

    Single<MemberReadNotifResponse> memberReadNotif(MemberReadNotifRequest request);

    Single<Object> migrateRewards(RewardsMigration migration);

    Single observeLocalTopUp(String id);

    Observable observeTopUpRecordsFlow(String can);

    Single<Object> namingCard(NamingCardRequest namingCardRequest);

    /**
     * observeLocalChanges, observeCards, getCards, getEWallets-style list streams may emit again
     * after the first list; getCardByCan relies only on getCards.
     */
    Observable<List<CardEntity>> observeLocalChanges();

    void removeTopUpRecord(String id);

    Observable<List<EWalletEntity>> observeEWallets();

    /**
     * Raw Single, whereas saveLocalCard, with the same argument, declares Single<Object>.
     */
    Single saveCard(CardEntity card);

    Single<EWalletPaymentResponse> payMerchant(PayOrder payOrder);

    Single<PaylahCheckoutResponse> paylahCheckout(PaylahCheckoutRequest request);

    Single<ATUStatus> postAbtAtuTerminate(Can can);

    Single<Object> postCbtKycInfo(CbtKycInfoStorageRequest cbtKycInfoStorageRequest);

    Single<RedemptionCodeResponse> postRedemptionCode(RedemptionCodeRequest redemptionCodeRequest);

    Single setCardEnabled(String can, boolean enabled);

    Single<Campaign> fetchTransactionHistory(String din);

    Single<InboxUnreadResponse> fetchLatestTopUp();

    Single<PaylahEnquiryResponse> enquirePaylah(PaylahEnqueryRequest request);

    Single<Object> registerNotificationService(NotificationServiceRegisterRequest notificationServiceRegisterRequest);

    Single<RegistrationAvailabilityResponse> registrationAvailability(RegistrationAvailabilityRequest request);

    Single<RemoveMemberResponse> removeMember(String groupid, int memberIndex);

    Single<Object> resetPasswordNric(ResetPasswordNricRequest request);

    Single reloadRemoteRecord(String id);

    Single<CardEntity> linkCan(Can can);

    Single<Object> sendEmailOtp(EmailOtpRequest request);

    Single<Object> sendFeedBack(FeedbackRequest request);

    Single<Object> sendMobileOtp(MobileOtpRequest request);

    Single<Object> sendMobileOtpV2(MobileOtpRequest request);

    Single<Object> sendPanFirstSixLastFour(PanFirstSixLastFourRequest request);

    Single<PanMiddleResponse> sendPanMiddle(PanMiddleRequest request);

    Single<Object> setNotificationSettings(String id, NotificationSettingsRequest request);

    Single<UserEntity> signUpUserConsentV2(SignUpUserConsentV2Request request);

    Single<UserEntity> signUpUserV2(SignUpUserV2Request request);

    Single<SignupResponse> signup(SignupRequest signupRequest);

    Single<UserEntity> signupUser(SignupUserRequest signupUserRequest);

    Single<UserEntity> submitTfa(TfaRequest request);

    Single updateSof(String sofId, String value);

    Single<Object> forwardActivate(FwdActiveRequest fwdActiveRequest);

    Single<TopUpMixResponse> topUpEWalletMix(EWalletTopUpRequest eWalletTopUpRequest);

    Single<TopUpMixResponse> topUpMix(TopUpRequest topUpRequest);

    Single<TopUpWalletSofResponse> topUpWithWallet(TopUpWalletSofRequest request);

    Single<TroubleshootingResponse> troubleShootSyncFailure(TroubleshootingData troubleshootingData);

    Single<TryCampaignRewardResponse> tryCampaignReward(TryCampaignRewardRequest tryCampaignRewardRequest);

    Single<TryInstantRewardResponse> tryInstantReward(TryInstantRewardRequest tryInstantRewardRequest);

    Single findLocalTopUp(String id);

    Single fetchEZPayDetails(String entity);

    Single<PbaLockUnlockResponse> unLockPbaCard(PbaLockUnlockRequest request);

    Single<UpdateAbtWithDdaResponse> updateAbtAtuWithDda(ApplyEZReloadRequest applyEZReloadRequest);

    Single<UpdateDisplayNameResponse> updateDisplayName(UpdateDisplayNameRequest updateDisplayNameRequest);

    Single<UpdateGroupNameImageResponse> updateGroupNameImage(String groupId, MultipartBody.Part file, String title);

    /**
     * saveStripeRecord delegates here by default, so a change in how this stores records also
     * changes how Stripe records are kept.
     */
    void saveTopUpRecord(TopUpRecord topUpRecord);

    Single<PbaDetailsResponse> fetchRemoteDetails(String id);

    Single<EmailVerificationResponse> verifyEmail(EmailVerificationRequest emailVerificationRequest);

    Single<VerifyIdentityResponse> verifyIdentity(VerifyIdentityRequest verifyIdentityRequest);

    Single<MobileVerificationResponse> verifyMobile(MobileVerificationRequest verifyMobileRequest);

    Single<MobileVerificationResponse> verifyMobileOtpV2(MobileVerificationRequest request);

    Single<Object> verifySessionValidity();

    Single<UserEntity> verifyTfa(EmailTfaRequest request);

    Single<Location> validateCredentials(String email, String pwd);

    Single forwardActivateV2(FwdActiveRequestV2 fwdActiveRequest);

    Single<WithdrawInvitationResponse> submitWithIndex(int index, String value);

    Single<Object> verifyOtp(OtpVerifyRequest otpVerifyRequest);

    /**
     * Returns void, unlike removeLocalCard and removeCard, which return a Single the caller can
     * wait on.
     */
    void deleteCard(CardEntity card);

    /**
     * addCard and linkCan take the same Can and emit CardEntity but are distinct members.
     */
    Single<CardEntity> addCard(Can can);

    Single<ApplyAbtWithDdaResponse> applyAtuWithDdaResponse(ApplyEZReloadRequest request);

    Single<AlipayTrialCheckResponse> checkAlipayTrial();

    Single<BankEligibilityResponse> checkEligibility(ApplyEZReloadRequest request);

    Single<BankEligibilityResponse> checkEligibilityResponse(ApplyEZReloadRequest request);

    /**
     * fetchCardDetail, getCardDetail and the three-argument getCard take the same arguments and
     * emit CardDetailEntity, yet each is its own abstract member.
     */
    Single<CardDetailEntity> fetchCardDetail(String can, String cardType, boolean refresh);

    Single<CardDetailEntity> getCardDetail(String can, String cardType, boolean refresh);

    /**
     * Overloaded with getCard(String) and the default getCard(String, boolean): Java picks by
     * argument count and types, so getCard(can, true) reaches the default and getCard(can, type,
     * true) reaches this one.
     */
    Single<CardDetailEntity> getCard(String can, String cardType, boolean refresh);

    /**
     * The default getCard(can, refresh) takes only this stream's first emission; later emissions
     * are ignored there.
     */
    Observable<CardEntity> getCard(String can);

    Observable<CardEntity> observeCard(String can);

    Observable<CardEntity> observeCardByCan(String can);

    Observable<List<CardEntity>> observeCards();

    /**
     * The default getCard(can, true) discards the emitted list and only waits for this to succeed;
     * if it fails, that call fails without reading the card.
     */
    Single<List<CardEntity>> refreshCards();

    Single<InboxUnreadResponse> fetchInboxUnread();

    Single<List<NotificationMsg>> fetchLatestNotifications();

    Single<WalletPayInfoResp> fetchWalletPayInfo(WalletPayRequestInfo info);

    Single<WalletApplyPaymentResultResponse> triggerWalletApplyPayment(WalletApplyPaymentRequest request);

    Single<ATUStatus> getAbtAtuStatus(String cardId);

    Single<ATUStatus> getAtuStatus(String cardId);

    Single<AbtTransactionsResponse> getAbtTransactions(String can, AbtTransactionsRequest request, boolean syncCard);

    Single<AbtTransactionsResponseV2> fetchAbtDetailAndTransactionsV2(String can, AbtTransactionsRequestV2 request);

    Single<AbtTransactionsResponseV2> getMemberCardTxnHistory(String can, AbtTransactionsRequestV2 request);

    Single<AppStatusResponse> getAppStatus();

    /**
     * getEWallets and getEwallets differ only in letter case; both are abstract, so an
     * implementation must define each.
     */
    Observable<List<EWalletEntity>> getEWallets();

    Observable<List<EWalletEntity>> getEwallets();

    Single<List<GetFamilyMemberResponse>> getFamilyMembers(String groupId);

    Single<List<GetGroupNotifResponse>> getGroupNotif();

    Single<List<HomeBannerData>> getHomeBannersData();

    Single<List<GetInviteResponse>> getInvites(String mobileNo);

    Single<WithdrawInvitationResponse> withdrawInvitation(int mobileNo, String inviteId);

    /**
     * getSOFList, getSOFListWithFilter, getSofEntities, getSofs and getSofList all emit
     * List<SOFEntity> and are separate members; only getSofList and fetchSofsWithFilter also take
     * clearHistoryCache.
     */
    Single<List<SOFEntity>> getSOFList();

    Single<List<SOFEntity>> getSOFListWithFilter(SOFFilter filter);

    Single<List<SOFEntity>> getSofEntities(SOFFilter filter);

    Single<List<SOFEntity>> getSofs(SOFFilter filter);

    Single<List<SOFEntity>> getSofList(SOFFilter filter, boolean clearHistoryCache);

    /**
     * Typed BehaviorSubject: each new subscriber at once receives the latest String pushed into
     * it, if any.
     */
    BehaviorSubject<String> getSOFChangeSubject();

    Single<TopUpRebateResponse> getTopUpRebate(TopUpRebateRequest request);

    Single<TopUpRebateResponse> topUpRebate(TopUpRebateRequest request);

    /**
     * Same parameter and result type as removeCardAndCache, yet a separate member.
     */
    Single<Object> removeCard(RemoveCardRequest request);

    Single<Object> removeLocalCard(String can);

    Observable<CardEntity> getCardInfo(String can);

    Single<Object> saveLocalCard(CardEntity card);

    Single<SendOtpNricResponse> sendOtpNric(SendOtpNricRequest request);

    Single<UpdateAbtWithDdaResponse> updateAtuWithDdaResponse(ApplyEZReloadRequest request);

    Single<EZPayEntity> updateEZPay(String vehicleNo);

    Single<EZPayEntity> terminateEZPay(String vehicleNo);

    Single<OtpVerifyResponse> validateUser(UserValidateEntity entity);

    /**
     * verifyPin, verifyPaymentPin and validatePin share this signature; the PIN travels as a plain
     * String.
     */
    Single<Object> verifyPin(String pin);

    Single<Object> verifyPaymentPin(String pin);

    Single<Object> validatePin(String pin);

    /** Asks the server for the unread count of the inbox of clientId (home's inbox check). */
    Observable<InboxUnreadResponse> sendInbox(String clientId);

    /** Whether the scan-to-pay about page has not been marked seen yet ("user_profile" preferences). */
    boolean isScanAboutUnseen();

    /** How the signed-in user holds the card with this CAN, read from the stored card list. */
    @SuppressWarnings("unchecked")
    default Single<CardRelationEntity> getCardByCan(String can) {
        // firstOrError turns the card-list stream into a Single of its first list, and
        // DataRepositoryAction(can, -1) maps that list to the result; the unchecked warning is
        // suppressed for this mapping step.
        return getCards().firstOrError().map(new DataRepositoryAction(can, -1));
    }

    /** Applies for ATU with the request; emits the ATU id. */
    Single<String> applyATU(ApplyEZReloadRequest request);

    /** The stored card with this CAN; with refresh, the card list is synced from the server first. */
    default Single<CardEntity> getCard(String can, boolean refresh) {
        // getCard(can) is called when the chain is built but subscribed only after the refresh
        // completes, so its first emission comes after the sync; if refreshCards fails, the error
        // ends the chain and the card is never read. With refresh false the read starts at once.
        return (refresh ? refreshCards().ignoreElement() : io.reactivex.Completable.complete())
                .andThen(getCard(can).firstOrError());
    }

    /** Whether a card tapped while a screen is open is read ("user_profile" preferences; on unless turned off). */
    boolean isNfcReadEnabled();

    /** The signed-in user's primary saved bank card (else the first one) to top up the card with. */
    Single<SOFEntity> getPaymentTokenDefault(String canId);

    /** Asks the server to top up the card by saved bank card (a payment intent); the answer's envelope as it came. */
    Single<com.thoughtworks.ezlink.data.source.remote.Response<TopUpMixResponse>> topUpStripe(String canId, TopUpRequest request);

    /**
     * Unlike topUpStripe it takes no canId, only the request; both emit the Response envelope
     * around TopUpMixResponse.
     */
    Single<com.thoughtworks.ezlink.data.source.remote.Response<TopUpMixResponse>> topUpStripeV2(TopUpRequest request);

    /** Records that the scan-and-pay about page was seen (the flag isScanAboutUnseen reads). */
    void markScanAboutSeen();

    /** The client secret of the Stripe top-up under way, kept on the device ("topup" preferences). */
    void saveClientSecret(String clientSecret);

    /** The CAN of the card the Stripe top-up under way credits, kept on the device. */
    void saveCanId(String canId);

    /** The payment intent id of the top-up under way, kept on the device. */
    void savePaymentIntentDetail(String paymentIntentId);

    /** The card's top-up (PayLah) is not finished yet: its CAN is kept on the device. */
    void markUnfinishedTopUp(String can);

    /** A Stripe top-up under way is kept as a top-up record (see saveTopUpRecord). */
    default void saveStripeRecord(TopUpRecord record) {
        // The record goes to saveTopUpRecord unchanged, with nothing returned to wait on.
        saveTopUpRecord(record);
    }

    /** The detail of a family member's card the user tops up, read from the server. */
    default Single<CardDetailEntity> getFamilyGroupCardDetail(String can, String cardType) {
        // The card type is passed in fetchAccount's filter slot.
        return fetchAccount(can, cardType);
    }

    /** How the signed-in user holds the card (own or family group). */
    default Single<CardRelationEntity> queryCardRelations(CardEntity card) {
        // Only the card's can field is read; a null card throws NullPointerException at this call.
        return getCardByCan(card.can);
    }

    /** The stored card list is synced from the server in the background, so the card shows its new state. */
    default void refreshCard(String can) {
        // The empty error consumer is needed: without it RxJava would send a failed refresh to its
        // global error handler; the returned Disposable is not kept, and no scheduler is set here,
        // so the work runs wherever the sources run.
        getCard(can, true).subscribe(card -> { }, error -> { });
    }

    /** Once the card's top-up has its sync status (status, since startTime, amount), the card as the server now has it. */
    default Single<CardEntity> syncCardTopUp(String can, Integer status, Optional<java.util.Date> startTime, Integer amount) {
        // Only can is read by this default; status, startTime and amount are not used unless an
        // implementation overrides it, and the result is the refreshed card from getCard(can,
        // true).
        return getCard(can, true);
    }

    /** The stored top-up record with this id (a PayLah msg id or Stripe client secret). */
    Single<TopUpRecord> getTopUpRecord(String id);

    /** Sets the stored card's sync status (and, when given, its sync start time and pending amount). */
    Single<CardEntity> updateCardSyncStatus(String can, int syncStatus, java.util.Date syncStartAt, Integer topupAmount);
}
