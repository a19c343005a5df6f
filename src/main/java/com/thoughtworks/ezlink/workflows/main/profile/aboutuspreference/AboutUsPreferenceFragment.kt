/*
 * Fills the about-us preference list from R.xml.about_us. Once the view exists, it sets the
 * version summary and attaches click listeners to preferences looked up by key. The terms entry
 * always gets a listener. Contact-us and FAQ visibility and listeners follow the app-update
 * feature toggle.
 */
package com.thoughtworks.ezlink.workflows.main.profile.aboutuspreference

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.Preference
import com.alipay.iap.android.loglite.preference.PreferenceClickListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils

class AboutUsPreferenceFragment : PreferenceFragmentCompat() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.white))
        // Each lookup uses !!, so a key missing from the inflated XML throws a
        // NullPointerException here. The summary is the app name followed by fixed version text.
        findPreference<Preference>("version")!!.setSummary(getString(R.string.app_name) + " 3.32.0 - 388")
        val termsAndConditionsPreference = findPreference<Preference>("terms_and_conditions")!!
        termsAndConditionsPreference.onPreferenceClickListener = PreferenceClickListener(this, 2)

        val contactUsAndroidPreference = findPreference<Preference>("contact_us")!!
        // Contact us is shown and a click handler only while the app-update toggle is on;
        // otherwise it is hidden and no handler is assigned.
        if (FeatureToggleUtils.isAppUpdate()) {
            contactUsAndroidPreference.isVisible = true
            contactUsAndroidPreference.onPreferenceClickListener = PreferenceClickListener(this, 1)
        } else {
            contactUsAndroidPreference.isVisible = false
        }
        // FAQ follows the same toggle rule as contact us: it is either visible with listener index
        // 0 from defaultPreferenceIndex, or hidden with no listener.
        val faqPreference = findPreference<Preference>("faqs")!!
        if (FeatureToggleUtils.isAppUpdate()) {
            faqPreference.isVisible = true
            faqPreference.onPreferenceClickListener = PreferenceClickListener(this, defaultPreferenceIndex)
        } else {
            faqPreference.isVisible = false
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // If the preference manager is still null, this fails fast with a RuntimeException instead of loading
        // R.xml.about_us.
        val preferenceManager = this.preferenceManager
            ?: throw RuntimeException("This should be called after super.onCreate.")
        // Passing the current preferenceScreen lets the inflated hierarchy merge into any existing
        // root rather than replace it.
        preferenceScreen = preferenceManager.inflateFromResource(requireContext(), R.xml.about_us, preferenceScreen)
    }

    companion object {
        const val defaultPreferenceIndex = 0
    }
}
