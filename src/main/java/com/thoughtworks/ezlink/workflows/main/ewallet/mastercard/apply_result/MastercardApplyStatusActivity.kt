/*
 * Hosts one Mastercard apply fragment, chosen from launch extras. The startChecking and
 * startResult factories write the page type, the status name and two flags into the Intent. Lazy
 * properties read them back in onCreate, which picks either the checking page or the
 * status-specific result fragment and puts it into R.id.container. firebaseHelper must be assigned
 * before uiCoordinator is first read, because its lazy initializer uses it.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.MastercardApplyFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.MastercardManager
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.MastercardUICoordinator
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.PBAStatus

class MastercardApplyStatusActivity : BaseActivity() {

    /**
     * A missing page type falls back to the checking page; any value other than TYPE_CHECKING,
     * including RESULT, shows a result fragment.
     */
    private val pageType by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra(MASTER_APPLY_STATUS_PAGE_TYPE_KEY) ?: TYPE_CHECKING
    }
    /**
     * Read only on the result path. A missing extra means NOT_ACTIVATED, and a name that matches
     * no PBAStatus makes valueOf throw IllegalArgumentException.
     */
    private val pbaStatus by lazy(LazyThreadSafetyMode.NONE) {
        PBAStatus.valueOf(
            intent.getStringExtra(MASTER_APPLY_STATUS_KEY) ?: PBAStatus.NOT_ACTIVATED.name,
        )
    }

    private val isFromChecking by lazy(LazyThreadSafetyMode.NONE) {
        intent.getBooleanExtra(IS_FROM_CHECKING_KEY, false)
    }

    /**
     * Passed to the checking fragment as isFirstFlag; false when the extra is absent.
     */
    private val isBackToWallet by lazy(LazyThreadSafetyMode.NONE) {
        intent.getBooleanExtra(BACK_TO_WALLET, false)
    }
    private lateinit var firebaseHelper: FirebaseHelper
    private val uiCoordinator by lazy {
        MastercardUICoordinator(MastercardManager, firebaseHelper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_card_checking)
        // Must run before the when below, because touching uiCoordinator runs its lazy
        // initializer, which reads this lateinit field and would throw if it were unset.
        firebaseHelper=(applicationContext as TalriTixApplication).appComponent.firebaseHelper
        val fragment: Fragment = when (pageType) {
            TYPE_CHECKING -> uiCoordinator.let {
                MastercardApplyFragment(
                    isFirstFlag = isBackToWallet,
                    isSecondFlag = false,
                )
            }
            else -> //result fragment depending on the PBA status
                uiCoordinator.let {
                    pbaStatus.getResultFragment(
                        isFromChecking = isFromChecking,
                    )
                }
        }
        // replace removes whatever fragment the container held, so only the chosen one is shown.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment).commit()
    }

    companion object {

        private const val MASTER_APPLY_STATUS_PAGE_TYPE_KEY =
            "MastercardApplyStatusActivity.page.type"

        private const val IS_FROM_CHECKING_KEY =
            "MastercardApplyStatusActivity.is.from.checking.key"

        private const val MASTER_APPLY_STATUS_KEY =
            "MastercardApplyStatusActivity.pba.status"
        private const val BACK_TO_WALLET = "BACK_TO_WALLET"
        private const val TYPE_CHECKING = "TYPE_CHECKING"
        private const val RESULT = "RESULT"

        @JvmStatic
        fun startChecking(context: Context, isFromChecking: Boolean, backToWallet: Boolean) {
            context.startActivity(
                Intent(
                    context,
                    MastercardApplyStatusActivity::class.java,
                ).apply {
                    putExtra(MASTER_APPLY_STATUS_PAGE_TYPE_KEY, TYPE_CHECKING)
                    putExtra(IS_FROM_CHECKING_KEY, isFromChecking)
                    putExtra(BACK_TO_WALLET, backToWallet)
                },
            )
        }

        /**
         * Stores the status by its enum name so pbaStatus can rebuild it with valueOf; the two
         * flags go under the same keys startChecking uses.
         */
        fun startResult(
            context: Context,
            status: PBAStatus,
            isFromChecking: Boolean,
            backToWallet: Boolean,
        ) {
            context.startActivity(
                Intent(
                    context,
                    MastercardApplyStatusActivity::class.java,
                ).apply {
                    putExtra(MASTER_APPLY_STATUS_PAGE_TYPE_KEY, RESULT)
                    putExtra(MASTER_APPLY_STATUS_KEY, status.name)
                    putExtra(IS_FROM_CHECKING_KEY, isFromChecking)
                    putExtra(BACK_TO_WALLET, backToWallet)
                },
            )
        }
    }
}
