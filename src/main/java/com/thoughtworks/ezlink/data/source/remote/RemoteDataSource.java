/*
 * Wraps the app's backend HTTP endpoints, declared as Retrofit interfaces nested at the end of the
 * class, in methods that each return an RxJava Single. The constructor builds one Retrofit proxy
 * per interface from a single shared Retrofit instance. Most wrappers call one proxy method,
 * compose ioThreadTransformer or mainThreadTransformer, then converterFor with the expected model
 * class. Three wrappers add a SingleMap step and nine add a SingleDoOnSuccess step. Every
 * interface method except verifySessionValidity, revokeToken and reverseLocation declares a
 * Response envelope, whose data field bodyOrDefault reads. The SOF and EZPay change calls hand the
 * sofEvents or ezPayEvents subject to a ChangeEventNotifier once they succeed, and no request is
 * sent until the returned Single is subscribed.
 */
package com.thoughtworks.ezlink.data.source.remote;

import com.alipay.iap.android.loglite.dispatch.c;
import com.alipay.iap.android.loglite.l3.b;
import com.alipay.iap.android.loglite.l3.ChangeEventNotifier;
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
import com.thoughtworks.ezlink.models.topup.TopUpRequest;
import com.thoughtworks.ezlink.utils.EventBus;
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

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.subjects.BehaviorSubject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

import okhttp3.MultipartBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

@Singleton
public class RemoteDataSource {

    /**
     * Each API field is a Retrofit proxy built once in the constructor. Because the fields are
     * public, callers can also call endpoints directly and skip the wrappers' transformers and
     * converters.
     */
    public final AppApi                          appApi;
    public final AddressApi                      addressApi;
    public final UserApi                         userApi;
    public final OtpApi                          otpApi;
    public final CardApi                         cardApi;
    public final CCTokenApi                      ccTokenApi;
    public final SOFApi                          sofApi;
    public final RewardsApi                      rewardsApi;
    public final EZPayApi                        ezPayApi;
    public final EWalletApi                      eWalletApi;
    public final RydeApi                         rydeApi;
    public final FwdApi                          fwdApi;
    public final PaylahApi                       paylahApi;
    /**
     * The constructor seeds sofEvents, and five SOF wrappers hand it to a ChangeEventNotifier
     * after a successful remove, set-primary, update, status-add or expiry call. As a
     * BehaviorSubject it replays its latest value to each new subscriber.
     */
    public final BehaviorSubject<String>         sofEvents;
    /**
     * This is the EZPay counterpart of sofEvents. The register, update, detail and terminate
     * wrappers hand it to a ChangeEventNotifier after success, and a new subscriber gets its
     * latest value at once.
     */
    public final BehaviorSubject<String>         ezPayEvents;
    public final CepasTopupSupportApi            cepasTopupSupportApi;
    public final NotificationServiceApi          notificationServiceApi;
    public final AlipayApi                       alipayApi;
    public final EventBus                        eventBus;
    public final ThirdPartyApi                   thirdPartyApi;
    public final FrontendFeatureToggles          frontendFeatureTogglesApi;
    public final MsgCenterApi                    msgCenterApi;
    public final SettingsApi                     settingsApi;
    public final SingPassApi                     singPassApi;
    public final CampaignsApi                    campaignsApi;
    public final DbsDdaApi                       dbsDdaApi;
    public final StripeApi                       stripeApi;
    public final MasterCardApi                   masterCardApi;
    public final MaintenanceReminderApi          maintenanceReminderApi;
    public final FamilyFeatureApi                familyFeatureApi;
    public final HomeBannersApi                  homeBannersApi;

    /**
     * Retrofit.create rejects anything that is not an interface. Whether a bad annotation on a
     * method fails here or on that method's first call depends on how the shared Retrofit was
     * configured to validate.
     */
    public RemoteDataSource(Retrofit retrofit,
            EventBus eventBus) {
        // Every field is final, so each must be assigned exactly once in this constructor. The
        // order of these assignments does not matter, because none of them reads another field.
        this.eventBus = eventBus;
        appApi = retrofit.create(AppApi.class);
        addressApi = retrofit.create(AddressApi.class);
        userApi = retrofit.create(UserApi.class);
        otpApi = retrofit.create(OtpApi.class);
        cardApi = retrofit.create(CardApi.class);
        ccTokenApi = retrofit.create(CCTokenApi.class);
        sofApi = retrofit.create(SOFApi.class);
        rewardsApi = retrofit.create(RewardsApi.class);
        ezPayApi = retrofit.create(EZPayApi.class);
        eWalletApi = retrofit.create(EWalletApi.class);
        rydeApi = retrofit.create(RydeApi.class);
        fwdApi = retrofit.create(FwdApi.class);
        paylahApi = retrofit.create(PaylahApi.class);
        // createDefault gives the subject a value before any event occurs, so a subscriber that
        // attaches before the first SOF change still receives one emission immediately.
        sofEvents = BehaviorSubject.createDefault("");
        ezPayEvents = BehaviorSubject.createDefault("");
        cepasTopupSupportApi = retrofit.create(CepasTopupSupportApi.class);
        notificationServiceApi = retrofit.create(NotificationServiceApi.class);
        alipayApi = retrofit.create(AlipayApi.class);
        thirdPartyApi = retrofit.create(ThirdPartyApi.class);
        frontendFeatureTogglesApi = retrofit.create(FrontendFeatureToggles.class);
        msgCenterApi = retrofit.create(MsgCenterApi.class);
        settingsApi = retrofit.create(SettingsApi.class);
        singPassApi = retrofit.create(SingPassApi.class);
        campaignsApi = retrofit.create(CampaignsApi.class);
        dbsDdaApi = retrofit.create(DbsDdaApi.class);
        stripeApi = retrofit.create(StripeApi.class);
        masterCardApi = retrofit.create(MasterCardApi.class);
        maintenanceReminderApi =  retrofit.create(MaintenanceReminderApi.class);
        familyFeatureApi = retrofit.create(FamilyFeatureApi.class);
        homeBannersApi = retrofit.create(HomeBannersApi.class);
    }

//    region App
    public final Single<AppStatusResponse> getAppStatus() {
        // The app type and version path segments are fixed strings, so the status endpoint always
        // sees the values compiled in here. Only converterFor is composed; no thread transformer
        // is applied.
        return appApi.getAppStatus("android", "3.32.0").compose(converterFor(AppStatusResponse.class));
    }

    public final Single<Object> verifySessionValidity() {
        // The proxy returns a bare Single<Object> with no Response envelope, so no converterFor
        // step runs. Callers get whatever the Retrofit body converter produced, after
        // mainThreadTransformer.
        return appApi.verifySessionValidity().compose(mainThreadTransformer());
    }

    public final Single<AppSunSetResponse> getSunSetMessage() {
        // This reads v1/app/sunset-msg and, like getAppStatus, composes only converterFor without
        // a thread transformer.
        return appApi.getSunSetMessage().compose(converterFor(AppSunSetResponse.class));
    }
//    endRegion

//    region Address
    public final Single<AddressResponse> address(String postalCode) {
        // The postal code goes out as the postal_code query parameter. Retrofit leaves a null
        // value out of the URL instead of sending it empty.
        return addressApi.address(postalCode).compose(ioThreadTransformer()).compose(converterFor(AddressResponse.class));
    }
//    endRegion

//    region User
    public final Single<OtpVerifyResponse> validateUser(UserValidateEntity entity) {
        // The entity is posted to v1/users/validate. The answer is read as OtpVerifyResponse
        // rather than a user model, so callers get that verification shape back.
        return userApi.validateUser(entity).compose(ioThreadTransformer()).compose(converterFor(OtpVerifyResponse.class));
    }

    public final Single<ExistedResponse> isNricExisted(String nricFin) {
        // nricFin fills a path segment, so Retrofit percent-encodes it and rejects a null value
        // with IllegalArgumentException. No thread transformer is composed.
        return userApi.isNricExisted(nricFin).compose(converterFor(ExistedResponse.class));
    }

    public final Single<ExistedResponse> isMobileNumberExisted(String mobile) {
        // This is the same existence check as isNricExisted, keyed by the mobile number in the
        // path, and it also has no thread transformer.
        return userApi.isMobileNumberExisted(mobile).compose(converterFor(ExistedResponse.class));
    }

    public final Single<SignupResponse> signup(SignupRequest request) {
        // This posts a SignupRequest to v1/user/signup and emits SignupResponse. signupUser and
        // signUpUserV2 post other request types to v1/users/signup and v2/users/signup and emit
        // UserEntity.
        return userApi.signup(request).compose(converterFor(SignupResponse.class));
    }

    public final Single<VerifyIdentityResponse> verifyIdentity(VerifyIdentityRequest request) {
        // This posts to v1/users/forget-password/otp. resetPasswordCommit posts to the sibling
        // path ending in /password, so the two share the forget-password prefix.
        return userApi.verifyIdentity(request).compose(converterFor(VerifyIdentityResponse.class));
    }

    public final Single<Object> resetPasswordCommit(ResetPasswordRequest request) {
        // With Object.class as the target, callers learn only success or failure; nothing in the
        // emitted body is typed.
        return userApi.resetPasswordCommit(request).compose(converterFor(Object.class));
    }

    public final Single<Object> resetPasswordNric(ResetPasswordNricRequest request) {
        // This posts to v1/user/reset_password, which is a different path and request class from
        // resetPasswordCommit.
        return userApi.resetPasswordNric(request).compose(converterFor(Object.class));
    }

    public final Single<Object> logout() {
        // The logout proxy has no @Body, so the POST carries no request object, and the untyped
        // result serves only as a completion signal.
        return userApi.logout().compose(converterFor(Object.class));
    }

    public final Single<UserEntity> authorize(AuthorizeRequest request) {
        // authorize, authorizeTfa and login all emit UserEntity from three endpoints:
        // v1/user/authorise, v1/users/authentication and v2/users/login. authorizeTfa and login
        // post the same TfaAuthorizeRequest body.
        return userApi.authorize(request).compose(converterFor(UserEntity.class));
    }

    public final Single<UserEntity> authorizeTfa(TfaAuthorizeRequest request) {
        return userApi.authorizeTfa(request).compose(converterFor(UserEntity.class));
    }

    public final Single<UserEntity> login(TfaAuthorizeRequest request) {
        return userApi.login(request).compose(converterFor(UserEntity.class));
    }

    public final Single<UserEntity> submitTfa(TfaRequest request) {
        // submitTfa posts to v1/users/tfa and composes ioThreadTransformer. verifyTfa posts an
        // EmailTfaRequest to v2/tfa with no thread transformer.
        return userApi.submitTfa(request).compose(ioThreadTransformer()).compose(converterFor(UserEntity.class));
    }

    public final Single<UserEntity> verifyTfa(EmailTfaRequest request) {
        return userApi.verifyTfa(request).compose(converterFor(UserEntity.class));
    }

    public final Single<UserEntity> getProfile() {
        // This GET to v1/users/profile takes no arguments, and nothing in this class adds a user
        // id or header to it.
        return userApi.getProfile().compose(ioThreadTransformer()).compose(converterFor(UserEntity.class));
    }

    public final Single<UserEntity> editProfile(UserEntity userEntity) {
        // The whole UserEntity is sent as the body of v1/user/profile/edit, and the UserEntity the
        // server returns is emitted. Callers that need the saved state should use the emitted
        // object rather than the one they passed in.
        return userApi.editProfile(userEntity).compose(ioThreadTransformer()).compose(converterFor(UserEntity.class));
    }

    public final Single<Object> changePassword(ChangePasswordRequest request) {
        return userApi.changePassword(request).compose(ioThreadTransformer()).compose(converterFor(Object.class));
    }

    public final Single<UserEntity> changeEmail(ChangeEmailRequest request) {
        // changeEmail and changeMobile both emit a UserEntity, from v1/users/change-email/email
        // and v1/users/change-mobile/mobile respectively.
        return userApi.changeEmail(request).compose(ioThreadTransformer()).compose(converterFor(UserEntity.class));
    }

    public final Single<UserEntity> changeMobile(ChangeMobileRequest request) {
        return userApi.changeMobile(request).compose(ioThreadTransformer()).compose(converterFor(UserEntity.class));
    }

