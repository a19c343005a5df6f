/*
 * Shows a pending screen while an applicant's KYC result loads, then routes the user to the card
 * details, a card tokenization step, or the status screen. onCreate takes the scheduler provider
 * from the application component, and onCreateView registers data sources with MastercardManager.
 * onViewCreated then observes the manager's KYC status and turns it into a PBAStatus. For ready or
 * not-activated cards it chains two more LiveData observations, the e-wallet fetch and then
 * tokenization. handleError in the companion hides the progress indicator and shows a toast for
 * every failure path.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard

import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result.BasePBAResultFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result.MastercardApplyStatusActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.MastercardManager
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.MockDataSource
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.PBAStatus
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.PBAStatusConverter
import kotlin.LazyThreadSafetyMode

/**
 * Pending screen shown while the KYC check runs. Depending on the result it opens the card
 * details, tokenizes the card, or opens the status screen, passing isSecondFlag and then
 * isFirstFlag. The flags default to false so the system can rebuild the fragment (rotation,
 * process restore); the host activity then replaces it with one built from its intent.
 */
class MastercardApplyFragment(val isFirstFlag: Boolean = false, val isSecondFlag: Boolean = false) : BasePBAResultFragment() {

    /**
     * Set in onCreate, which runs before onCreateView, so the registration there can use it.
     */
    private lateinit var schedulerProvider: BaseSchedulerProvider
    private lateinit var dataSource: DataSource

    /**
     * Built on first access, which only happens inside the KYC observer, so requireContext() runs
     * while the fragment is attached. ViewModelProvider scoped to this fragment returns the same
     * instance on later lookups.
     */
    private val viewModel: MastercardApplyViewModel by lazy {
        val viewModelFactory: MastercardApplyViewModelFactory =
            MastercardApplyViewModelFactory(requireContext())

        ViewModelProvider(this, viewModelFactory).get(MastercardApplyViewModel::class.java)
    }

