/*
 * Provides a base result screen for the card application flow. Subclasses override the open
 * properties for title, icon, headline, message, alignment and button text, and onViewCreated
 * copies them into the inflated binding. The defaults describe a successful activation. The
 * toolbar navigation and the action button both go through PbaResultClickListener, which receives
 * this fragment with id 1 or 0. onPrimaryAction and onSecondaryAction both finish the host
 * activity unless a subclass overrides them.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result

import android.os.Bundle
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.databinding.FragmentPbaBaseResultBinding
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.MastercardApplyFragment

abstract class BasePBAResultFragment : Fragment() {

    open val titleText: String
        get() = getString(R.string.application_status)

    open val statusIcon: Int
        get() = R.drawable.atu_status_activated_small

    open val headline: String
        get() = getString(R.string.congratulations)

    open val message: Spanned
        get() = SpannedString(getString(R.string.successfully_active_mastercard))

    open val textAlignment: Int
        get() = View.TEXT_ALIGNMENT_CENTER

    open val actionText: String
        get() = getString(R.string.view_ezl_mastercard)

    /**
     * By default the button and toolbar are shown only for MastercardApplyPORFragment, since both
     * methods return true for every other subclass.
     */
    open fun shouldHideActionButton(): Boolean = this !is MastercardApplyPORFragment

    open fun shouldHideToolbar(): Boolean = this !is MastercardApplyPORFragment

    open fun getExtraView(): View? = null

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPbaBaseResultBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentPbaBaseResultBinding.inflate(inflater)
            .also { this.binding = it }
            .apply { lifecycleOwner = this@BasePBAResultFragment }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            toolbar.title = titleText
            // The this@ qualifier keeps the fragment's overridable values in use inside the
            // binding scope.
            ivIcon.setBackgroundResource(this@BasePBAResultFragment.statusIcon)
            // The headline is placed in textMessage and the message in textTitle.
            textMessage.text = this@BasePBAResultFragment.headline
            textTitle.text = this@BasePBAResultFragment.message
            textTitle.textAlignment = this@BasePBAResultFragment.textAlignment
            button.text = this@BasePBAResultFragment.actionText
            button.isGone = shouldHideActionButton()
            toolbar.isGone = shouldHideToolbar()
            // textMessage is hidden only when this fragment is also a MastercardApplyFragment.
            textMessage.isGone = this@BasePBAResultFragment is MastercardApplyFragment
            toolbar.setNavigationOnClickListener(
                com.alipay.iap.android.loglite.mastercard.PbaResultClickListener(this@BasePBAResultFragment, 1)
            )
            button.setOnClickListener(
                com.alipay.iap.android.loglite.mastercard.PbaResultClickListener(this@BasePBAResultFragment, 0)
            )

            // getExtraView is called once for the null check and again for the add. The view it
            // returns fills frameLayout.
            if (getExtraView() != null) {
                frameLayout.addView(
                    getExtraView(),
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
            }
        }
    }

    /**
     * Uses a safe call, so nothing happens when the fragment is detached.
     */
    open fun onPrimaryAction() {
        activity?.finish()
    }

    open fun onSecondaryAction() {
        activity?.finish()
    }
}
