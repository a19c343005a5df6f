/*
 * Keeps the user's profile settings, tip and help flags, counters and ids in Android
 * SharedPreferences, reached through the Context of the injected LocalUserProfileDataSource. Flags
 * and numbers go to the "user_profile" file, either directly or through SharedPreferenceUtils.
 * Many strings go through SharedPreferenceUtils without naming a file. Flag and number getters
 * return a fixed default when their key was never written, and the direct writes use apply. The
 * only state outside preferences is the source's in-memory localDataFlag.
 */
package com.thoughtworks.ezlink.data.source;

import android.content.Context;
import android.content.SharedPreferences;

import com.thoughtworks.ezlink.data.source.local.LocalUserProfileDataSource;
import com.thoughtworks.ezlink.utils.DeviceUtils;
import com.thoughtworks.ezlink.utils.SharedPreferenceUtils;
import com.thoughtworks.ezlink.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;

class UserProfileRepository implements UserProfileDataSource {

    /**
     * Only its context and localDataFlag are used. Every preference is looked up again on each
     * call rather than cached here.
     */
    public final LocalUserProfileDataSource localDataSource;

    public UserProfileRepository(LocalUserProfileDataSource androidSharedPreferences) {
        this.localDataSource = androidSharedPreferences;
    }

    @Override
    public final SingleCreate createProfileSingle() {
        LocalUserProfileDataSource source = this.localDataSource;
        // SingleCreate runs this callback on each subscription, so nothing is read from the local
        // source until something subscribes.
        // The stored device id, or a new one generated and stored on first use.
        SingleOnSubscribe<String> onSubscribe = emitter -> {
            String deviceId = SharedPreferenceUtils.getString(source.context, "device_id");
            if (deviceId.isEmpty()) {
                deviceId = UUID.randomUUID().toString();
                SharedPreferenceUtils.putString(source.context, "device_id", deviceId);
            }
            // The new id is stored before it is emitted, so a later subscription reads it back
            // instead of generating another one.
            emitter.onSuccess(deviceId);
        };
        return new SingleCreate<>(onSubscribe);
    }

    @Override
    public final String getLatestVersion() {
        return SharedPreferenceUtils.getString(this.localDataSource.context, "latest_version");
    }

    @Override
    public final void setLatestVersion(String version) {
        SharedPreferenceUtils.putString(this.localDataSource.context, "latest_version", version);
    }

    @Override
    public final void setFamilyFeatureConfigResponse(String response) {
        SharedPreferenceUtils.putString(this.localDataSource.context, "family_feature_config_response", response);
    }

    @Override
    public final String getFamilyFeatureConfigResponse() {
        return SharedPreferenceUtils.getString(this.localDataSource.context, "family_feature_config_response");
    }

