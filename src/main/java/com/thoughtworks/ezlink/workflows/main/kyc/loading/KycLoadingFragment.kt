package com.thoughtworks.ezlink.workflows.main.kyc.loading

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.models.kyc.CbtKycInfoStorageRequest
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.kyc.KycActivity
import io.reactivex.disposables.CompositeDisposable

/**
 * Fetches the MyInfo details for the returned code (arguments ARGS_CODE, ARGS_STATE), stores them
 * as the user's verified identity, then checks the status: approved ends the flow as verified.
 */
class KycLoadingFragment : Fragment() {
    private val disposables = CompositeDisposable()
    private var message: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            setText(R.string.kyc_verifying)
            message = this
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appComponent = (requireContext().applicationContext as TalriTixApplication).appComponent
        val dataSource = appComponent.dataSource()
        val schedulerProvider = appComponent.schedulerProvider()
        val code = requireArguments().getString("ARGS_CODE").orEmpty()
        val state = requireArguments().getString("ARGS_STATE").orEmpty()
        disposables.add(
            dataSource.queryDetails(code, state)
                .flatMap { info -> dataSource.postCbtKycInfo(CbtKycInfoStorageRequest(info)) }
                .flatMap { dataSource.kycStatus }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ status ->
                    if (status.approved) {
                        (activity as? KycActivity)?.onVerified()
                    } else {
                        showError(4, null)
                    }
                }, { error -> ErrorUtils.handleErrorWithCallbacks(error, { code, message -> showError(code as Int, message as String?) }, true) })
        )
    }

    fun showError(code: Int, message: String?) {
        val context = context ?: return
        this.message?.text = if (code != 4 && !message.isNullOrEmpty()) message
        else ErrorUtils.getErrorText(context, null, code).takeIf { code != 4 } ?: getString(R.string.cbt_kyc_result_fail)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