    public final Single<CheckEmailMobileResponse> checkMobileEmailUsed(String email,String mobile) {
        // Both values go out as query parameters of v1/users/signup/account/availability. A null
        // email or mobile is left out of the URL rather than sent blank, and no thread transformer
        // is composed.
        return userApi.checkMobileEmailUsed(email,mobile).compose(converterFor(CheckEmailMobileResponse.class));
    }

    public final Single<RegistrationAvailabilityResponse> registrationAvailability(RegistrationAvailabilityRequest  registrationAvailabilityRequest) {
        // This posts to v1/users/registration/availability and composes ioThreadTransformer, which
        // the other signup wrappers in this region do not.
        return userApi.registrationAvailability(registrationAvailabilityRequest).compose(ioThreadTransformer()).compose(converterFor(RegistrationAvailabilityResponse.class));
    }

    public final Single<UserConsentResponse> getUserConsent() {
        // getUserConsent and updateUserConsent use paths that start with '/'. Retrofit resolves
        // such a path from the host root, so any path segment in the base URL is dropped for these
        // two calls.
        return userApi.getUserConsent().compose(ioThreadTransformer()).compose(converterFor(UserConsentResponse.class));
    }
    public final Single<UserEntity> signupUser(SignupUserRequest request) {
        // signupUser, signUpUserV2 and signUpUserConsentV2 compose only converterFor, without any
        // thread transformer.
        return userApi.signupUser(request).compose(converterFor(UserEntity.class));
    }
    public final Single<UserEntity> signUpUserV2(SignUpUserV2Request request) {
        // signUpUserV2 and signUpUserConsentV2 post to the same v2/users/signup path with
        // different body classes, so only the body content tells the two requests apart.
        return userApi.signUpUserV2(request).compose(converterFor(UserEntity.class));
    }
    public final Single<UserEntity> signUpUserConsentV2(SignUpUserConsentV2Request request) {
        return userApi.signUpUserConsentV2(request).compose(converterFor(UserEntity.class));
    }
    public final Single<UserConsentResponse> updateUserConsent(UserConsentRequest request) {
        return userApi.updateUserConsent(request).compose(ioThreadTransformer()).compose(converterFor(UserConsentResponse.class));
    }

    public final Single<BiometricPwdResponse> pwdValidate(BiometricPwdRequest request) {
        // This posts a BiometricPwdRequest to v1/users/password/validate and emits
        // BiometricPwdResponse.
        return userApi.pwdValidate(request).compose(ioThreadTransformer()).compose(converterFor(BiometricPwdResponse.class));
    }

//    endRegion

//    region Otp
    public final Single<SendOtpNricResponse> sendOtpNric(SendOtpNricRequest request) {
        // The wrapper name differs from the proxy method: otpApi.send posts to v1/otp/send. No
        // thread transformer is composed.
        return otpApi.send(request).compose(converterFor(SendOtpNricResponse.class));
    }

    public final Single<Object> sendMobileOtp(MobileOtpRequest request) {
        // This posts to v1/mobile-otp with ioThreadTransformer. The V2 variant below posts to
        // v2/mobile-otp/send and composes mainThreadTransformer instead.
        return otpApi.sendMobileOtp(request).compose(ioThreadTransformer()).compose(converterFor(Object.class));
    }
  public final Single<Object> sendMobileOtpV2(MobileOtpRequest request) {
        return otpApi.sendMobileOtpV2(request).compose(mainThreadTransformer()).compose(converterFor(Object.class));
    }
    public final Single<Object> verifyOtp(OtpVerifyRequest request) {
        // verifyOtp maps to otpApi.verify at v1/otp/verify, and its result is untyped.
        return otpApi.verify(request).compose(converterFor(Object.class));
    }

    public final Single<MobileVerificationResponse> verifyMobile(MobileVerificationRequest request) {
        // verifyMobile and verifyMobileOtpV2 share request and response classes but target
        // different endpoints: v1/mobile-otp/verification and v2/mobile-otp/verify.
        return otpApi.verifyMobile(request).compose(ioThreadTransformer())
                .compose(converterFor(MobileVerificationResponse.class));
    }
  public final Single<MobileVerificationResponse> verifyMobileOtpV2(MobileVerificationRequest request) {
        return otpApi.verifyMobileOtpV2(request).compose(ioThreadTransformer())
                .compose(converterFor(MobileVerificationResponse.class));
    }

    public final Single<Object> sendEmailOtp(EmailOtpRequest request) {
        // Email OTP uses the same send-then-verify pair as mobile OTP: sendEmailOtp posts to
        // v1/email-otp and verifyEmail to v1/email-otp/verification.
        return otpApi.sendEmailOtp(request).compose(ioThreadTransformer()).compose(converterFor(Object.class));
    }

    public final Single<EmailVerificationResponse> verifyEmail(EmailVerificationRequest request) {
        return otpApi.verifyEmail(request).compose(ioThreadTransformer())
                .compose(converterFor(EmailVerificationResponse.class));
    }
//    endRegion

//    region Card
    public final Single<ArrayList<SearchCardsEntity>> searchCards(SearchCardsRequest request) {
        // The request object is split into the type and atuActivated query parameters, and a null
        // getAtuActivated is left out of the URL. converterFor receives the raw ArrayList class,
        // so the element types of the emitted list are not checked at run time.
        return cardApi.searchCards(request.getType(), request.getAtuActivated()).compose(ioThreadTransformer())
                .compose(converterFor(ArrayList.class));
    }

    public final Single<CardDetailEntity> getCardDetail(String canId, String cardType, boolean refresh) {
        // canId and cardType go out as the can and card_type query values. A null cardType is left
        // out of the URL, while refresh is always sent.
        return cardApi.getCardDetail(canId, cardType, refresh).compose(ioThreadTransformer())
                .compose(converterFor(CardDetailEntity.class));
    }

    public final Single<EWalletEntity> getEWallet(String eWalletId) {
        // This call is listed among the card calls but is served by eWalletApi. The wallet id
        // fills the ewallet_id path segment of v1/ewallet/{ewallet_id}.
        return eWalletApi.getEWallet(eWalletId).compose(ioThreadTransformer())
                .compose(converterFor(EWalletEntity.class));
    }

    public final Single<List<CardEntity>> getCards(){
        // converterFor(List.class) carries no element type. The CardEntity element type comes only
        // from the Retrofit interface signature and the body converter behind it.
        return cardApi.getCards().compose(ioThreadTransformer())
                .compose(converterFor(List.class));
    }

    public final Single<CardEntity> addCard(String clientId, Can can) {
        // clientId fills the path and the Can object is the request body of
        // v1/user/{client_id}/cards/add. The wrapper emits the CardEntity the server returns.
        return cardApi.addCard(clientId, can).compose(ioThreadTransformer()).compose(converterFor(CardEntity.class));
    }

    public final Single<Object> removeCard(String clientId, RemoveCardRequest request) {
        // removeCard puts the same client id in the path as addCard and sends a RemoveCardRequest
        // body. The result is untyped.
        return cardApi.removeCard(clientId, request).compose(ioThreadTransformer()).compose(converterFor(Object.class));
    }

    public final Single<Object> namingCard(NamingCardRequest request) {
        return cardApi.namingCard(request).compose(ioThreadTransformer()).compose(converterFor(Object.class));
    }

    public final Single<BankEligibilityResponse> checkEligibility(BankEligibilityRequest request) {
        // This posts the BankEligibilityRequest to v1/card/atu/check-eligibility and emits
        // BankEligibilityResponse.
        return cardApi.checkEligibility(request).compose(ioThreadTransformer())
                .compose(converterFor(BankEligibilityResponse.class));
    }

    public final Single<CardStatus> getCardStatus(String canId) {
        // getCardStatus and getCardStatusV2 differ only by v1 or v2 in the path of
        // v1/card/{can}/status, and both emit CardStatus.
        return cardApi.getCardStatus(canId).compose(ioThreadTransformer()).compose(converterFor(CardStatus.class));
    }

    public final Single<CardStatus> getCardStatusV2(String canId) {
        return cardApi.getCardStatusV2(canId).compose(ioThreadTransformer()).compose(converterFor(CardStatus.class));
    }

    public final Single<List<SOFEntity>> getSofList(String clientId, SOFFilter filter, boolean needBankCardType) {
        // This uses the three-argument getSOFList overload, so needBankCardType is always sent as
        // true or false. The filter goes into the query unescaped because its @Query is marked
        // encoded.
        return sofApi.getSOFList(clientId, filter, needBankCardType).compose(ioThreadTransformer()).compose(converterFor(List.class));
    }

    public final Single<AtuResponse> getAtu(String canId) {
        // The wrapper name differs from the proxy method: cardApi.atu sends the card as the can
        // query value of v1/card/atu.
        return cardApi.atu(canId).compose(ioThreadTransformer()).compose(converterFor(AtuResponse.class));
    }

    public final Single<SyncStatusResponse> getSyncStatus(String can) {
        // Sync status is read per card from v1/card/{can}/sync-status. markSyncStatusAsRead posts
        // to the same path with /mark-as-read appended.
        return cardApi.getSyncStatus(can).compose(ioThreadTransformer()).compose(converterFor(SyncStatusResponse.class));
    }

    public final Single<Object> markSyncStatusAsRead(String can) {
        return cardApi.markSyncStatusAsRead(can).compose(ioThreadTransformer()).compose(converterFor(Object.class));
    }

    public final Single<AtuInfoResponse> getCcAtuInfo(String can) {
        // getCcAtuInfo reads v1/card/cbt/cc/atu-info and getAbtAtuInfo reads v1/card/abt/atu_info.
        // Both send the card as the can query value and emit AtuInfoResponse.
        return cardApi.getCCAtuInfoResponse(can).compose(ioThreadTransformer()).compose(converterFor(AtuInfoResponse.class));
    }

    public final Single<AtuInfoResponse> getAbtAtuInfo(String can) {
        return cardApi.getAbtAtuInfo(can).compose(ioThreadTransformer()).compose(converterFor(AtuInfoResponse.class));
    }

    public final Single<PreAuthResponse> atuSOF2(AtuSOFRequest atuSOFRequest) {
        // This posts the AtuSOFRequest to v2/card/atu/sof and emits PreAuthResponse.
        return cardApi.atuSOF2(atuSOFRequest).compose(ioThreadTransformer()).compose(converterFor(PreAuthResponse.class));}

    public final Single<Object> atuActivate(AtuActivateRequest atuActivateRequest) {
        // ATU activation posts to v1/card/atu/activate, and its result is untyped.
        return cardApi.atuActivate(atuActivateRequest).compose(ioThreadTransformer()).compose(converterFor(Object.class));
    }

    public final Single<TopUpMixResponse> topUpMix(TopUpRequest topUpRequest) {
        // topUpMix and topUpStripe both call cardApi.topUpMix at v2/card/topup_with_3ds. topUpMix
        // emits only the converted body; topUpStripe emits the whole envelope.
        return cardApi.topUpMix(topUpRequest).compose(ioThreadTransformer()).compose(converterFor(TopUpMixResponse.class));
    }

    /** The card top-up by saved bank card with its envelope kept (a failed answer still fails as RemoteException). */
    public final Single<Response<TopUpMixResponse>> topUpStripe(TopUpRequest topUpRequest) {
        // Single.just(response) feeds the envelope already received through the same converterFor
        // step the other wrappers use. The map then discards the converted value and re-emits the
        // original envelope, so the converter step acts only as a pass-or-fail check on the
        // response.
        return cardApi.topUpMix(topUpRequest).compose(ioThreadTransformer())
                .flatMap(response -> Single.just(response)
                        .compose(converterFor(TopUpMixResponse.class))
                        .map(data -> response));
    }

    public Single<TopUpWalletSofResponse> topUpWithWallet(@Body TopUpWalletSofRequest request) {
        return cardApi.topUpWithWallet(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(TopUpWalletSofResponse.class));
    }

    public final Single<BlockingDetail> block(BlockCardRequest request) {
        // This posts a BlockCardRequest to v1/card/block and emits the BlockingDetail the server
        // returns.
        return cardApi.block(request).compose(ioThreadTransformer()).compose(converterFor(BlockingDetail.class));
    }

