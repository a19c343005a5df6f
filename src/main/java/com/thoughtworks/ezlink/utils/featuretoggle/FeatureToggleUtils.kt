/*
 * Answers which app features are on by reading each answer from storage on every call, so a change
 * is seen at the next call. Every accessor passes isOn one key and the R.bool resource of the same
 * name, and isOn reads through featureToggleDataSource. That field must be set, by constructing a
 * FeatureToggleDataSource, before the first call. Because each key matches its resource name, the
 * switch that the debug toggles screen builds for an R.bool field writes to the same key that the
 * matching accessor reads.
 */
package com.thoughtworks.ezlink.utils.featuretoggle

import androidx.preference.PreferenceManager
import com.thoughtworks.ezlink.R

/**
 * The app's feature toggles. Each is read from the default SharedPreferences under its
 * "feature_toggle_..." key (the debug toggles screen and FrontedFeatureTogglesManager write
 * there), falling back to the default in R.bool.
 */
object FeatureToggleUtils {
    /**
     * Assigned, together with featureToggleDataSource, by the FeatureToggleDataSource constructor,
     * so both hold the most recently constructed instance.
     */
    lateinit var dataSource: FeatureToggleDataSource

    /**
     * The instance that isOn reads from. As a lateinit property, it throws
     * UninitializedPropertyAccessException if any toggle is read before a FeatureToggleDataSource
     * exists.
     */
    lateinit var featureToggleDataSource: FeatureToggleDataSource

    /**
     * A stored value wins, and the R.bool default counts only while the key is absent. The default
     * is still looked up on every call, because the argument is evaluated first. Example: with
     * nothing stored under "feature_toggle_dda" and the resource true, isDdaEnabled returns true;
     * once the debug switch stores false, it returns false whatever the resource says.
     */
    private fun isOn(key: String, defaultRes: Int): Boolean =
        PreferenceManager.getDefaultSharedPreferences(featureToggleDataSource.context)
            .getBoolean(key, featureToggleDataSource.getDefaultValue(defaultRes))

    @JvmStatic
    fun isDdaEnabled(): Boolean = isOn("feature_toggle_dda", R.bool.feature_toggle_dda)

    @JvmStatic
    fun isAlipayEnabled(): Boolean = isOn("feature_toggle_alipay", R.bool.feature_toggle_alipay)

    @JvmStatic
    fun isTopUpV1Enabled(): Boolean = isOn("feature_toggle_top_up_v1", R.bool.feature_toggle_top_up_v1)

    @JvmStatic
    fun isTopUpAbtEnabled(): Boolean = isOn("feature_toggle_top_up_abt", R.bool.feature_toggle_top_up_abt)

    @JvmStatic
    fun isLoginV2Enabled(): Boolean = isOn("feature_toggle_login_v2", R.bool.feature_toggle_login_v2)

    @JvmStatic
    fun isFaqAndContactUsEnabled(): Boolean = isOn("feature_toggle_faq_and_contact_us", R.bool.feature_toggle_faq_and_contact_us)

    @JvmStatic
    fun isExpressTopUpEnabled(): Boolean = isOn("feature_toggle_express_top_up", R.bool.feature_toggle_express_top_up)

    @JvmStatic
    fun isConcessionAtuEnabled(): Boolean = isOn("feature_toggle_concession_atu", R.bool.feature_toggle_concession_atu)

    @JvmStatic
    fun isCbtPreAuthEnabled(): Boolean = isOn("feature_toggle_cbt_pre_auth", R.bool.feature_toggle_cbt_pre_auth)

    @JvmStatic
    fun isCbtCardPreAuthEnabled(): Boolean = isOn("feature_toggle_cbt_card_pre_auth", R.bool.feature_toggle_cbt_card_pre_auth)

    @JvmStatic
    fun isCanEnabled(): Boolean = isOn("feature_toggle_can", R.bool.feature_toggle_can)

    @JvmStatic
    fun isAbtEnabled(): Boolean = isOn("feature_toggle_abt", R.bool.feature_toggle_abt)

    @JvmStatic
    fun isAbtCcCardEnabled(): Boolean = isOn("feature_toggle_abt_cc_card", R.bool.feature_toggle_abt_cc_card)

    @JvmStatic
    fun isTransitConsentEnabled(): Boolean = isOn("feature_toggle_transit_consent", R.bool.feature_toggle_transit_consent)

    @JvmStatic
    fun isTransactionPagingEnabled(): Boolean = isOn("feature_toggle_transaction_paging", R.bool.feature_toggle_transaction_paging)

    @JvmStatic
    fun isSofHelperEnabled(): Boolean = isOn("feature_toggle_sof_helper", R.bool.feature_toggle_sof_helper)

    @JvmStatic
    fun isSaveConsentEnabled(): Boolean = isOn("feature_toggle_save_consent", R.bool.feature_toggle_save_consent)

    @JvmStatic
    fun isPaymentMethodsEnabled(): Boolean = isOn("feature_toggle_payment_methods", R.bool.feature_toggle_payment_methods)

    @JvmStatic
    fun isPayByWalletEnabled(): Boolean = isOn("feature_toggle_pay_by_wallet", R.bool.feature_toggle_pay_by_wallet)

    @JvmStatic
    fun isNewTopUpFlowEnabled(): Boolean = isOn("feature_toggle_new_top_up_flow", R.bool.feature_toggle_new_top_up_flow)

