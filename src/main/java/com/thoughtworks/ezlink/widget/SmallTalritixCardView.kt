/*
 * Draws a small card face from a CardEntity. It fills the expiry date, the formatted card number
 * and the balance, then picks the background and text colours from the card type. CBT cards split
 * on a Motoring profile against every other profile. Other cards split on whether
 * CanUtils.isPrefixInRange8000 and FeatureToggleUtils.isEnabled both hold. On some paths the
 * balance text colour follows balanceStatus, with OVERDUE and LIMITED getting their own colours.
 */
package com.thoughtworks.ezlink.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FundUtils
import com.thoughtworks.ezlink.databinding.CardTalritixSmallBinding
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.DateFormatUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils

class SmallTalritixCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * A null or empty status, or any status other than the two listed, gives
         * abt_balance_sufficent. Matching is exact and case-sensitive, so "overdue" also falls to
         * abt_balance_sufficent, while "LIMITED" gives abt_balance_limited.
         */
        private fun getBalanceColor(status: String?): Int {
            return if (status.isNullOrEmpty()) {
                R.color.abt_balance_sufficent
            } else when (status) {
                "OVERDUE" -> R.color.abt_balance_overdue
                "LIMITED" -> R.color.abt_balance_limited
                else -> R.color.abt_balance_sufficent
            }
        }
    }

    private val binding = CardTalritixSmallBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindCard(cardEntity: CardEntity) {
        // The expiry date is parsed with the ddMMyyyy pattern, shown as dd/MM/yyyy, and written
        // into balanceLabelView.
        binding.balanceLabelView.text = DateFormatUtils.formatDate(
            "dd/MM/yyyy",
            DateFormatUtils.parseDate(cardEntity.expiryDate, "ddMMyyyy")
        )
        val canId: String = CanUtils.formatCardNumber(cardEntity.can)
        binding.canIdTitleView.text = canId
        // The formatted balance goes into dateTitleView, and the branches below recolour that
        // view.
        val balance: String = FundUtils.formatAmount(cardEntity.availableBalance)
        binding.dateTitleView.text = balance
        // Resolved once before branching, but only the Motoring branch uses it.
        val textColor = ContextCompat.getColor(binding.cardLayout.context, R.color.motoring_card_text_color)
        val isCbt = "CBT" == cardEntity.type
        if (isCbt) {
            if ("Motoring" == cardEntity.profileType) {
                binding.dateTitleView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        getBalanceColor(cardEntity.balanceStatus)
                    )
                )
                // The Motoring face uses a drawable background, where the other CBT face uses a
                // solid colour resource.
                binding.cardLayout.background =
                    AppCompatResources.getDrawable(context, R.drawable.topup_monitoring_card_face_bg)
                binding.balanceLabelView.setTextColor(textColor)
                binding.canIdTitleView.setTextColor(textColor)
                binding.dateTitleView.setTextColor(textColor)
                binding.balanceView.setTextColor(textColor)
                binding.dateView.setTextColor(textColor)
                binding.canView.setTextColor(textColor)
            } else {
                // The other CBT face sets all six text views to white and replaces the dateView
                // label with the balance string; the Motoring branch leaves the dateView text
                // unchanged.
                val white = ContextCompat.getColor(binding.cardLayout.context, R.color.talritix_white)
                binding.cardLayout.setBackgroundResource(R.color.palette_primary_dark_blue)
                binding.dateView.setText(R.string.balance)
                binding.balanceLabelView.setTextColor(white)
                binding.canIdTitleView.setTextColor(white)
                binding.dateTitleView.setTextColor(white)
                binding.balanceView.setTextColor(white)
                binding.dateView.setTextColor(white)
                binding.canView.setTextColor(white)
            }
        } else {
            // abt
            if (CanUtils.isPrefixInRange8000(cardEntity.can) && FeatureToggleUtils.isEnabled()) {
                // missing or unknown status falls back to the dark text color on this card face
                val balanceStatus = cardEntity.balanceStatus
                val balanceColor = if (balanceStatus.isNullOrEmpty()) {
                    R.color.palette_secondary_dark
                } else when (balanceStatus) {
                    "OVERDUE" -> R.color.abt_balance_overdue
                    "LIMITED" -> R.color.abt_balance_limited
                    else -> R.color.palette_secondary_dark
                }
                // The fallback here is palette_secondary_dark, whereas getBalanceColor falls back
                // to abt_balance_sufficent.
                binding.dateTitleView.setTextColor(
                    ContextCompat.getColor(context, balanceColor)
                )
                binding.cardLayout.setBackgroundResource(R.drawable.ic_abt_cc_card_bg)
                binding.dateView.setTextColor(
                    ContextCompat.getColor(context, R.color.palette_secondary_dark)
                )
                // dateView, balanceView and canView are drawn at 40% opacity, while the value
                // views beside them keep full opacity.
                binding.dateView.alpha = 0.4f
                binding.dateView.setText(R.string.abt_card_available_balance_label)
                binding.balanceView.setTextColor(
                    ContextCompat.getColor(context, R.color.palette_secondary_dark)
                )
                binding.balanceView.alpha = 0.4f
                binding.balanceLabelView.setTextColor(
                    ContextCompat.getColor(context, R.color.palette_secondary_dark)
                )
                binding.canView.setTextColor(
                    ContextCompat.getColor(context, R.color.palette_secondary_dark)
                )
                binding.canView.alpha = 0.4f
                binding.canIdTitleView.setTextColor(
                    ContextCompat.getColor(context, R.color.palette_secondary_dark)
                )
            } else {
                // On the plain ABT face only dateTitleView is recoloured, through getBalanceColor;
                // the background and dateView label are set, but no other text colour or alpha is
                // set on this path.
                binding.dateTitleView.setTextColor(
                    ContextCompat.getColor(context, getBalanceColor(cardEntity.balanceStatus))
                )
                binding.cardLayout.setBackgroundResource(R.drawable.abt_card_bg)
                binding.dateView.setText(R.string.abt_card_available_balance_label)
            }
        }
    }
}