    @Override
    public final boolean isCardListLoaded() {
        // Returns false when card_list_loaded was never written to "user_profile".
        return this.localDataSource.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE)
                .getBoolean("card_list_loaded", false);
    }

    @Override
    public final long getServerDeltaTime() {
        // Returns Long.MAX_VALUE rather than 0 when no delta was stored, so callers can tell an
        // unset delta from a real zero one.
        return this.localDataSource.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE)
                .getLong("server_delta_time", Long.MAX_VALUE);
    }

    @Override
    public final void setServerDeltaTime(long delta) {
        this.localDataSource.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE).edit()
                .putLong("server_delta_time", delta).apply();
    }

    @Override
    public final long getLastResponseDelay() {
        // Uses the same Long.MAX_VALUE default as the server delta when nothing was stored.
        return this.localDataSource.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE)
                .getLong("last_response_delay", Long.MAX_VALUE);
    }

    @Override
    public final void setLastResponseDelay(long startTime) {
        // Stores the value passed in as it is under last_response_delay; no difference is computed
        // here.
        this.localDataSource.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE).edit()
                .putLong("last_response_delay", startTime).apply();
    }

    @Override
    public final void setPbaSignupBonus(String pbaSignupBonus) {
        SharedPreferenceUtils.putString(this.localDataSource.context, "pba_signup_bonus", pbaSignupBonus);
    }

    @Override
    public final String getPbaSignupBonus() {
        return SharedPreferenceUtils.getString(this.localDataSource.context, "pba_signup_bonus");
    }

    @Override
    public final void setMaintenanceReminderMessagesIds(Set messagesIds) {
        SharedPreferences sharedPreferences = this.localDataSource.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        // The old set is removed and applied in one edit, and the new set is put in a second edit,
        // so the key ends up holding the given set.
        sharedPreferences.edit().remove("maintenance_reminder_messages_id").apply();
        sharedPreferences.edit().putStringSet("maintenance_reminder_messages_id", messagesIds).apply();
    }

    @Override
    public final Set getMaintenanceReminderMessagesIds() {
        LocalUserProfileDataSource source = this.localDataSource;
        Set<String> defaultIds = Collections.emptySet();
        // Returns the empty set when nothing is stored. As with any SharedPreferences string set,
        // callers are not meant to modify the returned set.
        return source.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE)
                .getStringSet("maintenance_reminder_messages_id", defaultIds);
    }

    @Override
    public final void hideAtuHelp() {
        // Help flags of this kind default to true in their getter, so the help keeps showing until
        // a hide call stores false.
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "show_atu_help", false);
    }

    @Override
    public final boolean isShowAtuHelp() {
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "show_atu_help", true);
    }

    @Override
    public final void setShowCbtConcessionAtuHelp(boolean show) {
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "show_cbt_concession_atu_help", show);
    }

    @Override
    public final boolean isShowCbtConcessionAtuHelp() {
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "show_cbt_concession_atu_help", true);
    }

    @Override
    public final boolean isShowLocalTip() {
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "is_show_local_tip", true);
    }

    @Override
    public final void setShowLocalTip(boolean showLocalTip) {
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "is_show_local_tip", showLocalTip);
    }

    @Override
    public final boolean shouldShowBannerTip() {
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "should_show_banner_tip", true);
    }

    @Override
    public final void setShouldShowBannerTip(boolean show) {
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "should_show_banner_tip", show);
    }

    @Override
    public final boolean isEwalletWhereCanIUse() {
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "ewallet_where_can_i_use", true);
    }

    @Override
    public final void disableEwalletWhereCanIUse() {
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "ewallet_where_can_i_use", false);
    }

    @Override
    public final boolean isShowTransitConsent() {
        // Unlike the help flags, both transit consent flags default to false until set.
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "is_show_transit_consent", false);
    }

    @Override
    public final void setShowTransitConsent(boolean isShow) {
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "is_show_transit_consent", isShow);
    }

    @Override
    public final void setAskTransitConsent(boolean ask) {
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "is_ask_transit_consent", ask);
    }

    @Override
    public final boolean isAskTransitConsent() {
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "is_ask_transit_consent", false);
    }

    @Override
    public final void setConsentAccepted(boolean accepted) {
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "is_consent_accepted", accepted);
    }

    @Override
    public final boolean isShowFamilyTutorial() {
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "is_show_family_tutorial", true);
    }

    @Override
    public final void hideFamilyTutorial() {
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "is_show_family_tutorial", false);
    }

    @Override
    public final void setMobileNumber(String mobileNumber) {
        SharedPreferenceUtils.putString(this.localDataSource.context, "mobile_number", mobileNumber);
    }

    @Override
    public final boolean isSkipNfcTutorial() {
        // Stays false until enableSkipNfcTutorial stores true; nothing in this class turns it back
        // off.
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "skip_nfc_tutorial", false);
    }

    @Override
    public final void enableSkipNfcTutorial() {
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "skip_nfc_tutorial", true);
    }

    @Override
    public final int getNfcPosition() {
        // Returns -1 when no position was stored, so 0 counts as a real position.
        return this.localDataSource.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE).getInt("nfc_position", -1);
    }

    @Override
    public final void setNfcPosition(int position) {
        SharedPreferenceUtils.putInt(position, this.localDataSource.context, "nfc_position");
    }

    @Override
    public final String getLastEmail() {
        return SharedPreferenceUtils.getString(this.localDataSource.context, "last_email");
    }

    @Override
    public final void setLastEmail(String lastEmail) {
        SharedPreferenceUtils.putString(this.localDataSource.context, "last_email", lastEmail);
    }

    @Override
    public final boolean isShowEzpayHelp() {
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "show_ezpay_help", true);
    }

    @Override
    public final void hideEzpayHelp() {
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "show_ezpay_help", false);
    }

    @Override
    public final int getSuccessTopUpCount() {
        // Returns 0 when the count was never stored.
        return this.localDataSource.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE).getInt("success_top_up_count", 0);
    }

    @Override
    public final void incrementSuccessTopUpCount() {
        Context context = this.localDataSource.context;
        // Reads the count straight from "user_profile", with 0 if unset, and stores it plus one;
        // for example, a count of 2 becomes 3.
        SharedPreferenceUtils.putInt(context.getSharedPreferences("user_profile", Context.MODE_PRIVATE).getInt("success_top_up_count", 0) + 1,
                context, "success_top_up_count");
    }

    @Override
    public final void resetSuccessTopUpCount(boolean force) {
        Context context = this.localDataSource.context;
        int count = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE).getInt("success_top_up_count", 0);
        // Without force the counter is only reset once it has reached 3
        if (!force) {
            // For example, with force false a count of 2 stays 2, while a count of 3 or more
            // becomes 0. With force true any count becomes 0.
            if (count >= 3) {
                SharedPreferenceUtils.putInt(0, context, "success_top_up_count");
            }
        } else {
            SharedPreferenceUtils.putInt(0, context, "success_top_up_count");
        }
    }

    @Override
    public final boolean isEnableBiometricPromptHidden() {
        // Defaults to false. setBiometricPromptHidden only ever stores true, and nothing here
        // clears it.
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "is_enable_biometric_prompt_hidden", false);
    }

    @Override
    public final void setBiometricPromptHidden() {
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "is_enable_biometric_prompt_hidden", true);
    }

    @Override
    public final void resetPromptFlags() {
        // Returns three prompt flags to fixed values: Alipay authorization off, CBT concession
        // help shown again, and show_topup_concession off. The first two go through their setters,
        // so they use the same keys as the getters.
        setAlipayAuthorization(false);
        setShowCbtConcessionAtuHelp(true);
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "show_topup_concession", false);
    }

    @Override
    public final String getLastBiometricUsername() {
        return SharedPreferenceUtils.getString(this.localDataSource.context, "last_biometric_username");
    }

    @Override
    public final void setLastBiometricUsername(String lastBiometricUsername) {
        SharedPreferenceUtils.putString(this.localDataSource.context, "last_biometric_username", lastBiometricUsername);
    }

    @Override
    public final void setShowReminderMessage(boolean isShow) {
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "is_show_reminder_message", isShow);
    }

    @Override
    public final boolean isShowReminderMessage() {
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "is_show_reminder_message", true);
    }

    @Override
    public final void setOwnCardLoaded(boolean loaded) {
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "is_own_card_loaded", loaded);
    }

    @Override
    public final boolean isOwnCardLoaded() {
        // Defaults to false until setOwnCardLoaded stores a value.
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "is_own_card_loaded", false);
    }

    @Override
    public final boolean isEzlTlMerged() {
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "is_ezl_tl_merged", false);
    }

    @Override
    public final void setEzlTlMerged(boolean isEzlTlMerged) {
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "is_ezl_tl_merged", isEzlTlMerged);
    }

    @Override
    public final boolean isSplashShown() {
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "is_splash_shown", false);
    }

    @Override
    public final void setSplashShown(boolean shown) {
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "is_splash_shown", shown);
    }

    @Override
    public final void hideAbtAtuHelp() {
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "show_abt_atu_help", false);
    }

    @Override
    public final boolean isShowAbtAtuHelp() {
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "show_abt_atu_help", true);
    }

    @Override
    public final boolean isAlipayAuthorization() {
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "alipay_authorization", false);
    }

    @Override
    public final void setAlipayAuthorization(boolean alipayAuthorization) {
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "alipay_authorization", alipayAuthorization);
    }

    @Override
    public final SharedPreferences getPreferences() {
        // Exposes the same "user_profile" file that the direct reads here use, so callers can read
        // or edit these keys outside this class.
        return this.localDataSource.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
    }

    @Override
    public final void enableAdhocTopupHelper() {
        // This helper flag works the other way round from the hide flags: it defaults to false and
        // is only switched on.
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "show_adhoc_topup_helper", true);
    }

    @Override
    public final boolean isShowAdhocTopupHelper() {
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "show_adhoc_topup_helper", false);
    }

    @Override
    public final void hideFwdItem() {
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "show_fwd_item", false);
    }

    @Override
    public final boolean isShowFwdItem() {
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "show_fwd_item", true);
    }

    @Override
    public final void hidePbaSignupBonus() {
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "is_show_pba_signup_bonus", false);
    }

    @Override
    public final boolean isShowPbaSignupBonus() {
        // This flag is kept under a separate key from the bonus text stored by setPbaSignupBonus;
        // hiding it leaves the text in place.
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "is_show_pba_signup_bonus", true);
    }

    @Override
    public final void dismissTopupBeforeAfterRideBusTip() {
        SharedPreferenceUtils.putBoolean(this.localDataSource.context, "user_profile", "topup_before_after_ride_bus_tip", false);
    }

    @Override
    public final boolean isTopupBeforeAfterRideBusTip() {
        return SharedPreferenceUtils.getBoolean(this.localDataSource.context, "user_profile", "topup_before_after_ride_bus_tip", true);
    }

    @Override
    public final void setLastUsedNric(String nric) {
        SharedPreferenceUtils.putString(this.localDataSource.context, "last_used_nric", nric);
    }

    @Override
    public final void clearLastUsername() {
        // Only a stored value that passes the mobile number check is blanked to an empty string;
        // an email or any other value is kept.
        if (StringUtils.isValidMobileNumber(getLastUsername())) {
            SharedPreferenceUtils.putString(this.localDataSource.context, "last_username", "");
        }
    }

    @Override
    public final void saveLastUsername(String username, boolean isTrusted) {
        LocalUserProfileDataSource source = this.localDataSource;
        // A trusted username overwrites whatever was stored, whatever its kind.
        if (isTrusted) {
            SharedPreferenceUtils.putString(source.context, "last_username", username);
        } else {
            // Only replace the saved username with one of the same kind
            String lastUsername = getLastUsername();
            if (StringUtils.isValidEmail(lastUsername) && StringUtils.isValidEmail(username)
                    || StringUtils.isValidMobileNumber(lastUsername) && StringUtils.isValidMobileNumber(username)) {
                SharedPreferenceUtils.putString(source.context, "last_username", username);
            }
        }
        // The last used NRIC is blanked on every call, whether or not the username changed.
        SharedPreferenceUtils.putString(source.context, "last_used_nric", "");
    }

    @Override
    public final Single<String> getDeviceId() {
        // The stored id, or a new random one stored for the next calls.
        return Single.fromCallable(() -> {
            // Uses the same device_id key and helper as createProfileSingle, so both return the
            // same id once either one has stored it. fromCallable repeats this read on each
            // subscription.
            String deviceId = SharedPreferenceUtils.getString(this.localDataSource.context, "device_id");
            // StringUtils.isEmpty decides when a new UUID is needed here, where
            // createProfileSingle uses String.isEmpty.
            if (StringUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                SharedPreferenceUtils.putString(this.localDataSource.context, "device_id", deviceId);
            }
            return deviceId;
        });
    }

    @Override
    public final String getLastUsername() {
        return SharedPreferenceUtils.getString(this.localDataSource.context, "last_username");
    }

    @Override
    public final void dismissBalanceDelayNotice(String cardId) {
        LocalUserProfileDataSource source = this.localDataSource;
        // Each card has its own key; for example, card id 42 gives "show_balance_delay_notice-42".
        // A null id becomes the literal text "null" in the key.
        String key = "show_balance_delay_notice-" + cardId;
        SharedPreferenceUtils.putBoolean(source.context, "user_profile", key, false);
    }

    @Override
    public final boolean isShowBalanceDelayNotice(String cardId) {
        LocalUserProfileDataSource source = this.localDataSource;
        String key = "show_balance_delay_notice-" + cardId;
        // Defaults to true, so the notice shows for each card until it is dismissed for that card
        // id.
        return SharedPreferenceUtils.getBoolean(source.context, "user_profile", key, true);
    }

    @Override
    public final void setAlipayLastSelectedRegion(String alipayLastSelectedRegion) {
        SharedPreferenceUtils.putString(this.localDataSource.context, "alipay_last_selected_region", alipayLastSelectedRegion);
    }

    @Override
    public final long getInAppRatingMillis() {
        // Returns 0 when no time was stored.
        return this.localDataSource.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE).getLong("in_app_rating_milis", 0L);
    }

    @Override
    public final void setInAppRatingMillis(long inAppRatingMillis) {
        this.localDataSource.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE).edit()
                .putLong("in_app_rating_milis", inAppRatingMillis).apply();
    }

    @Override
    public final void clearPbaDetailsResponse() {
        // Removes only this one key from "user_profile".
        this.localDataSource.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE).edit().remove("pba_details_response").apply();
    }

    @Override
    public final void resetLocalDataFlag() {
        // localDataFlag lives on the LocalUserProfileDataSource instance, not in preferences. It
        // is lost when the process ends, and every holder of that instance sees the change.
        this.localDataSource.localDataFlag = false;
    }

    @Override
    public final boolean isLocalDataFlagSet() {
        return this.localDataSource.localDataFlag;
    }

    @Override
    public final String getUserId() {
        return SharedPreferenceUtils.getString(this.localDataSource.context, "user_id");
    }

    @Override
    public final void setUserId(String userId) {
        SharedPreferenceUtils.putString(this.localDataSource.context, "user_id", userId);
    }

    /**
     * Drops what the previous user left in "user_profile"; the device id and the current user id
     * stay.
     */
    @Override
    public final void clearUserData() {
        SharedPreferences preferences = this.localDataSource.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        // Both ids are read straight from "user_profile". An id that was missing is written back
        // as an empty string rather than left absent.
        String deviceId = preferences.getString("device_id", "");
        String userId = preferences.getString("user_id", "");
        // SharedPreferences.Editor carries out clear() before any puts in the same edit, whatever
        // the call order, so the two ids written back survive the clear.
        preferences.edit().clear().putString("device_id", deviceId).putString("user_id", userId).apply();
    }

    /** Remembers that the user's KYC data was hashed and sent. */
    @Override
    public final void updateUserKycHashStatus(boolean hashed) {
        this.localDataSource.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE).edit()
                .putBoolean("user_kyc_hash_status", hashed).apply();
    }

    @Override
    public final String getDeviceName() {
        // Comes from DeviceUtils, not from preferences, so it is never stored here.
        return DeviceUtils.getDeviceName();
    }
}