    public final Single<ATUStatus> getATUStatus(String cardId) {
        // Three status lookups share the ATUStatus model: getATUStatus at v1/card/atu_status,
        // getABTStatus at v1/card/abt/atu_status and getConcessionCardAtuStatus at
        // v1/card/cbt/cc/atu/status. Each sends the card id as the can query value.
        return cardApi.getATUStatus(cardId).compose(ioThreadTransformer()).compose(converterFor(ATUStatus.class));
    }

    public final Single<ATUStatus> getABTStatus(String cardId) {
        return cardApi.getABTATUStatus(cardId).compose(ioThreadTransformer()).compose(converterFor(ATUStatus.class));
    }

    public final Single<ATUStatus> getConcessionCardAtuStatus(String cardId) {
        return cardApi.getConcessionCardATUStatus(cardId).compose(ioThreadTransformer()).compose(converterFor(ATUStatus.class));
    }

    public final Single<List<TopUpFeesResponse>> getTopupFees(String cardId) {
        // The wrapper emits one TopUpFeesResponse per list element from v1/card/topup_fees. The
        // List target passed to converterFor carries no element type.
        return cardApi.getTopupFees(cardId).compose(ioThreadTransformer()).compose(converterFor(List.class));
    }


    public final Single<TopUpRebateStatusResponse> getTopUpRebateStatus() {
        // The rebate status GET takes no card argument; nothing in the request identifies a card.
        return cardApi.getTopUpRebateStatus().compose(ioThreadTransformer())
                .compose(converterFor(TopUpRebateStatusResponse.class));
    }

    public final Single<TopUpRebateResponse> topUpReward(TopUpRebateRequest request) {
        return eWalletApi.topUpReward(request).compose(ioThreadTransformer())
                .compose(converterFor(TopUpRebateResponse.class));
    }

    public final Single<AbtTransactionsResponse> getAbtTransactions(String can, AbtTransactionsRequest request) {
        // Both transaction queries post their filters as the body: V1 to
        // v1/abt/{canId}/transactions and V2 to v4/abt/{canId}/transactions. The path version
        // jumps from v1 to v4 while the method names say V2.
        return cardApi.getAbtTransactions(can, request).compose(ioThreadTransformer()).compose(converterFor(AbtTransactionsResponse.class));
    }

    public final Single<AbtTransactionsResponseV2> getAbtTransactionsV2(String can, AbtTransactionsRequestV2 request) {
        return cardApi.getAbtTransactionsV2(can, request).compose(ioThreadTransformer()).compose(converterFor(AbtTransactionsResponseV2.class));
    }

    public final SingleMap getFrontendFeatureToggles() {
        // The raw Single and the raw SingleMap return type mean no generic type is checked. The
        // list produced by converterFor is passed to the mapper built as c(7), and callers receive
        // whatever that mapper returns.
        Single single = frontendFeatureTogglesApi.getFrontedFeatureToggles()
                .compose(ioThreadTransformer())
                .compose(converterFor(List.class));
        // Constructing SingleMap directly works like calling map on the Single with the same
        // function. If the mapper throws, the returned Single fails with that error, and a null
        // result becomes a NullPointerException error.
        return new SingleMap<>(single, new c(7));
    }

    public final Single<List<BlockNominateBank>> fetchSupportedBlockNominateBank() {
        // A GET to v1/bank-info/fast-support-banks returns the BlockNominateBank list, with no
        // argument.
        return cardApi.fetchSupportedBlockNominateBank()
                .compose(ioThreadTransformer())
                .compose(converterFor(List.class));
    }

    public final Single<AbtCardBlockingResponse> abtBlockingNominateToAbtCard(AbtCardBlockingRequest request) {
        // abtBlockingNominateToAbtCard and blockAbtWithBankAccount post to sibling paths under
        // v1/card/abt/block/, ending in nominate-abt-card and nominate-bank-account.
        return cardApi.abtBlockingNominateToAbtCard(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(AbtCardBlockingResponse.class));
    }

    public final Single<BlockWithBankAccountResponse> blockAbtWithBankAccount(BlockWithBankAccountRequest request) {
        return cardApi.blockAbtWithBankAccount(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(BlockWithBankAccountResponse.class));
    }

    public final Single<AbtBlockCheckEligibilityResponse> checkAbtBlockEligibility(String can) {
        // The card fills the path of v1/card/abt/{can}/blocking-eligibility.
        // getDeferredRefundStatus uses the same path shape ending in deferred-refund-status.
        return cardApi.checkAbtBlockEligibility(can)
                .compose(ioThreadTransformer())
                .compose(converterFor(AbtBlockCheckEligibilityResponse.class));
    }

    public final Single<DeferredRefundStatus> getDeferredRefundStatus(String can) {
        return cardApi.getDeferredRefundStatus(can)
                .compose(ioThreadTransformer())
                .compose(converterFor(DeferredRefundStatus.class));
    }

    public final Single<ApplyAbtWithDdaResponse> applyAbtAtuWithDda(ApplyEZReloadRequest request) {
        // applyAbtAtuWithDda, updateAbtAtuWithDda, applyAbtAtuUpdate, applyEZReloadWithoutKyc and
        // applyATU all take an ApplyEZReloadRequest, but each posts to its own endpoint and not
        // all emit the same model. The request class alone does not select the endpoint; the
        // wrapper called does.
        return cardApi.applyAbtAtuWithDda(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(ApplyAbtWithDdaResponse.class));
    }

    public Single<UpdateAbtWithDdaResponse> updateAbtAtuWithDda(@Body ApplyEZReloadRequest request) {
        return cardApi.updateAbtAtuWithDda(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(UpdateAbtWithDdaResponse.class));
    }

    public final Single<PreAuthResponse> applyAbtAtuUpdate(ApplyEZReloadRequest request) {
        // This posts to v2/card/abt/atu and emits PreAuthResponse. applyEZReloadWithoutKyc emits
        // the same model from v2/card/apply_ezreload/payment_intent.
        return cardApi.applyAbtAtuUpdate(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(PreAuthResponse.class));
    }

    public final Single<PreAuthResponse> applyEZReloadWithoutKyc(ApplyEZReloadRequest request) {
        return cardApi.applyEZReloadWithoutKyc(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(PreAuthResponse.class));
    }

    public final Single<ATUStatus> postAbtAtuTerminate(Can can) {
        // Termination posts the Can as the body of v1/card/abt/atu/terminate and emits the
        // ATUStatus the server returns.
        return cardApi.postAbtAtuTerminate(can)
                .compose(ioThreadTransformer())
                .compose(converterFor(ATUStatus.class));
    }

    public final Single<EWalletInfo> getEWalletInfo() {
        // The wallet calls from here on use eWalletApi. getEWalletInfo takes no wallet id and
        // reads v1/ewallet/info.
        return eWalletApi.getEWalletInfo()
                .compose(ioThreadTransformer())
                .compose(converterFor(EWalletInfo.class));
    }

    public final Single<LockedResult> isPinLocked() {
        // isPinLocked reads v1/ewallet/pin/is_locked and checkWalletClosed reads
        // v1/ewallet/has-closed. Both are GETs with no arguments.
        return eWalletApi.isPinLocked()
                .compose(ioThreadTransformer())
                .compose(converterFor(LockedResult.class));
    }

    public final Single<EwalletCheckClose> checkWalletClosed() {
        return eWalletApi.checkWalletClosed()
                .compose(ioThreadTransformer())
                .compose(converterFor(EwalletCheckClose.class));
    }

    public final Single<EWalletSetupResponse> enableEWallet(EWalletSetupRequest request) {
        // This posts the setup request to v1/ewallet/enable and emits EWalletSetupResponse.
        return eWalletApi.enableEWallet(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(EWalletSetupResponse.class));
    }

    public final Single<Object> changePin(ChangePinRequest request) {
        // changePin posts to v1/ewallet/change_pin through eWalletApi, even though
        // ChangePinRequest sits in the authentication model package.
        return eWalletApi.changePin(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(Object.class));
    }

    public final Single<TopUpMixResponse> topUpEWalletMix(EWalletTopUpRequest request) {
        // Wallet top-up goes to v2/ewallet/topup_with_3ds and emits TopUpMixResponse, the same
        // model the card top-ups emit.
        return eWalletApi.topUpEWalletMix(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(TopUpMixResponse.class));
    }

    public final Single<EWalletPaymentResponse> payMerchant(PayOrder request) {
        // The proxy method carries CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT headers. This
        // class never reads them, so any effect depends on how the shared client handles those
        // headers.
        return eWalletApi.payMerchant(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(EWalletPaymentResponse.class));
    }

    public final Single<QrDetail> getPay(String qr) {
        // The one-argument URLEncoder.encode uses the platform default charset and turns a space
        // into '+', so "a b&c" becomes "a+b%26c". A null qr throws NullPointerException here,
        // before any Single is returned.
        return eWalletApi.getPay(URLEncoder.encode(qr))
                .compose(ioThreadTransformer())
                .compose(converterFor(QrDetail.class));
    }

    public final Single<EWalletTransactionsResponse> getEWalletTransactions(String eWalletId,
            EWalletTransactionsRequest request) {
        // eWalletId fills the path, and the request is the POST body of
        // v1/ewallet/{ewallet_id}/transactions.
        return eWalletApi
                .getEWalletTransactions(eWalletId, request)
                .compose(ioThreadTransformer())
                .compose(converterFor(EWalletTransactionsResponse.class));
    }

    public final Single<Object> ewalletResetPin(EWalletResetPinRequest request) {
        // The PIN reset request is posted to v1/ewallet/reset_pin, and the result is untyped.
        return eWalletApi
                .ewalletResetPin(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(Object.class));
    }

    public final Single<Object> verifyPin(String pin) {
        // The wrapper builds the VerifyPinRequest itself, so callers pass only the pin string. A
        // new request object is created for each call.
        VerifyPinRequest request = new VerifyPinRequest();
        request.pin = pin;
        return eWalletApi
                .verifyPin(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(Object.class));
    }

    public final Single<Object> sendFeedback(FeedbackRequest request) {
        // The wrapper and proxy spell the name differently: sendFeedBack posts the FeedbackRequest
        // to v1/ewallet/feedbacks.
        return eWalletApi
                .sendFeedBack(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(Object.class));
    }

    public final Single<WalletApplyPaymentResultResponse> triggerPayment(WalletApplyPaymentRequest request) {
        // This posts to v1/apply-payment. fetchWalletPayInfo below reads v1/payment-order, and
        // both are declared on eWalletApi.
        return eWalletApi
                .triggerPayment(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(WalletApplyPaymentResultResponse.class));
    }

    public final Single<WalletPayInfoResp> fetchWalletPayInfo(WalletPayRequestInfo info) {
        // The five WalletPayRequestInfo getters map, in this order, to txn_ref_id, app_id,
        // signature, timestamp and nonce_string. timestamp is a primitive long in the interface,
        // so it is always sent, while a null string value is left out of the URL.
        return eWalletApi
                .fetchWalletPayInfo(info.getRefId(), info.getAppId(), info.getSignature(), info.getTimestamp(), info.getNonceString())
                .compose(ioThreadTransformer())
                .compose(converterFor(WalletPayInfoResp.class));
    }

    public final Single<StripePaymentIntentStatusResponse> getStripePaymentIntentStatus(String paymentIntentId) {
        // The payment intent id fills the path of
        // v1/webhook/payment-intent/{payment_intent_id}/process/result.
        return stripeApi
                .getStripePaymentIntentStatus(paymentIntentId)
                .compose(ioThreadTransformer())
                .compose(converterFor(StripePaymentIntentStatusResponse.class));
    }

//    endRegion

//    region CCTokenApi
    public final Single<Object> sendPanFirstSixLastFour(PanFirstSixLastFourRequest panFirstSixLastFourRequest) {
        // sendPanFirstSixLastFour and sendPanMiddle post to the first_six_last_four and middle
        // endpoints under v1/ezl_cc_token/creation/add. Only the middle call returns a typed body.
        return ccTokenApi
                .sendPanFirstSixLastFour(panFirstSixLastFourRequest)
                .compose(ioThreadTransformer())
                .compose(converterFor(Object.class));
    }

