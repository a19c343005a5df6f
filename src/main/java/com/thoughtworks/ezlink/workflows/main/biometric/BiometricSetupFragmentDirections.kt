/*
 * Builds the navigation action from the set-up screen to the failure screen. The companion
 * function returns a NavDirections whose bundle uses the keys "title", "description" and
 * "isMultipleFail", the same keys BiometricFailureFragment reads. isMultipleFail defaults to
 * false, so a plain call leads to a failure screen whose done button steps back.
 */
package com.thoughtworks.ezlink.workflows.main.biometric

import android.os.Bundle
import androidx.navigation.NavDirections
import com.thoughtworks.ezlink.R

/** Where the fingerprint set-up screen leads: the failure screen, given its title, text and whether tries ran out. */
class BiometricSetupFragmentDirections private constructor() {
    /**
     * A data class, so two directions with equal arguments compare equal.
     */
    private data class NavigationBiometricSetupToFailureFragment(
        val title: Int,
        val description: Int,
        val isMultipleFail: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.navigation_biometric_setup_to_failure_fragment

        override fun getArguments(): Bundle = Bundle().apply {
            putInt("title", title)
            putInt("description", description)
            putBoolean("isMultipleFail", isMultipleFail)
        }
    }

    companion object {
        fun navigationBiometricSetupToFailureFragment(title: Int, description: Int, isMultipleFail: Boolean = false):
            NavDirections = NavigationBiometricSetupToFailureFragment(title, description, isMultipleFail)
    }
}
