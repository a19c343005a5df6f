/*
 * One observer class serves three data streams for CCATUActivatedFragment, picking its behaviour
 * from the tag given at construction. Tag 0 reads the value as a Boolean and toggles the
 * activity's progress indicator. Tag 1 reads it as an AtuInfoResponse and fills the top amount and
 * the source-of-funds card views. Any other tag hides the top container. Each cast depends on the
 * tag, so an observer attached with the wrong tag for a stream throws ClassCastException on the
 * first emission.
 */
package com.alipay.iap.android.loglite.atu

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.SuperscriptSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.atu.AtuInfoResponse
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.activated.CCATUActivatedFragment
import com.thoughtworks.ezlink.workflows.main.sof.ezpay.SOFMappingHelper

class CcAtuObserver(val fragment: CCATUActivatedFragment, private val tag: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (tag) {
            0 -> {
                UiUtils.setProgressVisible(fragment.requireActivity(), value as Boolean)
            }

            1 -> {
                showContent(value as AtuInfoResponse)
            }

            else -> {
                value as Pair<*, *>
                fragment.binding.topContainer.visibility = View.GONE
            }

        }
    }

    private fun showContent(response: AtuInfoResponse) {
        // A zero amount hides the whole top section and leaves the bottom container's visibility
        // as it was.
        if (response.atuAmount == 0) {
            fragment.binding.topContainer.visibility = View.GONE
        } else {
            fragment.binding.topContainer.visibility = View.VISIBLE
            // The cents value is formatted by StringUtils.formatCents and dropped into the
            // placeholder of the cc_atu_success_amount resource.
            val amount = String.format(fragment.getString(R.string.cc_atu_success_amount), StringUtils.formatCents(response.atuAmount))
            // the first character is drawn smaller and raised
            val spannedAmount = SpannableString(amount)
            // The span covers index 0 to 1, so the formatted string must be non-empty or setSpan
            // throws. The second argument true makes the 18 a dp value rather than pixels.
            spannedAmount.setSpan(AbsoluteSizeSpan(18, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannedAmount.setSpan(SuperscriptSpan(), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            fragment.binding.titleText.text = spannedAmount
            val sofCard = response.sofCard
            // The card row is shown only when a sofCard exists and its sofId is non-empty.
            // Otherwise the bottom container becomes INVISIBLE, which keeps its layout space,
            // unlike GONE.
            if (sofCard != null && !TextUtils.isEmpty(sofCard.sofId)) {
                response.sofCard?.let { card ->
                    val context: Context = fragment.requireContext()
                    // The issuer id must be a decimal string, since parseInt throws
                    // NumberFormatException on anything else.
                    val bankType = SOFMappingHelper.getBankType(Integer.parseInt(card.getIssuerId()))
                    fragment.binding.sofItemBinding.bankCardView.setBackgroundColor(
                        ContextCompat.getColor(context, bankType.bankColorResId)
                    )
                    fragment.binding.sofItemBinding.bankTypeIcon.setImageResource(bankType.bankLogo)
                    fragment.binding.sofItemBinding.bankNameTv.setText(bankType.bankName)
                    fragment.binding.sofItemBinding.bankNumberTv.setText(card.maskedCardNumber)
                    // The text colour is picked for contrast against the bank colour: white on a
                    // dark background, black otherwise.
                    val textColor = ContextCompat.getColor(
                        context,
                        if (UiUtils.isDarkColor(ContextCompat.getColor(context, bankType.bankColorResId))) R.color.talritix_white
                        else R.color.talritix_black
                    )
                    fragment.binding.sofItemBinding.bankNameTv.setTextColor(textColor)
                    fragment.binding.sofItemBinding.bankNumberTv.setTextColor(textColor)
                }
                fragment.binding.bottomContainer.visibility = View.VISIBLE
            } else {
                fragment.binding.bottomContainer.visibility = View.INVISIBLE
            }
        }
    }

}