    public final Single<PanMiddleResponse> sendPanMiddle(PanMiddleRequest panMiddleRequest) {
        return ccTokenApi
                .sendPanMiddle(panMiddleRequest)
                .compose(ioThreadTransformer())
                .compose(converterFor(PanMiddleResponse.class));
    }
//    endregion

//    region eZPayApi
    public final SingleDoOnSuccess registerEzPay(EZPayRegisterRequest request) {
        // The converted EZPayRegisterResponse passes through unchanged. SingleDoOnSuccess runs the
        // ChangeEventNotifier, built from ezPayEvents and 3, on success and before the value
        // reaches the subscriber.
        Single single = ezPayApi.register(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(EZPayRegisterResponse.class));
        // If the notifier throws, the Single fails with that error instead of emitting the
        // response. If the request itself fails, the notifier never runs.
        return new SingleDoOnSuccess<>(single, new ChangeEventNotifier(ezPayEvents, 3));
    }

    public final SingleDoOnSuccess updateEzPay(String vehicleNo) {
        Single single = ezPayApi.update(vehicleNo)
                .compose(ioThreadTransformer())
                .compose(converterFor(EZPayEntity.class));
        // update, getEzPay and terminate each pass their own int to ChangeEventNotifier together
        // with ezPayEvents. The return type is raw, so callers get no compile-time EZPayEntity
        // type.
        return new SingleDoOnSuccess<>(single, new ChangeEventNotifier(ezPayEvents, 0));
    }

    public final SingleDoOnSuccess getEzPay(String vehicleNo) {
        Single single = ezPayApi.getEZPay(vehicleNo)
                .compose(ioThreadTransformer())
                .compose(converterFor(EZPayEntity.class));
        // This detail fetch only reads data, yet on success it still hands ezPayEvents to a
        // ChangeEventNotifier, as the change calls do.
        return new SingleDoOnSuccess<>(single, new ChangeEventNotifier(ezPayEvents, 6));
    }

    public final SingleDoOnSuccess terminateEzPay(String vehicleNo) {
        Single single = ezPayApi.terminate(vehicleNo)
                .compose(ioThreadTransformer())
                .compose(converterFor(EZPayEntity.class));
        return new SingleDoOnSuccess<>(single, new ChangeEventNotifier(ezPayEvents, 8));
    }

    public final Single<List<EZPayTransactionEntity>> getEzPayTransactions(String vehicleNo) {
        // Transactions for one vehicle come from v1/ez_pay/{vehicle_no}/txn_list. Unlike the four
        // calls above, no notifier runs.
        return ezPayApi.getEZPayTransactions(vehicleNo)
                .compose(ioThreadTransformer())
                .compose(converterFor(List.class));
    }

    public final Single<ExistedResponse> isVehicleNumberExisted(String vehicleNo) {
        // This reads v1/ez_pay/{vehicle_no}/is_existed and emits ExistedResponse, the same model
        // the NRIC and mobile checks use.
        return ezPayApi.isVehicleNumberExisted(vehicleNo)
                .compose(ioThreadTransformer())
                .compose(converterFor(ExistedResponse.class));
    }

    public Single<ValidEntity> isEZPaySOFValid(@Path("bin_no") String binNo) {
        return ezPayApi.isEZPaySOFValid(binNo)
                .compose(ioThreadTransformer())
                .compose(converterFor(ValidEntity.class));
    }

//    endregion

//    region Rewards
    public final Single<Object> migrateRewards(RewardsMigration migration) {
        // migrateRewards composes only converterFor, with no thread transformer.
        return rewardsApi.migrateRewards(migration).compose(converterFor(Object.class));
    }

    public final Single<TryInstantRewardResponse> tryInstantReward(TryInstantRewardRequest request) {
        // tryInstantReward posts to v1/instant-rewards/internal/try-award and tryCampaignReward to
        // v2/instant-rewards/third-party/award. postRedemptionCode on CampaignsApi uses the same
        // instant-rewards prefix.
        return rewardsApi
                .tryInstantReward(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(TryInstantRewardResponse.class));
    }

    public final Single<TryCampaignRewardResponse> tryCampaignReward(TryCampaignRewardRequest request) {
        return rewardsApi
                .tryCampaignReward(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(TryCampaignRewardResponse.class));
    }
//    endregion

//    region SOF
    public Single<PreAuthResponse> addSOF2(@Body AddSOFRequest request) {
        // This adds a SOF through v2/user/bank-cards/sof-3ds and emits PreAuthResponse. Unlike the
        // other SOF change calls, it does not run a ChangeEventNotifier.
        return sofApi.addSOF2(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(PreAuthResponse.class));
    }

    public final SingleDoOnSuccess removeSofCard(SOFId id) {
        // removeSOFCard2 posts to the v2 remove endpoint. After success the notifier receives
        // sofEvents and 4; each SOF wrapper below passes its own int.
        Single single = sofApi.removeSOFCard2(id)
                .compose(ioThreadTransformer())
                .compose(converterFor(Object.class));
        return new SingleDoOnSuccess<>(single, new ChangeEventNotifier(sofEvents, 4));
    }

    public final SingleDoOnSuccess setPrimaryBySofId(SOFId sofId) {
        // Set-primary follows the same pattern with 2, and the emitted value is the untyped Object
        // from converterFor(Object.class).
        Single single = sofApi.setPrimaryBySOfId(sofId)
                .compose(ioThreadTransformer())
                .compose(converterFor(Object.class));
        return new SingleDoOnSuccess<>(single, new ChangeEventNotifier(sofEvents, 2));
    }

    public final SingleDoOnSuccess updateSofCard(SOFUpdateRequest request) {
        // The update is posted to v1/user/bank_card/update, and the notifier is built with
        // sofEvents and 5.
        Single single = sofApi.updateSOFCard(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(Object.class));
        return new SingleDoOnSuccess<>(single, new ChangeEventNotifier(sofEvents, 5));
    }

    public final Single<CheckAddSOFResponse> checkAddSOF() {
        // checkAddSOF reads v1/user/bank-cards/check and runs no notifier.
        return sofApi.checkAddSOF()
                .compose(ioThreadTransformer())
                .compose(converterFor(CheckAddSOFResponse.class));
    }

    public final SingleDoOnSuccess addSofStatus(AddSofStatusRequest request) {
        // Adding a SOF status posts to v1/user/sof_status/add and also runs the notifier on
        // sofEvents, this time with 9.
        Single single = sofApi.addSofStatus(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(Object.class));
        return new SingleDoOnSuccess<>(single, new ChangeEventNotifier(sofEvents, 9));
    }

    public final SingleDoOnSuccess getSofExpirationDate(SOFId id) {
        // The expiry lookup posts the SOFId as the body of v1/user/bank_card/expiry. It only
        // reads, yet it still runs the notifier with 7.
        Single single = sofApi.getSOFExpirationDate(id)
                .compose(ioThreadTransformer())
                .compose(converterFor(SOFExpirationDate.class));
        return new SingleDoOnSuccess<>(single, new ChangeEventNotifier(sofEvents, 7));
    }

    public final Single<StripeErrorMessage> fetchStripeErrorMessage(String id) {
        // The id fills the path of v1/stripe-error-message/{id}, and no notifier runs.
        return sofApi.fetchStripeErrorMsg(id)
                .compose(ioThreadTransformer())
                .compose(converterFor(StripeErrorMessage.class));
    }

    //endregion

//    region Ryde
    public final SingleMap getPrices(RydeEstimateRequest request) {
        // Only mainThreadTransformer is composed, with no converterFor. The mapper built as c(3)
        // receives whatever the transformed Retrofit Single emits, and its result is what callers
        // get through the raw SingleMap.
        Single single = rydeApi.getPrices(request)
                .compose(mainThreadTransformer());
        return new SingleMap<>(single, new c(3));
    }
//    endregion

//    region FWD
    public final Single<Object> activate(FwdActiveRequest request) {
        // Both activation calls compose mainThreadTransformer before converterFor. The v1 call
        // emits an untyped Object, while v2 emits a UserEntity.
        return fwdApi.activate(request)
                .compose(mainThreadTransformer())
                .compose(converterFor(Object.class));
    }

    public final Single<UserEntity> activateV2(FwdActiveRequestV2 request) {
        return fwdApi.activateV2(request)
                .compose(mainThreadTransformer())
                .compose(converterFor(UserEntity.class));
    }
//    endregion

//    region Paylah
    public final Single<PaylahCheckoutResponse> paylahCheckout(PaylahCheckoutRequest request) {
        // Checkout posts to v1/payment-gateway/appCheckout. paylahEnquiry maps to the proxy method
        // spelled paylahEnquery at v1/payment-gateway/paylah/enquiry.
        return paylahApi.paylahCheckout(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(PaylahCheckoutResponse.class));
    }

    public final Single<PaylahEnquiryResponse> paylahEnquiry(PaylahEnqueryRequest request) {
        return paylahApi.paylahEnquery(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(PaylahEnquiryResponse.class));
    }
//    endregion

//    region cepasTopupSupportApi
    public final Single<TroubleshootingResponse> troubleShootSyncFailure(TroubleshootingData data) {
        // This posts the troubleshooting data to
        // v1/cepas-topup-support/transactions/trouble-shooting and emits TroubleshootingResponse.
        return cepasTopupSupportApi.troubleShootSyncFailure(data)
                .compose(ioThreadTransformer())
                .compose(converterFor(TroubleshootingResponse.class));
    }
//    endregion

//    region NotificationServiceApi
    public final Single<Object> registerNotificationService(NotificationServiceRegisterRequest request) {
        // Registration posts to v1/notification-service/users/registration, and the result is
        // untyped.
        return notificationServiceApi.registerNotificationService(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(Object.class));
    }
//    endregion

//    region AlipayApi

    public final Single<AlipayOauthCodeResponse> authorizeAlipay() {
        // All three query values are constants: response_type code, the client_id string written
        // here and scope BASE_USER_INFO. Every call therefore sends the same authorize request.
        return alipayApi.authorize("code", "YOUR_ALIPAY_CLIENT_ID", "BASE_USER_INFO")
                .compose(mainThreadTransformer())
                .compose(converterFor(AlipayOauthCodeResponse.class));
    }

    public final Single<AlipayTrialCheckResponse> checkTrialUser() {
        // The trial check reads v1/ezl/oauth/trial_user/check with mainThreadTransformer and then
        // converterFor.
        return alipayApi.checkTrialUser()
                .compose(mainThreadTransformer())
                .compose(converterFor(AlipayTrialCheckResponse.class));
    }

    public final Single<Object> revokeAlipayToken() {
        // revokeToken is declared as a bare Single<Object> DELETE, so there is no envelope and no
        // converterFor step.
        return alipayApi.revokeToken().compose(mainThreadTransformer());
    }

//    endregion

//    region thirdparty API

    public final Single<Location> reverseGeocode(String lon, String lat) {
        // lat and lon are concatenated into the query as given, with no encoding, and the other
        // parameters are fixed: jsonv2 format, zoom 18 and address details on. The caller passes
        // (lon, lat), while the URL lists lat first.
        String url = "https://nominatim.openstreetmap.org/reverse?format=jsonv2&lat="
                 + lat +"&lon="+lon+"&zoom=18&addressdetails=1";
        // @Url makes this full URL override the Retrofit base URL. The result is returned exactly
        // as the proxy emits it, with no transformer or converter composed.
        return thirdPartyApi.reverseLocation(url);
    }

//    endregion

//    region Maintenance Reminder

    public final Single<List<MaintenanceReminderEntity>> getMaintenanceReminders() {
        // The reminder list comes from /v1/reminder/maintenance-reminder, a path that starts with
        // '/' and so resolves from the host root.
        return maintenanceReminderApi.getMaintenanceReminder()
                .compose(ioThreadTransformer())
                .compose(converterFor(List.class));
    }

//    endregion

//    region Inbox PopUp
    public final Single<InboxPopUpData> fetchInboxCashBonusPopUpData (String bonusNotificationId) {
        // Every inbox call composes mainThreadTransformer before converterFor. The cash-bonus id
        // fills the bonus_push_notification_id path segment.
        return msgCenterApi.fetchInboxCashBonusPopUpData(bonusNotificationId)
                .compose(mainThreadTransformer())
                .compose(converterFor(InboxPopUpData.class));
    }