    /**
     * Returns the MastercardManager object itself; the unsynchronized lazy mode is only read from
     * onViewCreated on the main thread.
     */
    val mastercardManager by lazy(LazyThreadSafetyMode.NONE) {
        MastercardManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        schedulerProvider = (requireContext().applicationContext as TalriTixApplication)
            .appComponent.schedulerProvider()
        dataSource = (context?.applicationContext as TalriTixApplication).appComponent.dataSource
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Registration happens on every view creation and before super.onCreateView, so the
        // manager has its sources before onViewCreated asks it for the KYC status. The same source
        // is passed both wrapped in MockDataSource and as is.
        val source = (requireContext().applicationContext as TalriTixApplication).appComponent.dataSource
        MastercardManager.register(
            MockDataSource(
                source
            ), source, schedulerProvider)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * These overrides supply the checking message and clock icon that the base result fragment
     * displays.
     */
    override val message: Spanned get() = SpannedString(getString(R.string.mastercard_checking_des))

    override val statusIcon: Int get() = R.drawable.ic_status_label_icon_time

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed; each
        // emission runs the whole when again.
        mastercardManager.getKycStatus().observe(viewLifecycleOwner) { result ->

            when (result) {
                is Result.Success -> {
                    try {
                        val kycStatus = result.data
                        // With cardStatus null, the status comes from the KYC response alone.
                        val pbaStatus = PBAStatusConverter.toPbaStatus(cardStatus = null, kycResponse = kycStatus)

                        when (pbaStatus) {
                            PBAStatus.ACTIVATED -> {
                                // finish() only schedules the host's end, so requireContext()
                                // below still returns a context for the new activity.
                                activity?.finish()
                                startActivity(
                                    Intent(
                                        requireContext(),
                                        MastercardDetailActivity::class.java
                                    )
                                )

                            }

                            // Only these two states go on to fetch the e-wallet and tokenize the
                            // card; every other status goes straight to the status screen.
                            PBAStatus.READY_TO_ACTIVATE, PBAStatus.NOT_ACTIVATED -> {
                                try {
                                    viewModel.fetchEwallet()
                                    // A response without a kycStatus field cannot be tokenized, so
                                    // it shows the generic error instead.
                                    if (kycStatus?.kycStatus != null) {
                                        viewModel.fetchEwallet().observe(viewLifecycleOwner) { resultWallet ->

                                            when (resultWallet) {
                                                is Result.Loading -> UiUtils.setProgressVisible(activity, true)
                                                is Result.Error -> {
                                                    UiUtils.setProgressVisible(activity, false)
                                                    handleError(this, null)
                                                }
                                                is Result.Success -> {

                                                    // Only the first wallet is used; an empty list shows
                                                    // the generic error message.
                                                    val ewalletResult = resultWallet.data.firstOrNull()
                                                    if (ewalletResult == null) {
                                                        handleError(this, null)
                                                        // Returns from this wallet observer only; later
                                                        // wallet emissions still reach it.
                                                        return@observe
                                                    }

                                                    // Tokenization needs both the KYC response and the
                                                    // first wallet, and returns its own LiveData of
                                                    // Loading, Error and Success states.
                                                    val liveDataResult =
                                                        viewModel.tokenizePbaCard(kycStatus, ewalletResult)

                                                    liveDataResult.observe(viewLifecycleOwner) { tokenizeResult ->
                                                        when (tokenizeResult) {

                                                            is Result.Loading -> UiUtils.setProgressVisible(activity, true)

                                                            is Result.Error -> {
                                                                UiUtils.setProgressVisible(activity, false)
                                                                // The safe cast makes any non-remote throwable yield
                                                                // a null code, so it falls to the toast branch. Only
                                                                // a remote error with code E522 opens the status
                                                                // screen with ERROR, and the host is left open under
                                                                // it.
                                                                if ((tokenizeResult.throwable as? RemoteException)?.errorCode == "E522") {
                                                                    MastercardApplyStatusActivity.startResult(
                                                                        requireContext(),
                                                                        PBAStatus.ERROR,
                                                                        isSecondFlag,
                                                                        isFirstFlag
                                                                    )
                                                                } else {
                                                                    handleError(
                                                                        this,
                                                                        tokenizeResult.throwable
                                                                    )
                                                                }
                                                            }

                                                            is Result.Success -> {
                                                                // On success the pending host is closed and the
                                                                // status screen opens with ACTIVATED rather than the
                                                                // converted KYC status.
                                                                activity?.finish()
                                                                MastercardApplyStatusActivity.startResult(
                                                                    requireContext(),
                                                                    PBAStatus.ACTIVATED,
                                                                    isSecondFlag,
                                                                    isFirstFlag
                                                                )

                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        handleError(this, null)
                                    }

                                } catch (e: Exception) {
                                    UiUtils.setProgressVisible(activity, false)
                                    handleError(this, e)
                                }
                            }
                            else -> {
                                // Any other converted status is passed to the status screen
                                // unchanged, after closing this host.
                                activity?.finish()

                                MastercardApplyStatusActivity.startResult(
                                    requireContext(),
                                    pbaStatus,
                                    isSecondFlag,
                                    isFirstFlag
                                )

                            }
                        }

                    } catch (e: Exception) {
                        UiUtils.setProgressVisible(activity, false)
                        handleError(this, e)
                    }
                }
                is Result.Loading -> {
                    // The spinner stays up until a later emission from one of the branches hides
                    // it.
                    UiUtils.setProgressVisible(activity, true)
                }
                is Result.Error -> {
                    UiUtils.setProgressVisible(activity, false)
                    // A failed KYC request passes its own throwable, so the toast shows that error
                    // rather than the time-out text.
                    handleError(this, result.throwable)
                }

            }

        }
    }

    /**
     * Kept static and given the fragment explicitly, so the nested observer lambdas can call it
     * with this.
     */
    companion object {
        // Falls back to a generic time-out message when no throwable is given.
        @JvmStatic
        fun handleError(mastercardApplyFragment: MastercardApplyFragment, throwable: Throwable?) {
            val error = throwable ?: Throwable(mastercardApplyFragment.getString(R.string.time_out_or_error))
            // The spinner is hidden here as well, so callers that did not hide it still leave no
            // progress indicator behind.
            UiUtils.setProgressVisible(mastercardApplyFragment.activity, false)

            // ErrorUtils turns the throwable into a message and hands it to this callback.
            // requireContext() throws if the fragment is no longer attached when the error
            // arrives.
            ErrorUtils.handleError(error) { errorMessage ->
                Toast.makeText(mastercardApplyFragment.requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
