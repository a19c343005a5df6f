package com.thoughtworks.ezlink.workflows.main.profile.aboutuspreference

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceFragmentCompat
import com.alipay.iap.android.loglite.preference.a
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils

class AboutUsPreferenceFragment : PreferenceFragmentCompat() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.white))
        // The version line is the app name followed by a fixed text, not read at runtime.
        m0("version").x(getString(R.string.app_name) + " 3.32.0 - 388")
        val termsAndConditionsPreference = m0("terms_and_conditions")
        termsAndConditionsPreference.f = a(this, 2)

        val contactUsAndroidPreference = m0("contact_us")
        // Contact us gets z(true) and a click handler only while the app-update toggle is on;
        // otherwise it gets z(false) and no handler is assigned.
        if (FeatureToggleUtils.isAppUpdate()) {
            contactUsAndroidPreference.z(true)
            contactUsAndroidPreference.f = a(this, 1)
        } else {
            contactUsAndroidPreference.z(false)
        }
        val faqPreference = m0("faqs")
        // The FAQ entry follows the same toggle rule as contact us.
        if (FeatureToggleUtils.isAppUpdate()) {
            faqPreference.z(true)
            faqPreference.f = a(this, defaultPreferenceIndex)
        } else {
            faqPreference.z(false)
        }
    }

    override fun n0(bundle: String?) {
        // If a_3 is still null, this fails fast with a RuntimeException instead of loading
        // R.xml.about_us.
        val preferenceManager = a_3
            ?: throw RuntimeException("This should be called after super.onCreate.")
        o0(preferenceManager.e(e, R.xml.about_us, preferenceManager.g))
    }

    companion object {
        const val defaultPreferenceIndex = 0
    }
}