    public final Single<InboxUnreadResponse> fetchInboxUnread (String clientId) {
        // The unread count for one client id comes from
        // v1/notification-center/users/{client_id}/unread-count.
        return msgCenterApi.fetchInboxUnread(clientId)
                .compose(mainThreadTransformer())
                .compose(converterFor(InboxUnreadResponse.class));
    }

    public final Single<List<NotificationMsg>> fetchLatestNotifications (String clientId) {
        // The latest notifications arrive as a list whose element type converterFor does not
        // check.
        return msgCenterApi.fetchLatestNotifications(clientId)
                .compose(mainThreadTransformer())
                .compose(converterFor(List.class));
    }

    public final Single<Object> markNotificationsRead(int notificationId) {
        // The int id fills the notification_id path of a PUT to
        // v1/notification-center/{notification_id}/read-status, and no @Body is sent.
        return msgCenterApi.markNotificationsRead(notificationId)
                .compose(mainThreadTransformer())
                .compose(converterFor(Object.class));
    }


    public final Single<Object> markNotificationStatusAsRead (String clientId, Boolean hasRead) {
        // hasRead is a boxed Boolean query value. A null is left out of the URL, so the server
        // then sees no has_read parameter.
        return msgCenterApi.markNotificationStatusAsRead(clientId, hasRead )
                .compose(mainThreadTransformer())
                .compose(converterFor(Object.class));
    }

    public final Single<InboxPopUpData> fetchInboxMarketingPopUpData(String marketingNotificationId) {
        // Marketing pop-up data comes from the marketing-notification path and uses
        // InboxPopUpData, the same model as the cash-bonus pop-up.
        return msgCenterApi.fetchInboxMarketingNotificationPopUpData(marketingNotificationId)
                .compose(mainThreadTransformer())
                .compose(converterFor(InboxPopUpData.class));
    }
//    endregion

//    region Notification Settings
    public final Single<List<NotificationSettingsResponse>> getNotificationSettings(String clientId){
        // getNotificationSettings composes ioThreadTransformer, while setNotificationSettings
        // below composes mainThreadTransformer.
        return settingsApi.getNotificationSettings(clientId)
                .compose(ioThreadTransformer())
                .compose(converterFor(List.class));
    }

    public final Single<Object> setNotificationSettings(String clientId, NotificationSettingsRequest request) {
        // The settings are PUT to v1/users/{client_id}/notification-settings/abt-transaction, so
        // this call writes only that one settings path.
        return settingsApi.setNotificationSettings(clientId, request)
                .compose(mainThreadTransformer())
                .compose(converterFor(Object.class));
    }
//    endregion


//    region SingPass
    public final Single<KycAuthorizeResponse> getKycAuthorize() {
        // getKycAuthorize reads v2/myinfo/authorize and takes no arguments.
        return singPassApi.getKycAuthorize()
                .compose(ioThreadTransformer())
                .compose(converterFor(KycAuthorizeResponse.class));
    }

    public final Single<CbtKycInfoResponse> getCbtKycInfo(String code, String state) {
        // A HashMap accepts null values, so a null code or state is still put under its key. The
        // map becomes the POST body of v2/myinfo/user, written by the configured body converter.
        Map<String, String> query = new HashMap<>();
        query.put("code", code);
        query.put("state", state);
        return singPassApi.getCbtKycInfo(query)
                .compose(ioThreadTransformer())
                .compose(converterFor(CbtKycInfoResponse.class));
    }

    public final Single<KycStatusResponse> getKycStatus() {
        // The status is read from v1/users/kyc/status with ioThreadTransformer.
        return singPassApi.getKycStatus()
                .compose(ioThreadTransformer())
                .compose(converterFor(KycStatusResponse.class));
    }

    public final Single<Object> postCbtKycInfo(CbtKycInfoStorageRequest request) {
        // KYC info is stored with a POST to v1/users/kyc. This wrapper composes
        // mainThreadTransformer, unlike the other three SingPass wrappers.
        return singPassApi.postCbtKycInfo(request)
                .compose(mainThreadTransformer())
                .compose(converterFor(Object.class));
    }

//    endregion

//    region Campaigns

    public final Single<Campaign> getPartnerCampaign(String campaignId) {
        // The campaign id fills the path of v1/qpo/campaigns/ezl-partnerships/{campaign_id}.
        // getPartnerCampaignList reads the same path without the id.
        return campaignsApi.getPartnerCampaign(campaignId)
                .compose(ioThreadTransformer())
                .compose(converterFor(Campaign.class));
    }

    public final Single<List<Campaign>> getPartnerCampaignList() {
        return campaignsApi.getPartnerCampaignList()
                            .compose(ioThreadTransformer())
                            .compose(converterFor(List.class));
    }

    public final Single<List<EZLServiceInfo>> getEzlServicesInfo() {
        // This reads v1/qpo/campaigns/ezl-services and emits a list whose EZLServiceInfo element
        // type converterFor does not check.
        return campaignsApi.getEZLServicesInfo()
                .compose(ioThreadTransformer())
                .compose(converterFor(List.class));
    }

    public final Single<RedemptionCodeResponse> postRedemptionCode(RedemptionCodeRequest request) {
        // Redemption codes are posted through campaignsApi to
        // v1/instant-rewards/redemption-code/award.
        return campaignsApi.postRedemptionCode(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(RedemptionCodeResponse.class));
    }

//    endregion

//    region dbs dda


    public final Single<DdaLimitationResponse> checkDdaLimitation() {
        // checkDdaLimitation reads v1/user/bank-cards/dda-limitation. The other two DDA calls post
        // under v1/rapid/dda/account.
        return dbsDdaApi.checkDdaLimitation()
                .compose(ioThreadTransformer())
                .compose(converterFor(DdaLimitationResponse.class));
    }


    public final Single<SOFEntity> addDdaAccount(AddDdaAccountRequest request) {
        // A successful DDA setup emits a SOFEntity, but unlike the SOF change wrappers it runs no
        // ChangeEventNotifier on sofEvents.
        return dbsDdaApi.addDdaAccount(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(SOFEntity.class));
    }

    public final Single<List<DdaAccount>> fetchDdaAccountList(DdaAccountListRequest request) {
        return dbsDdaApi.fetchDdaAccountList(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(List.class));
    }

//    endregion

//  region master card

    public final Single<PbaDetailsResponse> getPbaDetails(String walletId) {
        // The wallet id goes out as the wallet_id query value. getTavDetails sends the same
        // parameter to v1/ewallet/pba/tav.
        return masterCardApi.getPbaDetails(walletId)
        .compose(ioThreadTransformer())
        .compose(converterFor(PbaDetailsResponse.class));
    }
    public final Single<TavDetailsResponse> getTavDetails(String walletId) {
        return masterCardApi.getTavDetails(walletId)
        .compose(ioThreadTransformer())
        .compose(converterFor(TavDetailsResponse.class));
    }

    public final Single<PbaTokenizeResponse> tokenizePbaCard(PbaTokenizeRequest request) {
        // Tokenize, lock and unlock all post under v1/ewallet/pba/. Lock and unlock share request
        // and response classes and differ only by path.
        return masterCardApi.tokenizePbaCard(request)
        .compose(ioThreadTransformer())
        .compose(converterFor(PbaTokenizeResponse.class));
    }

    public final Single<PbaLockUnlockResponse> lockPbaCard(PbaLockUnlockRequest request) {
        return masterCardApi.lockPbaCard(request)
        .compose(ioThreadTransformer())
        .compose(converterFor(PbaLockUnlockResponse.class));
    }

    public final Single<PbaLockUnlockResponse> unLockPbaCard(PbaLockUnlockRequest request) {
        return masterCardApi.unLockPbaCard(request)
        .compose(ioThreadTransformer())
        .compose(converterFor(PbaLockUnlockResponse.class));
    }

    public final Single<UploadPORResponse> uploadPor(MultipartBody.Part por) {
        // The argument must be a ready MultipartBody.Part that carries its own form name, because
        // the interface's @Part has no name. The request is sent as multipart to
        // v1/user/proof_of_residence.
        return masterCardApi.uploadPOR(por)
        .compose(ioThreadTransformer())
        .compose(converterFor(UploadPORResponse.class));
    }

//    endregion

//    region family feature
    public final Single<FamilyFeatureConfigResponse> getFamilyFeatureConfig(){
        // The family config is read from /v1/family_group/config, which starts with '/' and so
        // resolves from the host root.
        return familyFeatureApi.config()
                .compose(ioThreadTransformer())
                .compose(converterFor(FamilyFeatureConfigResponse.class));
    }

    public final Single<CreateGroupResponse> createGroup(MultipartBody.Part image ,
            String groupName,
            String responsibleAdult, Integer mobileNo) {
        // The image part and three named parts, group_name, hof_name and mobile_no, are sent as
        // one multipart POST. mobileNo is a boxed Integer, so it may be null.
        return familyFeatureApi.createGroup(image,
                groupName,
                responsibleAdult,
                mobileNo)
        .compose(ioThreadTransformer())
        .compose(converterFor(CreateGroupResponse.class));
    }

    public final Single<List<FamilyGroupResponse>> groupList(){
        // The group list takes no arguments and emits a list of FamilyGroupResponse.
        return familyFeatureApi.groupList().compose(ioThreadTransformer())
                .compose(converterFor(List.class));
    }

    public final Single<List<GetFamilyMemberResponse>> getFamilyMembers(String groupUuid){
        // in_group is always sent as true, so callers cannot request the other value through this
        // wrapper.
        return familyFeatureApi.getFamilyMembers(groupUuid,true)
                .compose(ioThreadTransformer())
                .compose(converterFor(List.class));
    }

    public final Single<DeleteGroupResponse> deleteGroup(String groupUuid){
        // Delete group, remove member and withdraw invitation all use DELETE with query parameters
        // instead of bodies.
        return familyFeatureApi.deleteGroup(groupUuid)
                .compose(ioThreadTransformer())
                .compose(converterFor(DeleteGroupResponse.class));
    }

    public final Single<RemoveMemberResponse> removeMember(String groupUuid,int mobileNo){
        // mobileNo is a primitive int here, so it is always present in the query.
        return familyFeatureApi.removeMember(groupUuid,mobileNo)
                .compose(ioThreadTransformer())
                .compose(converterFor(RemoveMemberResponse.class));
    }

    public final Single<WithdrawInvitationResponse> withdrawInvitation(int mobileNo,String inviteUuid){
        // The wrapper takes (mobileNo, inviteUuid), while the proxy takes (inviteUuid, mobileNo).
        // The swap happens in this call, so callers must follow the wrapper's order.
        return familyFeatureApi.withdrawInvititation(inviteUuid,mobileNo)
                .compose(ioThreadTransformer())
                .compose(converterFor(WithdrawInvitationResponse.class));
    }

    public final Single<MemberReadNotifResponse> memberReadNotif(MemberReadNotifRequest request){
        // memberReadNotif and updateDisplayName are PUTs with request bodies, to
        // /v1/family_group/notification/read and /v1/family_group/membership.
        return familyFeatureApi.memberReadNotif(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(MemberReadNotifResponse.class));
    }

    public final Single<UpdateDisplayNameResponse> updateDisplayName(UpdateDisplayNameRequest request){
        return familyFeatureApi.updateDisplayName(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(UpdateDisplayNameResponse.class));
    }

    public final Single<GetFamilyMemberTransitConsentResponse> getMemberTransitConsent(int mobileNo){
        // Transit consent is fetched for one mobile number from /v1/family_group/consent.
        return familyFeatureApi.getMemberTransitConsent(mobileNo)
                .compose(ioThreadTransformer())
                .compose(converterFor(GetFamilyMemberTransitConsentResponse.class));
    }

    /**
     * Null handling is the same as in createGroup: a null image or name is left out of the
     * multipart body rather than sent empty.
     */
    public final Single<UpdateGroupNameImageResponse> updateGroupNameImage(String groupUuId,
            MultipartBody.Part image,
            String groupName){
        // groupUuId travels as a multipart field named group_uuid, not as a path or query value.
        return familyFeatureApi.updateGroupNameImage(groupUuId, image, groupName)
                .compose(ioThreadTransformer())
                .compose(converterFor(UpdateGroupNameImageResponse.class));
    }

