/*
 * Shows the success screen after an ABT top-up, taking the balance and the bad-debt banner state
 * from the fragment arguments; Done closes the whole activity. The user-profile source is fetched
 * in onAttach, views are bound in onCreateView and unbound in onDestroyView. onViewCreated then
 * records the success once and may schedule a rating prompt.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.alipay.iap.android.loglite.rating.RatingPromptTask
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.ui.notification.StaticBannerView
import kotlin.jvm.JvmField

class AbtTopupSucessFragment : Fragment() {
    var unbinder: Unbinder? = null

    @BindView(R.id.balance_tv)
    @JvmField
    var balanceTv: TextView? = null

    @BindView(R.id.bad_debt_notice_banner)
    @JvmField
    var badDebtNoticeBanner: StaticBannerView? = null

    var userProfileSource: UserProfileDataSource? = null

    /**
     * Kept on the instance, so a view recreated without saved state, such as after returning from
     * the back stack, does not record the success a second time.
     */
    private var topUpSuccessRecorded = false

    @OnClick(R.id.done_tv)
    fun clickDone() {
        requireActivity().finish()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        userProfileSource = (requireContext().applicationContext as TalriTixApplication)
            .appComponent
            .userProfileDataSource()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater
            .inflate(
                R.layout.abt_top_up_success_frag,
                container,
                false
            )
        unbinder = ButterKnife.bind(
            this,
            view
        )
        // Both !! require that arguments and "extra_balance" exist, and the text must also be
        // non-empty, or substring(1, length) throws.
        val balanceArgument = arguments!!.getString(
            "extra_balance"
        )!!
        // Drops the first character of the balance text
        val balance = balanceArgument.substring(
            1,
            balanceArgument.length
        )
        balanceTv!!.text = balance
        // A missing "is_bad_debt" key reads as false, which hides the banner.
        if (arguments!!.getBoolean("is_bad_debt")) {
            badDebtNoticeBanner!!.visibility = View.VISIBLE
        } else {
            badDebtNoticeBanner!!.visibility = View.GONE
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder!!.unbind()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // Records the success only once, on the first view creation of this top-up.
        if (savedInstanceState != null || topUpSuccessRecorded) return
        topUpSuccessRecorded = true
        userProfileSource!!.recordTopUpSuccess()
        // Only an exact count of 3 enters this block, so with one success recorded per top-up it
        // runs on the third, and counts of 4 or more skip it.
        if (userProfileSource!!.getTopUpSuccessCount() == 3) {
            userProfileSource!!.setPromptEnabled(false)
            // The task is posted only if the fragment is attached at this moment. The Handler is
            // bound to this thread's looper, and the task runs 1000 ms later.
            if (isAdded) {
                Handler()
                    .postDelayed(
                        RatingPromptTask(this),
                        1000
                    )
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
