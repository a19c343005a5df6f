/*
 * Declares accessors for per-user flags, counters and cached strings kept on the device, many as
 * get/set or is/hide pairs, plus two lookups that return a Single. A few default methods are built
 * on the rest. The family-config aliases forward to the config response accessors. The
 * profile-refresh flag, the top-up success counter and the rating-prompt flag are read and written
 * through getPreferences() under their own keys. hasUserProfile and isProfileIncomplete derive
 * their answers from getUserId and getLastUsername.
 */
package com.thoughtworks.ezlink.data.source;

import android.content.SharedPreferences;

import java.util.Set;

import io.reactivex.Single;

/**
 * The signed-in user's settings and flags kept on the device (SharedPreferences);
 * UserProfileRepository is the implementation.
 */
public interface UserProfileDataSource {
    Single<String> createProfileSingle();

    String getLatestVersion();

    void setLatestVersion(String version);

    void setFamilyFeatureConfigResponse(String response);

    String getFamilyFeatureConfigResponse();

    long getServerDeltaTime();

    void setServerDeltaTime(long delta);

    long getLastResponseDelay();

    void setLastResponseDelay(long startTime);

    void setPbaSignupBonus(String pbaSignupBonus);

    String getPbaSignupBonus();

    void setMaintenanceReminderMessagesIds(Set messagesIds);

    Set getMaintenanceReminderMessagesIds();

    void hideAtuHelp();

    boolean isShowAtuHelp();

    void setShowCbtConcessionAtuHelp(boolean show);

    boolean isShowCbtConcessionAtuHelp();

    boolean isShowLocalTip();

    boolean shouldShowBannerTip();

    void setShouldShowBannerTip(boolean show);

    void setShowLocalTip(boolean showLocalTip);

    boolean isEwalletWhereCanIUse();

    void disableEwalletWhereCanIUse();

    boolean isShowTransitConsent();

    void setShowTransitConsent(boolean isShow);

    void setAskTransitConsent(boolean ask);

    boolean isAskTransitConsent();

    void setConsentAccepted(boolean accepted);

    boolean isShowFamilyTutorial();

    void hideFamilyTutorial();

    void setMobileNumber(String mobileNumber);

    boolean isSkipNfcTutorial();

    void enableSkipNfcTutorial();

    int getNfcPosition();

    void setNfcPosition(int position);

    String getLastEmail();

    void setLastEmail(String lastEmail);

    boolean isShowEzpayHelp();

    void hideEzpayHelp();

    int getSuccessTopUpCount();

    /**
     * Whether this counter shares storage with recordTopUpSuccess and getTopUpSuccessCount below
     * depends on the implementation, since those two keep their count under their own preference
     * key.
     */
    void incrementSuccessTopUpCount();

    void resetSuccessTopUpCount(boolean force);

    boolean isEnableBiometricPromptHidden();

    void setBiometricPromptHidden();

    void resetPromptFlags();

    String getLastBiometricUsername();

    void setLastBiometricUsername(String lastBiometricUsername);

    void setShowReminderMessage(boolean isShow);

    boolean isShowReminderMessage();

    void setOwnCardLoaded(boolean loaded);

    boolean isOwnCardLoaded();

    boolean isEzlTlMerged();

    void setEzlTlMerged(boolean isEzlTlMerged);

    boolean isSplashShown();

    void setSplashShown(boolean shown);

    void hideAbtAtuHelp();

    boolean isShowAbtAtuHelp();

    boolean isAlipayAuthorization();

    void setAlipayAuthorization(boolean alipayAuthorization);

    /**
     * The default methods below store their values in whatever this returns, so it must give the
     * same preferences on every call for their reads to see their writes.
     */
    SharedPreferences getPreferences();

    void enableAdhocTopupHelper();

    boolean isShowAdhocTopupHelper();

    void hideFwdItem();

    boolean isShowFwdItem();

    void hidePbaSignupBonus();

    boolean isShowPbaSignupBonus();

    void dismissTopupBeforeAfterRideBusTip();

    boolean isTopupBeforeAfterRideBusTip();

    void setLastUsedNric(String nric);

    void clearLastUsername();

    void saveLastUsername(String username, boolean isTrusted);

    Single<String> getDeviceId();

    String getLastUsername();

    void dismissBalanceDelayNotice(String cardId);

    boolean isShowBalanceDelayNotice(String cardId);

    void setAlipayLastSelectedRegion(String alipayLastSelectedRegion);

    long getInAppRatingMillis();

    void setInAppRatingMillis(long inAppRatingMillis);

    void clearPbaDetailsResponse();

    void resetLocalDataFlag();

    boolean isLocalDataFlagSet();

    String getUserId();

    void setUserId(String userId);

    void clearUserData();

    void updateUserKycHashStatus(boolean hashed);

    boolean isCardListLoaded();

    /** The family feature config is kept once, under setFamilyFeatureConfigResponse; these names read and write the same. */
    default void saveFamilyFeatureConfig(String json) { setFamilyFeatureConfigResponse(json); }

    default String getFamilyFeatureConfig() { return getFamilyFeatureConfigResponse(); }

    default String getCachedFamilyFeatureConfig() { return getFamilyFeatureConfigResponse(); }

    String getDeviceName();

    /** Marks the stored profile as out of date, so it is fetched again (e.g. after a failed card update). */
    default void setShouldRefreshProfile(boolean shouldRefresh) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after the call already sees the new value.
        getPreferences().edit().putBoolean("should_refresh_profile", shouldRefresh).apply();
    }

    /** A profile is stored once a signed-in user's id is. */
    default boolean hasUserProfile() {
        // Calls isEmpty on getUserId(), so the implementation must return an empty string rather
        // than null when no id is stored; an empty id gives false.
        return !getUserId().isEmpty();
    }

    /** A stored profile without the signed-in user's name is incomplete. */
    default boolean isProfileIncomplete() {
        // The same rule holds for getLastUsername(): an empty name counts as incomplete, and null
        // must not be returned.
        return getLastUsername().isEmpty();
    }

    /** One more top-up succeeded on this device. */
    default void recordTopUpSuccess() {
        // Reads the count through getTopUpSuccessCount and writes it back plus one. With 2 stored
        // this writes 3, and on a fresh install the read gives 0, so the first call writes 1.
        getPreferences().edit().putInt("top_up_success_count", getTopUpSuccessCount() + 1).apply();
    }

    /** How many top-ups succeeded on this device. */
    default int getTopUpSuccessCount() {
        // The key is absent until recordTopUpSuccess first runs, so the count starts at 0.
        return getPreferences().getInt("top_up_success_count", 0);
    }

    /** Whether the app-rating prompt may be shown after a top-up. */
    default void setPromptEnabled(boolean enabled) {
        getPreferences().edit().putBoolean("rating_prompt_enabled", enabled).apply();
    }
}