    public final Single<List<AddFamilyMemberResponse>> addFamilyMembers(AddFamilyMemberRequest request){
        // Members are added by POSTing to /v1/family_group/membership/list, the same path
        // getFamilyMembers reads with GET.
        return familyFeatureApi.addFamilyMembers(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(List.class));
    }

    public final Single<List<AddMemberCardResponse>> addRemoveMemberCard(AddMemberCardRequest request){
        // This add-or-remove wrapper uses a single POST to /v1/family_group/membership/card/list.
        // getMemberCards reads the same path with GET.
        return familyFeatureApi.addRemoveMemberCard(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(List.class));
    }

    public final Single<List<GetInviteResponse>> getInvites(String inviteeMobileNo){
        // status is always PENDING, so only pending invites for the invitee's mobile number are
        // requested.
        return familyFeatureApi.getInvites(inviteeMobileNo,"PENDING")
                .compose(ioThreadTransformer())
                .compose(converterFor(List.class));
    }

    public final Single<AcceptRejectInvitationResponse> acceptRejectInvitation(AcceptRejectInvitationRequest request){
        // Accepting and rejecting use the same PUT to /v1/family_group/invite/response.
        return familyFeatureApi.acceptRejectInvitation(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(AcceptRejectInvitationResponse.class));
    }

    public final Single<GetMemberCardsResponse> getMemberCards(String groupUuid,int mobileNo){
        // mobileNo fills the mobile_no query parameter, which the interface names
        // responsibleAdultMobileNo.
        return familyFeatureApi.getMemberCards(groupUuid,mobileNo)
                .compose(ioThreadTransformer())
                .compose(converterFor(GetMemberCardsResponse.class));
    }

    public final Single<AbtTransactionsResponseV2> getMemberCardTransactionHistory(String can, AbtTransactionsRequestV2 queryCondition){
        // Member card history reuses the ABT V2 request and response classes.
        return familyFeatureApi.getMemberCardTransactionHistory(can,queryCondition)
                .compose(ioThreadTransformer())
                .compose(converterFor(AbtTransactionsResponseV2.class));
    }

    public final Single<List<GetGroupNotifResponse>> getGroupNotifications(){
        // group_uuid is passed as null, which Retrofit leaves out of the URL, and
        // notification_level is fixed at 2. The request therefore carries only that one parameter.
        return familyFeatureApi.getGroupNotif(null,2)
                .compose(ioThreadTransformer())
                .compose(converterFor(List.class));
    }

    public final Single<CheckAccountResponse> checkAccount(String mobile){
        // checkAccount reads v1/user/is_uma_registered, the only family call whose path has no
        // leading '/'.
        return familyFeatureApi.checkAccount(mobile)
                .compose(ioThreadTransformer())
                .compose(converterFor(CheckAccountResponse.class));
    }

//    endregion

//    region Home Banners
    public final Single<List<HomeBannerData>> getHomePageBanners() {
        // The method declares Single<List<HomeBannerData>> but returns a raw SingleMap, an
        // unchecked conversion. No converterFor runs, so callers receive whatever the mapper built
        // as c(4) returns from the transformed response.
        Single single = homeBannersApi.getHomePageBanners()
                .compose(mainThreadTransformer());
        return new SingleMap<>(single, new c(4));
    }

//    endregion

//    region Api

    public interface AppApi {

        /**
         * getAppStatus fills both path segments with fixed values, so each build produces a single
         * status URL.
         */
        @GET("v1/app/{app_type}/{version_no}/status")
        Single<Response<AppStatusResponse>> getAppStatus(@Path("app_type") String type,
                @Path("version_no") String versionNo
        );

        /**
         * There is no Response wrapper here; the body is converted straight into Object.
         */
        @GET("session_validity")
        Single<Object> verifySessionValidity();

        @GET("v1/app/sunset-msg")
        Single<Response<AppSunSetResponse>> getSunSetMessage();
    }

    public interface AddressApi {
        @GET("v1/address")
        Single<Response<AddressResponse>> address(@Query("postal_code") String postalCode);
    }

    /**
     * Paths without a leading '/' resolve against the base URL's path, while the two consent paths
     * that start with '/' resolve from the host root.
     */
    public interface UserApi {

        @POST("v1/user/authorise")
        Single<Response<UserEntity>> authorize(@Body AuthorizeRequest request);

        @POST("v1/user/logout")
        Single<Response<Object>> logout();

        @POST("v1/user/signup")
        Single<Response<SignupResponse>> signup(@Body SignupRequest request);

        @GET("v1/user/{nric_fin}/is_existed")
        Single<Response<ExistedResponse>> isNricExisted(@Path("nric_fin") String nricFin);

        @GET("v1/user/mobile/{mobile}/is_existed")
        Single<Response<ExistedResponse>> isMobileNumberExisted(@Path("mobile") String mobile);

        @GET("v1/users/signup/email/availability")
        Single<Response<Object>> validateEmail(@Query("email") String email);

        @GET("v1/users/signup/account/availability")
        Single<Response<CheckEmailMobileResponse>> checkMobileEmailUsed(@Query("email") String email,@Query("mobile") String mobile);

        @POST("v1/users/forget-password/otp")
        Single<Response<VerifyIdentityResponse>> verifyIdentity(
                @Body VerifyIdentityRequest verifyIdentityRequest);

        @POST("v1/users/change-password")
        Single<Response<Object>> changePassword(@Body ChangePasswordRequest changePasswordRequest);

        @POST("v1/users/authentication")
        Single<Response<UserEntity>> authorizeTfa(@Body TfaAuthorizeRequest tfaRequest);

        @POST("v2/users/login")
        Single<Response<UserEntity>> login(@Body TfaAuthorizeRequest tfaRequest);

        @POST("v1/users/forget-password/password")
        Single<Response<Object>> resetPasswordCommit(@Body ResetPasswordRequest request);

        @POST("v1/users/tfa")
        Single<Response<UserEntity>> submitTfa(@Body TfaRequest request);

        @POST("v2/tfa")
        Single<Response<UserEntity>> verifyTfa(@Body EmailTfaRequest request);

        @GET("v1/users/profile")
        Single<Response<UserEntity>> getProfile();

        @POST("v1/user/profile/edit")
        Single<Response<UserEntity>> editProfile(@Body UserEntity request);

        @POST("v1/users/signup")
        Single<Response<UserEntity>> signupUser(@Body SignupUserRequest request);

        @POST("v2/users/signup")
        Single<Response<UserEntity>> signUpUserV2(@Body SignUpUserV2Request request);

        /**
         * This is the same URL as signUpUserV2. Retrofit allows two methods on one path, and each
         * serializes its own body class.
         */
        @POST("v2/users/signup")
        Single<Response<UserEntity>> signUpUserConsentV2(@Body SignUpUserConsentV2Request request);

        @POST("v1/user/reset_password")
        Single<Response<Object>> resetPasswordNric(@Body ResetPasswordNricRequest request);

        @POST("v1/users/validate")
        Single<Response<OtpVerifyResponse>> validateUser(@Body UserValidateEntity request);

        @POST("v1/users/change-email/email")
        Single<Response<UserEntity>> changeEmail(@Body ChangeEmailRequest request);

        @POST("v1/users/change-mobile/mobile")
        Single<Response<UserEntity>> changeMobile(@Body ChangeMobileRequest request);

        @POST("v1/users/registration/availability")
        Single<Response<RegistrationAvailabilityResponse>> registrationAvailability(@Body RegistrationAvailabilityRequest request);

        @GET("/v1/user/consent")
        Single<Response<UserConsentResponse>> getUserConsent();

        @POST("/v1/user/add_update_consent")
        Single<Response<UserConsentResponse>> updateUserConsent(@Body UserConsentRequest request);

        @POST("v1/users/password/validate")
        Single<Response<BiometricPwdResponse>> pwdValidate(@Body BiometricPwdRequest request);
    }

    public interface OtpApi {
        @POST("v1/otp/send")
        Single<Response<SendOtpNricResponse>> send(@Body SendOtpNricRequest request);

        @POST("v1/otp/verify")
        Single<Response<Object>> verify(@Body OtpVerifyRequest request);

        @POST("v1/mobile-otp")
        Single<Response<Object>> sendMobileOtp(@Body MobileOtpRequest request);

        @POST("v2/mobile-otp/send")
        Single<Response<Object>> sendMobileOtpV2(@Body MobileOtpRequest request);

        @POST("v1/mobile-otp/verification")
        Single<Response<MobileVerificationResponse>> verifyMobile(
                @Body MobileVerificationRequest request);
        @POST("v2/mobile-otp/verify")
        Single<Response<MobileVerificationResponse>> verifyMobileOtpV2(
                @Body MobileVerificationRequest request);


        @POST("v1/email-otp")
        Single<Response<Object>> sendEmailOtp(@Body EmailOtpRequest request);

        @POST("v1/email-otp/verification")
        Single<Response<EmailVerificationResponse>> verifyEmail(
                @Body EmailVerificationRequest request);
    }

    public interface CardApi {

        @POST("v1/user/{client_id}/cards/add")
        Single<Response<CardEntity>> addCard(@Path("client_id") String clientId, @Body Can can);

        @POST("v1/user/{client_id}/cards/remove")
        Single<Response<Object>> removeCard(@Path("client_id") String clientId,
                @Body RemoveCardRequest entity);

        @POST("v1/card/naming")
        Single<Response<Object>> namingCard(@Body NamingCardRequest entity);

        @POST("v1/card/atu/check-eligibility")
        Single<Response<BankEligibilityResponse>> checkEligibility(
                @Body BankEligibilityRequest entity);

        @GET("v1/cards/search")
        Single<Response<ArrayList<SearchCardsEntity>>> searchCards(@Query("type") String type,
                @Query("atuActivated") Boolean atuActive
        );



        @GET("v1/card/{can}/status")
        Single<Response<CardStatus>> getCardStatus(@Path("can") String can);

        @GET("v2/card/{can}/status")
        Single<Response<CardStatus>> getCardStatusV2(@Path("can") String can);

        @GET("v1/card/atu")
        Single<Response<AtuResponse>> atu(@Query("can") String can);

        @GET("v1/card/{can}/sync-status")
        Single<Response<SyncStatusResponse>> getSyncStatus(@Path("can") String can);

        @POST("v1/card/{can}/sync-status/mark-as-read")
        Single<Response<Object>> markSyncStatusAsRead(@Path("can") String can);

        @GET("v1/card/{can}/sync-status/sync-fail")
        Single<Response<Object>> updateSyncStatusToFail(@Path("can") String can);

        @GET("v1/card/{can}/sync-status/sync-success")
        Single<Response<Object>> updateSyncStatusToSuccess(@Path("can") String can);

        @GET("v1/card/atu_status")
        Single<Response<ATUStatus>> getATUStatus(@Query("can") String can);

        @GET("v1/card/abt/atu_status")
        Single<Response<ATUStatus>> getABTATUStatus(@Query("can") String can);

        @GET("v1/card/cbt/cc/atu/status")
        Single<Response<ATUStatus>> getConcessionCardATUStatus(@Query("can") String can);

        @POST("v2/card/abt/atu-with-dda")
        Single<Response<ApplyAbtWithDdaResponse>> applyAbtAtuWithDda(@Body ApplyEZReloadRequest request);

        @POST("v2/card/abt/update/atu-with-dda")
        Single<Response<UpdateAbtWithDdaResponse>> updateAbtAtuWithDda(@Body ApplyEZReloadRequest request);

        @GET("v1/card/abt/{can}/blocking-eligibility")
        Single<Response<AbtBlockCheckEligibilityResponse>> checkAbtBlockEligibility(@Path("can") String can);

        @GET("v1/card/abt/{can}/deferred-refund-status")
        Single<Response<DeferredRefundStatus>> getDeferredRefundStatus(@Path("can") String can);

        @POST("v2/card/abt/atu")
        Single<Response<PreAuthResponse>> applyAbtAtuUpdate(@Body ApplyEZReloadRequest request);

