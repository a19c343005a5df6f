/*
 * Runs the pay-a-merchant screen. onCreate reads the WalletPayRequestInfo argument and builds the
 * Dagger component that supplies the view-model factory; onViewCreated wires the views and
 * observers, then starts the first load. The pay button acts on the latest wallet state: setup or
 * top-up screens are launched for a result, and their return hands control to the calling app
 * through launchSsphApp. A sufficient wallet goes through a confirm dialog, then
 * BiometricAuthFragment, whose onAuthFinish pays with its token or opens the PIN dialog.
 * transactionId and pinCodeDialog are shared state that the click handlers, the PIN callbacks and
 * the view-model observers all read.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.pay

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.databinding.WalletPayMerchantFragmentBinding
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.MainActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.InputPinCodeDialog
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.auth.BiometricAuthFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.merchant.ConfirmMerchantDialog
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.request.WalletPayRequestInfo
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.EWalletSetupHelpActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.EWalletTopUpActivity

class WalletPayMerchantFragment : Fragment(), BiometricAuthFragment.Callback {

    /**
     * Created once, in onAuthFinish, and then reused; the observers dismiss it or show errors in
     * it, and stay silent while it is null.
     */
    var pinCodeDialog: InputPinCodeDialog? = null
    var confirmMerchantDialog: ConfirmMerchantDialog? = null
    /**
     * Null until the pay button reaches SufficientWallet or a restored confirm dialog is
     * confirmed; onAuthFinish reads it to choose the wallet being charged.
     */
    var transactionId: String? = null
    private lateinit var binding: WalletPayMerchantFragmentBinding
    /**
     * The delegate resolves lazily, so vmFactory must be assigned in onCreate before onCreateView
     * first reads viewModel.
     */
    val viewModel by viewModels<WalletPayMerchantVm> { vmFactory }
    private lateinit var vmFactory: WalletPayMerchantVmFactory
    private var requestInfo: WalletPayRequestInfo? = null

    /**
     * Registered in a field initializer, so it happens before the fragment is created, as the
     * Activity Result API requires. Every result, whatever its code, goes on to launchSsphApp.
     */
    val activityResultLauncher  = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        launchSsphApp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the "wallet_pay_info" argument is missing, so the screen cannot open without
        // request info.
        requestInfo = arguments?.getParcelable<WalletPayRequestInfo>("wallet_pay_info")!!
        // Fails with a cast error if the application object is not TalriTixApplication.
        DaggerWalletPayMerchantComponent.builder()
            .appComponent((context?.applicationContext as TalriTixApplication).appComponent)
            .walletPayMerchantModule(WalletPayMerchantModule(requestInfo!!))
            .build()
            .apply {
                vmFactory = walletPayMerchantVmFactory()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.wallet_pay_merchant_fragment,
            container, false
        )
        binding.setViewModel(viewModel)
        // Without a lifecycle owner, LiveData bound in the layout would not refresh the views.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarBinding.toolbar.let { toolbar ->
            toolbar.setTitle(R.string.wallet_pay_title)
            toolbar.setNavigationOnClickListener { requireActivity().finish() }
        }

        binding.amountTv.setOnClickListener {
            // Reloads with the flag true, while the first load and the retry button pass false.
            viewModel.loadData(true)
        }

        binding.payButton.setOnClickListener {
            // walletState holds a Pair whose second element is the state; a tap before the first
            // value arrives does nothing.
            viewModel.walletState.value?.second?.let { state ->
                when (state) {
                    is WalletPayMerchantVm.WalletState.NoWallet,
                    is WalletPayMerchantVm.WalletState.ReachRegisterLimit -> {
                        // Both NoWallet and ReachRegisterLimit open the same setup help screen.
                        activityResultLauncher.launch(Intent(requireContext(), EWalletSetupHelpActivity::class.java))
                    }

                    is WalletPayMerchantVm.WalletState.InsufficientWallet -> {
                        activityResultLauncher.launch(EWalletTopUpActivity.newIntent(requireContext(), state.walletEntity))
                    }

                    is WalletPayMerchantVm.WalletState.SufficientWallet -> {
                        transactionId = state.walletEntity.ewalletId
                        // Receives the current payInfo value, which is null if it has not loaded
                        // yet.
                        confirmMerchantDialog = ConfirmMerchantDialog(requireContext(), viewModel.payInfo.value)
                        confirmMerchantDialog?.show {
                            if (canAuthBiometrics()) {
                                // The callback is attached on both branches, so onAuthFinish is
                                // called whether or not biometrics are available.
                                showFragment(BiometricAuthFragment::class.java) {
                                    this.callback = this@WalletPayMerchantFragment
                                }
                            } else {
                                showFragment(BiometricAuthFragment::class.java) {
                                    this.callback = this@WalletPayMerchantFragment
                                }
                            }
                        }
                    }
                }
            }
        }
        // A confirm dialog the system rebuilt (rotation, process restore) has no listener: its
        // Confirm goes on to the authorisation, for the wallet loaded here, as the first one's did.
        (parentFragmentManager.findFragmentByTag(ConfirmMerchantDialog.TAG) as? ConfirmMerchantDialog)?.let { dialog ->
            confirmMerchantDialog = dialog
            dialog.listener = View.OnClickListener {
                dialog.dismiss()
                // Worked out again from the current wallet state because a recreated fragment
                // starts with transactionId null; it stays null unless the state is
                // SufficientWallet.
                transactionId = (viewModel.walletState.value?.second as? WalletPayMerchantVm.WalletState.SufficientWallet)?.walletEntity?.ewalletId
                showFragment(BiometricAuthFragment::class.java) { this.callback = this@WalletPayMerchantFragment }
            }
        }

        binding.loadingErrorView.setOnRetry { viewModel.loadData(false) }
        binding.loadingErrorView.setOnClose { requireActivity().finish() }

        // The first element of the pair only controls whether step rows are shown; the enabled
        // flags and the button text update on every emission.
        viewModel.walletState.observe(viewLifecycleOwner) { pair ->
            val visible = pair.first
            val walletState = pair.second
            val isInitCreateNoWallet = walletState == WalletPayMerchantVm.WalletState.NoWallet
            val isInitCreateReachRegisterLimit =
                walletState == WalletPayMerchantVm.WalletState.ReachRegisterLimit
            val isInitCreateInsufficientWallet =
                walletState is WalletPayMerchantVm.WalletState.InsufficientWallet
            val isInitCreateSufficientWallet =
                walletState is WalletPayMerchantVm.WalletState.SufficientWallet

            if (visible) {
                // NoWallet shows all three rows. InsufficientWallet shows the layout with rows 2
                // and 3. SufficientWallet hides the whole layout, while row 3 is still marked
                // visible inside it.
                setStepVisible(binding.stepLayout, !isInitCreateSufficientWallet)
                setStepVisible(
                    binding.step1Tv,
                    isInitCreateNoWallet || isInitCreateReachRegisterLimit
                )
                setStepVisible(
                    binding.step2Tv,
                    isInitCreateNoWallet
                            || isInitCreateReachRegisterLimit
                            || isInitCreateInsufficientWallet
                )
                setStepVisible(
                    binding.step3Tv,
                    isInitCreateNoWallet
                            || isInitCreateReachRegisterLimit
                            || isInitCreateInsufficientWallet
                            || isInitCreateSufficientWallet
                )
            }

            // Row 1 is enabled once a wallet exists, whether or not its balance suffices; row 2 is
            // enabled only for a sufficient wallet.
            val showValue = isInitCreateSufficientWallet || isInitCreateInsufficientWallet
            binding.step1Tv.isEnabled = showValue
            binding.step2Tv.isEnabled = isInitCreateSufficientWallet

            // A state that matches none of these branches, such as null, leaves the button text as
            // it was.
            if (isInitCreateNoWallet || isInitCreateReachRegisterLimit) {
                binding.payButton.text = getString(R.string.wallet_pay_sign_up_wallet)
            } else if (isInitCreateInsufficientWallet) {
                binding.payButton.text = getString(R.string.wallet_pay_top_up)
            } else if (isInitCreateSufficientWallet) {
                binding.payButton.text = getString(R.string.wallet_pay_proceed)
            }
        }
        // The result screen opens for success and failure alike, but only success finishes this
        // activity, so after a failure the user comes back here.
        viewModel.paymentSuccess.observe(viewLifecycleOwner) {
            startActivity(
                Intent(
                    requireActivity(),
                    WalletPaymentResultActivity::class.java
                ).apply {
                    putExtra(
                        "ARG_PAYMENT_MERCHANT_NAME",
                        viewModel.payInfo.value?.merchantName
                    )
                    putExtra(
                        "ARG_PAYMENT_AMOUNT",
                        viewModel.payInfo.value?.amountInDollar
                    )
                    putExtra("ARG_PAYMENT_SUCCESS", it!!)
                    putExtra(
                        "ARG_PAYMENT_STEPS",
                        calSteps(this@WalletPayMerchantFragment)
                    )
                    putExtra("ARG_WALLET_PAY_INFO", requestInfo)
                })
            pinCodeDialog?.dismiss()
            if (it) {
                requireActivity().finish()
            }
        }
        viewModel.paymentError.observe(viewLifecycleOwner) {
            // Only RemoteException errors get a response; any other error is ignored here.
            if (it is RemoteException) {
                when (it.errorCode) {
                    "E407" -> {
                        pinCodeDialog?.dismiss()
                        AlertDialog.Builder(requireActivity())
                            .setTitle(R.string.payment_pin_locked)
                            .setMessage(R.string.your_payment_pin_has_been_locked)
                            .setPositiveButton(R.string.reset_payment_pin) { _, _ ->
                                startActivity(Intent(context, ResetPinFormActivity::class.java))
                            }
                            .setNegativeButton(R.string.ok, null)
                            .create().apply {
                                setCanceledOnTouchOutside(false)
                                show()
                            }
                    }

                    "E413" -> {
                        // The server's message is shown inside the PIN dialog, which stays open
                        // for another try; other codes show a generic system error there.
                        pinCodeDialog?.showError(it.errorMessage)
                    }

                    else -> {
                        pinCodeDialog?.showError(
                            resources.getString(R.string.system_error)
                        )
                    }
                }
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            // Throws on a null value. Clearing the old error when loading starts stops a stale
            // message from showing during the next attempt.
            if (it!!) {
                pinCodeDialog?.hideError()
            }
            UiUtils.setProgressVisible(requireActivity(), it)
        }

        viewModel.paymentResetEvent.observe(viewLifecycleOwner) {
            pinCodeDialog?.dismiss()
        }

        // Starts the first load with the flag false, the same call the retry button makes.
        viewModel.loadData(false)
    }

    // Number of step rows currently shown, 0 when the step layout is hidden
    private fun calSteps(fragment: WalletPayMerchantFragment): Int {
        var count = 0
        // NoWallet gives 3 and InsufficientWallet gives 2. SufficientWallet gives 0, because the
        // step layout is hidden even though row 3 is visible.
        if (fragment.binding.stepLayout.visibility == View.VISIBLE) {
            if (fragment.binding.step3Tv.visibility == View.VISIBLE) count += 1
            if (fragment.binding.step2Tv.visibility == View.VISIBLE) count += 1
            if (fragment.binding.step1Tv.visibility == View.VISIBLE) count += 1
        }

        return count
    }

    private fun setStepVisible(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onAuthFinish(token: String?) {
        // A null or empty token falls back to PIN entry; any other token pays directly.
        if (TextUtils.isEmpty(token)) {
            if (pinCodeDialog == null) {
                pinCodeDialog = InputPinCodeDialog(
                    requireContext(),
                    object : InputPinCodeDialog.Callback {
                        override fun onForgotPin() {
                            pinCodeDialog?.dismiss()
                            startActivity(Intent(context, ResetPinFormActivity::class.java))
                        }

                        override fun onPinEntered(pin: String?) {
                            // With transactionId null, pay is called with an empty id.
                            pin?.let { viewModel.pay(transactionId ?: "", pin) }
                        }

                        override fun onPinCancelled() {
                            pinCodeDialog?.dismiss()
                        }
                    }
                )
            }
            pinCodeDialog?.show()
        } else {
            // Nothing is paid if transactionId is null. The `?: ""` never takes effect, because
            // this branch runs only for a non-empty token.
            transactionId?.let { txid -> viewModel.pay(txid, token ?: "") }
        }
    }

    fun navigateToMain() {
        startActivity(Intent(requireActivity(), MainActivity::class.java).apply {
            // CLEAR_TOP removes activities above an existing MainActivity in the task, and the
            // current activity is then finished.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        })
        requireActivity().finish()
    }

    // Hands control back to the calling app if it can open the callback link, else returns to the main screen
    @SuppressLint("QueryPermissionsNeeded")
    fun launchSsphApp() {
        val intent = Intent(Intent.ACTION_VIEW)
        val appId = requestInfo?.appId
        val refId = requestInfo?.refId
        val nonceString = requestInfo?.nonceString
        val timestamp = requestInfo?.timestamp
        // String concatenation writes a null field as the text "null", and the values are inserted
        // as they are, without URI encoding.
        val uri = "ssphboas7parent://talritix?" +
               "app_txm_id=" + appId +
                "&" +
                "txm_ref_id=" + refId +
                "&" +
                "nonce_string=" + nonceString +
                "&" +
                "timestamp=" + timestamp
        intent.data = Uri.parse(uri)
        val packageManager = context?.packageManager
        // If the context is null, the list is null and neither branch runs, so the screen stays
        // open.
        val resolveInfoList = packageManager?.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        if(resolveInfoList !=null){
            if (resolveInfoList.isEmpty()) {
                // When no installed app can open the link, the user is taken to the main screen
                // instead.
                navigateToMain()
            }else {
                // Opens the other app, then finishes this activity so that going back does not
                // return to the pay screen.
                startActivity(intent)
                activity?.apply {
                    Toast.makeText(this,"go back to ssph app",Toast.LENGTH_LONG).show()
                    finish()
                }
            }
        }

    }

    companion object {
        const val defaultCode = 0
    }
}