    @JvmStatic
    fun isNewErrorHandlingEnabled(): Boolean = isOn("feature_toggle_new_error_handling", R.bool.feature_toggle_new_error_handling)

    /**
     * Reads "feature_toggle_mastercard". That is a different key and resource from the
     * "feature_toggle_master_card" read by isMasterCardEnabled, so the two are switched
     * independently.
     */
    @JvmStatic
    fun isMastercardEnabled(): Boolean = isOn("feature_toggle_mastercard", R.bool.feature_toggle_mastercard)

    @JvmStatic
    fun isMasterCardEnabled(): Boolean = isOn("feature_toggle_master_card", R.bool.feature_toggle_master_card)

    @JvmStatic
    fun isLogoutEnabled(): Boolean = isOn("feature_toggle_logout", R.bool.feature_toggle_logout)

    @JvmStatic
    fun isLocalTopUpRecordEnabled(): Boolean = isOn("feature_toggle_local_top_up_record", R.bool.feature_toggle_local_top_up_record)

    @JvmStatic
    fun isLoadMoreToggleEnabled(): Boolean = isOn("feature_toggle_load_more_toggle", R.bool.feature_toggle_load_more_toggle)

    @JvmStatic
    fun isFwdNewFlowEnabled(): Boolean = isOn("feature_toggle_fwd_new_flow", R.bool.feature_toggle_fwd_new_flow)

    @JvmStatic
    fun isDeferredRefundEnabled(): Boolean = isOn("feature_toggle_deferred_refund", R.bool.feature_toggle_deferred_refund)

    @JvmStatic
    fun isConcessionCardEnabled(): Boolean = isOn("feature_toggle_concession_card", R.bool.feature_toggle_concession_card)

    @JvmStatic
    fun isCardStatusEnabled(): Boolean = isOn("feature_toggle_card_status", R.bool.feature_toggle_card_status)

    @JvmStatic
    fun isAbtaSupportedFeatureEnabled(): Boolean = isOn("feature_toggle_abta_supported_feature", R.bool.feature_toggle_abta_supported_feature)

    @JvmStatic
    fun isAbtTransactionV2Enabled(): Boolean = isOn("feature_toggle_abt_transaction_v2", R.bool.feature_toggle_abt_transaction_v2)

    @JvmStatic
    fun isAbtCardEnabled(): Boolean = isOn("feature_toggle_abt_card", R.bool.feature_toggle_abt_card)

    /**
     * The key "feature_toggle_enabled" is read like any other, and no other accessor in this
     * object depends on it.
     */
    @JvmStatic
    fun isEnabled(): Boolean = isOn("feature_toggle_enabled", R.bool.feature_toggle_enabled)

    @JvmStatic
    fun isStableVersion(): Boolean = isOn("feature_toggle_stable_version", R.bool.feature_toggle_stable_version)

    @JvmStatic
    fun isStable3Month(): Boolean = isOn("feature_toggle_stable3_month", R.bool.feature_toggle_stable3_month)

    @JvmStatic
    fun isAppUpdate(): Boolean = isOn("feature_toggle_app_update", R.bool.feature_toggle_app_update)

    @JvmStatic
    fun isFakePaylahEnabled(): Boolean = isOn("feature_toggle_fake_paylah", R.bool.feature_toggle_fake_paylah)

    /**
     * Returned as stored, not negated, so switching this key on makes the method return true.
     */
    @JvmStatic
    fun isAbtTransactionsDisabled(): Boolean = isOn("feature_toggle_abt_transactions_disabled", R.bool.feature_toggle_abt_transactions_disabled)

    @JvmStatic
    fun isPayMate(): Boolean = isOn("feature_toggle_pay_mate", R.bool.feature_toggle_pay_mate)

    /**
     * As with isAbtTransactionsDisabled, the stored value is returned as it is, so on means
     * blocked.
     */
    @JvmStatic
    fun isLoadMoreBlocked(): Boolean = isOn("feature_toggle_load_more_blocked", R.bool.feature_toggle_load_more_blocked)

    @JvmStatic
    fun isFwdLayoutHidden(): Boolean = isOn("feature_toggle_fwd_layout_hidden", R.bool.feature_toggle_fwd_layout_hidden)

    /**
     * True only when the key is true, or, while the key is unset, when its resource default is
     * true. The value is not inverted despite the "skip" wording.
     */
    @JvmStatic
    fun shouldSkipPaymentIntentCheck(): Boolean = isOn("feature_toggle_skip_payment_intent_check", R.bool.feature_toggle_skip_payment_intent_check)

    @JvmStatic
    val isAbtPromotionEnabled: Boolean
        get() = isOn("feature_toggle_abt_promotion", R.bool.feature_toggle_abt_promotion)

    /**
     * Uses the same property form as above. Its key spells the acronym letter by letter, "s_c_a",
     * to match the resource name, so the debug switch and this getter share the key.
     */
    @JvmStatic
    val isEnableSCAMultiDsRefactorAndroid: Boolean
        get() = isOn("feature_toggle_enable_s_c_a_multi_ds_refactor_android", R.bool.feature_toggle_enable_s_c_a_multi_ds_refactor_android)

    /**
     * Back to the function form, so Kotlin callers write isAbtAutoReloadEnabled() with
     * parentheses.
     */
    @JvmStatic
    fun isAbtAutoReloadEnabled(): Boolean = isOn("feature_toggle_abt_auto_reload", R.bool.feature_toggle_abt_auto_reload)
}