        @POST("v2/card/apply_ezreload/payment_intent")
        Single<Response<PreAuthResponse>> applyEZReloadWithoutKyc(@Body ApplyEZReloadRequest request);

        @POST("v1/card/abt/atu/terminate")
        Single<Response<ATUStatus>> postAbtAtuTerminate(@Body Can can);

        @GET("v1/card/cbt/cc/atu-info")
        Single<Response<AtuInfoResponse>> getCCAtuInfoResponse(@Query("can") String can);

        @GET("v1/card/abt/atu_info")
        Single<Response<AtuInfoResponse>> getAbtAtuInfo(@Query("can") String can);

        @GET("v1/card/arn_code")
        Single<Response<ARNResponse>> getARNCode(@Query("can") String can);

        /**
         * force_fetching is a primitive boolean, so it is always present as "true" or "false";
         * getCardDetail fills it from refresh.
         */
        @GET("v1/card/detail")
        Single<Response<CardDetailEntity>> getCardDetail(@Query("can") String can,
            @Query("card_type") String cardType,
            @Query("force_fetching") boolean forceFetching
        );

        @POST("v1/card/atu/sof")
        Single<Response<Object>> atuSOF(@Body AtuSOFRequest atuSOFRequest);

        @POST("v2/card/atu/sof")
        Single<Response<PreAuthResponse>> atuSOF2(@Body AtuSOFRequest atuSOFRequest);

        @POST("v1/card/atu/activate")
        Single<Response<Object>> atuActivate(@Body AtuActivateRequest atuActivateRequest);

        /**
         * Both the topUpMix and topUpStripe wrappers use this endpoint.
         */
        @POST("v2/card/topup_with_3ds")
        Single<Response<TopUpMixResponse>> topUpMix(@Body TopUpRequest request);

        @POST("v1/abt/{canId}/transactions")
        Single<Response<AbtTransactionsResponse>> getAbtTransactions(@Path("canId") String canId,
                                                                        @Body AbtTransactionsRequest request);

        @POST("v4/abt/{canId}/transactions")
        Single<Response<AbtTransactionsResponseV2>> getAbtTransactionsV2(@Path("canId") String canId,
                                                                    @Body AbtTransactionsRequestV2 request);

        @POST("v1/card/block")
        Single<Response<BlockingDetail>> block(@Body BlockCardRequest request);

        @GET("v1/card/topup-rebate/status")
        Single<Response<TopUpRebateStatusResponse>> getTopUpRebateStatus();

        @GET("v1/card/topup_fees")
        Single<Response<List<TopUpFeesResponse>>> getTopupFees(@Query("can") String can);
        @GET("v1/cards")
        Single<Response<List<CardEntity>>> getCards();

        @GET("v1/bank-info/fast-support-banks")
        Single<Response<List<BlockNominateBank>>> fetchSupportedBlockNominateBank();

        @POST("v1/card/abt/block/nominate-abt-card")
        Single<Response<AbtCardBlockingResponse>> abtBlockingNominateToAbtCard(@Body AbtCardBlockingRequest request);

        @POST("v1/card/abt/block/nominate-bank-account")
        Single<Response<BlockWithBankAccountResponse>> blockAbtWithBankAccount(@Body BlockWithBankAccountRequest request);
        @POST("v1/card/topup-by-ewallet")
        Single<Response<TopUpWalletSofResponse>> topUpWithWallet (@Body TopUpWalletSofRequest request);

        /** Applies for ATU with KYC done; the data is the new ATU id. */
        @POST("v1/card/apply_ezreload")
        Single<Response<String>> applyATU(@Body ApplyEZReloadRequest request);
    }

    public interface EZPayApi {
        @POST("v1/ez_pay/register")
        Single<Response<EZPayRegisterResponse>> register(@Body EZPayRegisterRequest request);

        @POST("v1/ez_pay/{vehicle_no}/update")
        Single<Response<EZPayEntity>> update(@Path("vehicle_no") String vehicleNo);

        @POST("v1/ez_pay/{vehicle_no}/terminate")
        Single<Response<EZPayEntity>> terminate(@Path("vehicle_no") String vehicleNo);

        @GET("v1/ez_pay/list")
        Single<Response<List<EZPayEntity>>> getEZPayList();

        @GET("v1/ez_pay/{vehicle_no}/detail")
        Single<Response<EZPayEntity>> getEZPay(@Path("vehicle_no") String vehicleNo);

        @GET("v1/ez_pay/{vehicle_no}/is_existed")
        Single<Response<ExistedResponse>> isVehicleNumberExisted(@Path("vehicle_no") String vehicleNo);

        @GET("v1/ez_pay/sof/{bin_no}/is_valid")
        Single<Response<ValidEntity>> isEZPaySOFValid(@Path("bin_no") String binNo);

        @GET("v1/ez_pay/{vehicle_no}/txn_list")
        Single<Response<List<EZPayTransactionEntity>>> getEZPayTransactions(@Path("vehicle_no") String vehicleNo);
    }

    public interface EWalletApi {

        @POST("v1/ewallet/enable")
        Single<Response<EWalletSetupResponse>> enableEWallet(@Body EWalletSetupRequest request);

        @GET("v1/ewallet/pin/is_locked")
        Single<Response<LockedResult>> isPinLocked();

        @POST("v1/ewallet/verify_pin")
        Single<Response<Object>> verifyPin(@Body VerifyPinRequest request);

        @GET("v1/ewallet/has-closed")
        Single<Response<EwalletCheckClose>> checkWalletClosed();

        @POST("v1/ewallet/reset_pin")
        Single<Response<Object>> ewalletResetPin(@Body EWalletResetPinRequest request);

        @POST("v1/ewallet/change_pin")
        Single<Response<Object>> changePin(@Body ChangePinRequest request);

        @POST("v2/ewallet/topup_with_3ds")
        Single<Response<TopUpMixResponse>> topUpEWalletMix(@Body EWalletTopUpRequest request);

        @POST("v1/ewallet/{ewallet_id}/transactions")
        Single<Response<EWalletTransactionsResponse>> getEWalletTransactions(
                @Path("ewallet_id") String eWalletId,
                @Body EWalletTransactionsRequest request
        );

        @GET("v1/ewallets")
        Single<Response<List<EWalletEntity>>> getEWalletList();

        @GET("v1/ewallet/info")
        Single<Response<EWalletInfo>> getEWalletInfo();

        @POST("v1/ewallet/feedbacks")
        Single<Response<Object>> sendFeedBack(@Body FeedbackRequest request);

        @Headers({
                "CONNECT_TIMEOUT:75000",
                "READ_TIMEOUT:75000",
                "WRITE_TIMEOUT:75000"
        })
        @POST("v2/ewallet/pay")
        Single<Response<EWalletPaymentResponse>> payMerchant(@Body PayOrder request);

        @GET("v1/ewallet/{ewallet_id}")
        Single<Response<EWalletEntity>> getEWallet(@Path("ewallet_id") String eWalletId);

        /**
         * encoded = true means Retrofit does no escaping, so the value must arrive already
         * escaped; getPay encodes it first.
         */
        @GET("v2/ewallet/pay")
        Single<Response<QrDetail>> getPay(
                @Query(value = "qr_data", encoded = true ) String qrData
        );

        /**
         * The path sits under v1/card but is declared on EWalletApi; topUpReward reaches it
         * through eWalletApi.
         */
        @POST("v1/card/topup-rebate")
        Single<Response<TopUpRebateResponse>> topUpReward(@Body TopUpRebateRequest request);

        @POST("v1/apply-payment")
        Single<Response<WalletApplyPaymentResultResponse>> triggerPayment(@Body WalletApplyPaymentRequest request);

        @GET("v1/payment-order")
        Single<Response<WalletPayInfoResp>> fetchWalletPayInfo(
                @Query(value = "txn_ref_id") String txnRefId,
                @Query(value = "app_id") String appId,
                @Query(value ="signature") String signature,
                @Query(value = "timestamp") long timestamp,
                @Query(value = "nonce_string") String nonceString);

        @GET("v1/ewallet/bonus/{digital_wallet_id}")
        Single<Response<FetchBonusResponse>> fetchBonus(@Path("digital_wallet_id") String digitalWalletId);

    }

    public interface RewardsApi {
        @POST("v1/rewards/user/migrate")
        Single<Response<Object>> migrateRewards(@Body RewardsMigration entity);

        @POST("v1/instant-rewards/internal/try-award")
        Single<Response<TryInstantRewardResponse>> tryInstantReward(
                @Body TryInstantRewardRequest entity
        );

        @POST("v2/instant-rewards/third-party/award")
        Single<Response<TryCampaignRewardResponse>> tryCampaignReward(
                @Body TryCampaignRewardRequest entity
        );
    }


    public interface SOFApi {
        @GET("v1/user/bank-cards/check")
        Single<Response<CheckAddSOFResponse>> checkAddSOF();

        /**
         * With encoded = true, Retrofit turns the SOFFilter into a string through its string
         * conversion, by default toString(), and places it in the URL without percent-escaping.
         */
        @GET("v1/user/{client_id}/bank_cards")
        Single<Response<List<SOFEntity>>> getSOFList(@Path("client_id") String clientId,
                @Query(value = "query", encoded = true) SOFFilter filter);

        @GET("v1/user/{client_id}/bank_cards")
        Single<Response<List<SOFEntity>>> getSOFList(@Path("client_id") String clientId,
                                                     @Query(value = "query", encoded = true) SOFFilter filter,
                                                     @Query("needBankCardType") boolean needBankCardType);

        @POST("v1/user/bank_card/set_primary")
        Single<Response<Object>> setPrimaryBySOfId(@Body SOFId request);

        @POST("v2/user/bank_card/remove")
        Single<Response<Object>> removeSOFCard2(@Body SOFId token);

        @POST("v1/user/bank_card/update")
        Single<Response<Object>> updateSOFCard(@Body SOFUpdateRequest request);

        @POST("v1/user/bank_card/expiry")
        Single<Response<SOFExpirationDate>> getSOFExpirationDate(@Body SOFId sofId);

        @POST("v1/user/sof_status/add")
        Single<Response<Object>> addSofStatus(@Body AddSofStatusRequest request);

        @GET("v1/stripe-error-message/{id}")
        Single<Response<StripeErrorMessage>> fetchStripeErrorMsg(@Path("id") String id);

        @POST("v2/user/bank-cards/sof-3ds")
        Single<Response<PreAuthResponse>> addSOF2(@Body AddSOFRequest request);

    }

//    region CC Token Api
    public interface CCTokenApi {

        @POST("v1/ezl_cc_token/creation/add/first_six_last_four")
        Single<Response<Object>> sendPanFirstSixLastFour(@Body PanFirstSixLastFourRequest panFirstSixLastFourRequest);

        @POST("v1/ezl_cc_token/creation/add/middle")
        Single<Response<PanMiddleResponse>> sendPanMiddle(@Body PanMiddleRequest panMiddleRequest);
    }

//    endregion

//    region Ryde API
    public interface RydeApi {
        @POST("v1/ryde/estimate")
        Single<Response<List<RydePriceEntity>>> getPrices(@Body RydeEstimateRequest request);
    }


//    endregion

//    region FwdApi
    public interface FwdApi {
        @POST("v1/fwd/activation")
        Single<Response<Object>> activate(@Body FwdActiveRequest request);

        @POST("v2/fwd/activation")
        Single<Response<UserEntity>> activateV2(@Body FwdActiveRequestV2 request);
    }
//    endregion

//    region PaylahApi
    public interface PaylahApi {
        @POST("v1/payment-gateway/appCheckout")
        Single<Response<PaylahCheckoutResponse>> paylahCheckout(@Body PaylahCheckoutRequest request);

        @POST("v1/payment-gateway/paylah/enquiry")
        Single<Response<PaylahEnquiryResponse>> paylahEnquery(@Body PaylahEnqueryRequest request);
    }

    public interface CepasTopupSupportApi {
        @POST("v1/cepas-topup-support/transactions/trouble-shooting")
        Single<Response<TroubleshootingResponse>> troubleShootSyncFailure(@Body TroubleshootingData data);
    }

