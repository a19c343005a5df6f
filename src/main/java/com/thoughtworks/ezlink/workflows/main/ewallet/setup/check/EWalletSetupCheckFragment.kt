package com.thoughtworks.ezlink.workflows.main.ewallet.setup.check

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alipay.iap.android.loglite.walletsetup.EWalletSetupCheckObserver
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.InputPinCodeActivity
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper
import android.content.Intent

/**
 * A screen-less step put over a screen that needs a wallet: checks the user may set one up, then runs
 * the PIN set-up. A wallet made is reported as fragment result "check_wallet" (its extras); the
 * step then removes itself.
 */
class EWalletSetupCheckFragment : Fragment() {
    lateinit var vm: EWalletSetupCheckVm

    private val pinSetup = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        showProgress(false)
        if (result.resultCode == Activity.RESULT_OK) {
            parentFragmentManager.setFragmentResult(RESULT_KEY, result.data?.extras ?: Bundle())
        }
        close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = (requireContext().applicationContext as TalriTixApplication).appComponent
        vm = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = EWalletSetupCheckVm(
                component.dataSource(),
                KycHelper(component.dataSource(), component.schedulerProvider(), requireActivity().activityResultRegistry)
            ) as T
        }).get(EWalletSetupCheckVm::class.java)
        vm.tempDisabledDays.observe(this, EWalletSetupCheckObserver(this, 0))
        vm.kycAllowed.observe(this, EWalletSetupCheckObserver(this, 1))
        vm.kycVerified.observe(this, EWalletSetupCheckObserver(this, 2))
        vm.errorMessage.observe(this, EWalletSetupCheckObserver(this, 3))
        vm.loading.observe(this, EWalletSetupCheckObserver(this, 4))
        if (savedInstanceState == null) vm.check()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    /** The user may have a wallet: on to the PIN set-up. */
    fun proceedToWallet() {
        showProgress(true)
        pinSetup.launch(Intent(requireContext(), InputPinCodeActivity::class.java))
    }

    /** true shows the progress again (a dismissed notice); false ends the check without a wallet. */
    fun setLoading(loading: Boolean) {
        showProgress(loading)
        if (!loading) close()
    }

    fun showProgress(visible: Boolean) {
        activity?.let { UiUtils.setProgressVisible(it, visible) }
    }

    private fun close() {
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        const val RESULT_KEY = "check_wallet"
    }
}
