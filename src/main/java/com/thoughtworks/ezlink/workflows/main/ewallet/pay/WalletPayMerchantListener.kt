/*
 * Routes callbacks back into a WalletPayMerchantFragment: as an Action0 its action code picks the
 * next step, and as an activity or fragment result callback it reloads the fragment's wallet data.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.pay

import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import com.thoughtworks.ezlink.base.functors.Action0

class WalletPayMerchantListener(val fragment: WalletPayMerchantFragment, private val action: Int) : Action0, ActivityResultCallback<ActivityResult>, FragmentResultListener {
    override fun apply() {
        when (action) {
            // Only code 0 launches the Ssph app; every other value, including negatives, navigates
            // to main.
            0 -> {
                fragment.launchSsphApp()
            }
        else -> {
                fragment.navigateToMain()
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        val vm = fragment.viewModel
        vm.loadWalletData()
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // A bundle without the wallet_frozen key reads as false and so reloads wallet data.
        if (bundle.getBoolean("wallet_frozen")) {
            fragment.launchSsphApp()
        } else {
            val vm = fragment.viewModel
            vm.loadWalletData()
        }
    }

}