    public interface NotificationServiceApi {
        @POST("v1/notification-service/users/registration")
        Single<Response<Object>> registerNotificationService(
                @Body NotificationServiceRegisterRequest notificationServiceRegisterRequest);
    }

    public interface AlipayApi {
        @GET("v1/ezl/oauth/authorize")
        Single<Response<AlipayOauthCodeResponse>> authorize(
                @Query("response_type") String responseType,
                @Query("client_id") String clientId,
                @Query("scope") String scope);

        @GET("v1/ezl/oauth/trial_user/check")
        Single<Response<AlipayTrialCheckResponse>> checkTrialUser();

        /**
         * This is a DELETE with no body and no envelope type.
         */
        @DELETE("v1/ezl/oauth/revoke_token")
        Single<Object> revokeToken();
    }

    public interface FrontendFeatureToggles {
        @GET("v1/frontend_feature_toggles")
        Single<Response<List<FeatureToggleEntity>>> getFrontedFeatureToggles();
    }

    public interface ThirdPartyApi {
        @GET
        @Headers({
                "User-Agent: talritix",
                "Accept-Language: en-us"
        })
        Single<Location> reverseLocation(@Url String url);
    }


//    region Inbox message popup interface

    public interface MsgCenterApi {
        @GET("v1/notification-center/bonus-notification/{bonus_push_notification_id}")
        Single<Response<InboxPopUpData>> fetchInboxCashBonusPopUpData(
            @Path("bonus_push_notification_id") String bonusNotificationId
        );

        @GET("v1/notification-center/marketing-notification/{marketing_push_notification_id}")
        Single<Response<InboxPopUpData>> fetchInboxMarketingNotificationPopUpData(
                @Path("marketing_push_notification_id") String marketingNotificationId
        );

        @GET("v1/notification-center/users/{client_id}/unread-count")
        Single<Response<InboxUnreadResponse>> fetchInboxUnread (
                @Path("client_id") String clientId
        );

        @GET("v1/notification-center/users/{client_id}/latest-notifications")
        Single<Response<List<NotificationMsg>>> fetchLatestNotifications (
                @Path("client_id") String clientId
        );

        @PUT("v1/notification-center/{client_id}/marketing-notification/latest")
        Single<Response<Object>> markNotificationStatusAsRead (
                @Path("client_id") String clientId,
                @Query("has_read") Boolean hasRead
        );

        @PUT("v1/notification-center/{notification_id}/read-status")
        Single<Response<Object>> markNotificationsRead (
                @Path("notification_id") int notificationId
        );
    }

    public interface SettingsApi {
        @GET("v1/users/{client_id}/notification-settings")
        Single<Response<List<NotificationSettingsResponse>>> getNotificationSettings(
            @Path("client_id") String clientId);

        @PUT("v1/users/{client_id}/notification-settings/abt-transaction")
        Single<Response<Object>> setNotificationSettings(
            @Path("client_id") String clientId,
            @Body NotificationSettingsRequest request);
    }

    public interface SingPassApi {
        @GET("v2/myinfo/authorize")
        Single<Response<KycAuthorizeResponse>> getKycAuthorize();

        @POST("v2/myinfo/user")
        Single<Response<CbtKycInfoResponse>> getCbtKycInfo(@Body Map<String, String> query);

        @GET("v1/users/kyc/status")
        Single<Response<KycStatusResponse>> getKycStatus();

        @POST
        Single<Response<UpdateKycInfoResponse>> updateKycInfo(@Body UpdateKycInfoRequest request);

        @POST("v1/users/kyc")
        Single<Response<Object>> postCbtKycInfo(@Body CbtKycInfoStorageRequest request);
    }

    public interface CampaignsApi {
        @GET("v1/qpo/campaigns/ezl-partnerships/{campaign_id}")
        Single<Response<Campaign>> getPartnerCampaign(@Path("campaign_id") String campaignId);

        @GET("v1/qpo/campaigns/ezl-partnerships")
        Single<Response<List<Campaign>>> getPartnerCampaignList();

        @GET("v1/qpo/campaigns/ezl-services")
        Single<Response<List<EZLServiceInfo>>> getEZLServicesInfo();

        @POST("v1/instant-rewards/redemption-code/award")
        Single<Response<RedemptionCodeResponse>> postRedemptionCode(@Body RedemptionCodeRequest request);
    }

    public interface DbsDdaApi {
        @GET("v1/user/bank-cards/dda-limitation")
        Single<Response<DdaLimitationResponse>> checkDdaLimitation();

        @POST("v1/rapid/dda/account/setup")
        Single<Response<SOFEntity>> addDdaAccount(@Body AddDdaAccountRequest request);

        @POST("v1/rapid/dda/account/list")
        Single<Response<List<DdaAccount>>> fetchDdaAccountList(
            @Body DdaAccountListRequest request);
    }

    public interface StripeApi {
        @GET("v1/webhook/payment-intent/{payment_intent_id}/process/result")
        Single<Response<StripePaymentIntentStatusResponse>> getStripePaymentIntentStatus(
            @Path("payment_intent_id") String paymentIntentId
        );
    }

    public interface MasterCardApi {
        @GET("v1/ewallet/pba/details")
        Single<Response<PbaDetailsResponse>> getPbaDetails(@Query("wallet_id") String wallet_id);

        @GET("v1/ewallet/pba/tav")
        Single<Response<TavDetailsResponse>> getTavDetails(@Query("wallet_id") String wallet_id);

        @POST("v1/ewallet/pba/tokenize")
        Single<Response<PbaTokenizeResponse>> tokenizePbaCard(@Body PbaTokenizeRequest request);

        @POST("v1/ewallet/pba/lock")
        Single<Response<PbaLockUnlockResponse>> lockPbaCard(@Body PbaLockUnlockRequest request);

        @POST("v1/ewallet/pba/unlock")
        Single<Response<PbaLockUnlockResponse>> unLockPbaCard(@Body PbaLockUnlockRequest request);

        @Multipart
        @POST("v1/user/proof_of_residence")
        Single<Response<UploadPORResponse>> uploadPOR(@Part MultipartBody.Part photo);
    }

    public interface MaintenanceReminderApi {
        /**
         * The leading '/' makes this path resolve from the host root.
         */
        @GET("/v1/reminder/maintenance-reminder")
        Single<Response<List<MaintenanceReminderEntity>>> getMaintenanceReminder();
    }

    /**
     * Every family path except checkAccount starts with '/', so those paths ignore any path prefix
     * in the base URL.
     */
    public interface FamilyFeatureApi {

        @GET("v1/user/is_uma_registered")
        Single<Response<CheckAccountResponse>> checkAccount(@Query("mobile_no") String mobileNo);

        @GET("/v1/family_group/config")
        Single<Response<FamilyFeatureConfigResponse>> config();

        /**
         * Named String and Integer parts are encoded by the configured request body converter,
         * while the unnamed image part brings its own headers.
         */
        @Multipart
        @POST("/v1/family_group/group")
        Single<Response<CreateGroupResponse>> createGroup(
                @Part MultipartBody.Part image ,
                @Part("group_name") String groupName,
                @Part("hof_name") String responsibleAdult,
                @Part("mobile_no") Integer mobileNo
        );

        @GET("/v1/family_group/group/list")
        Single<Response<List<FamilyGroupResponse>>> groupList();

        @GET("/v1/family_group/membership/list")
        Single<Response<List<GetFamilyMemberResponse>>> getFamilyMembers(@Query("group_uuid") String groupUuid,
                @Query("in_group") boolean includeResposibleAdult);

        @DELETE("/v1/family_group/group")
        Single<Response<DeleteGroupResponse>> deleteGroup(@Query("group_uuid") String groupUuid);


        @DELETE("/v1/family_group/membership")
        Single<Response<RemoveMemberResponse>> removeMember(@Query("group_uuid") String groupUuid,
                @Query("mobile_no") int mobileNo);

        @DELETE("/v1/family_group/invite")
        Single<Response<WithdrawInvitationResponse>> withdrawInvititation(@Query("invite_uuid") String invite_uuid,
                @Query("mobile_no") int mobileNo);

        @PUT("/v1/family_group/notification/read")
        Single<Response<MemberReadNotifResponse>> memberReadNotif(@Body MemberReadNotifRequest request);

        @PUT("/v1/family_group/membership")
        Single<Response<UpdateDisplayNameResponse>> updateDisplayName(@Body UpdateDisplayNameRequest request);

        @GET("/v1/family_group/consent")
        Single<Response<GetFamilyMemberTransitConsentResponse>> getMemberTransitConsent(@Query("mobile_no") int mobileNo);

        @Multipart
        @PUT("/v1/family_group/group")
        Single<Response<UpdateGroupNameImageResponse>> updateGroupNameImage(@Part("group_uuid") String groupUuId,
                @Part MultipartBody.Part image,
                @Part("group_name") String groupName
        );

        @POST("/v1/family_group/membership/list")
        Single<Response<List<AddFamilyMemberResponse>>> addFamilyMembers(@Body AddFamilyMemberRequest request);

        @POST("/v1/family_group/membership/card/list")
        Single<Response<List<AddMemberCardResponse>>> addRemoveMemberCard(@Body AddMemberCardRequest request);

        @GET("/v1/family_group/invite/list")
        Single<Response<List<GetInviteResponse>>> getInvites(@Query("invitee_mobile_no") String inviteeMobileNo,
                @Query("status") String status);

        @PUT("/v1/family_group/invite/response")
        Single<Response<AcceptRejectInvitationResponse>> acceptRejectInvitation(@Body AcceptRejectInvitationRequest request);

        @GET("/v1/family_group/membership/card/list")
        Single<Response<GetMemberCardsResponse>> getMemberCards(@Query("group_uuid") String groupUuId,
                @Query("mobile_no") int responsibleAdultMobileNo);

        /**
         * The {card} segment is filled from the can argument of getMemberCardTransactionHistory,
         * and the query conditions travel in the POST body.
         */
        @POST("/v1/family_group/{card}/transactions")
        Single<Response<AbtTransactionsResponseV2>> getMemberCardTransactionHistory(@Path(value = "card") String cardNo,@Body AbtTransactionsRequestV2 queryCondition);

        @GET("/v1/family_group/notification/list")
        Single<Response<List<GetGroupNotifResponse>>> getGroupNotif(@Query("group_uuid") String groupUuid,@Query("notification_level") int notificationLevel);
    }

    public interface HomeBannersApi {
        @GET("/v1/campaigns/home-page")
        Single<Response<List<HomeBannerData>>> getHomePageBanners();
    }

//    endregion

//    region Helper Method

    public final b ioThreadTransformer() {
        // Each call builds a new object, so no transformer instance is shared between chains.
        return new b(this, 0);
    }

    public final b mainThreadTransformer() {
        return new b(this, 1);
    }

    /**
     * This method is static, so it needs no instance. Its argument is a raw Class that nothing
     * ties to the Single's element type, which is why ArrayList.class and List.class are passed
     * for generic lists.
     */
    public static b converterFor(Class clazz) {
        return new b(clazz, 2);
    }

    // Returns the response body, or a new instance of the given class when the body is null.
    public static Object bodyOrDefault(Class clazz, Response response) {
        // This reads response.data. For a null body it creates a fresh instance through the
        // no-argument constructor, so with Object.class it returns a plain new Object().
        try {
            Object body = response.data;
            // Class.newInstance fails for an interface such as List and for a class without an
            // accessible no-argument constructor. That exception reaches the catch below.
            return body == null ? clazz.newInstance() : body;
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so this throw is never reached at run time; it is there
            // so the compiler sees the catch branch end. The original exception, checked or not,
            // propagates unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased, so the Throwable is rethrown as it is. The generic throws clause
     * lets the compiler accept a checked exception here without a wrapper.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

//    endregion

    /** Applies for ATU; emits the ATU id to poll with getATUStatus. */
    public final Single<String> applyATU(ApplyEZReloadRequest request) {
        // This composes ioThreadTransformer and then converterFor like most card calls, with
        // String.class as the target to match the Response<String> the interface declares.
        return cardApi.applyATU(request)
                .compose(ioThreadTransformer())
                .compose(converterFor(String.class));
    }
}
