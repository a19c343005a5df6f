/*
 * Fills one ChoiceBannerView for a source of funds and picks its look from the SOF type. The
 * constructor fixes whether the checkbox shows and which entry-point string applies. bindInfo then
 * sets the wrapper visibility, the background or the image, title and mask, and the checked state.
 * PAYLAH and EWALLET hide the wrapper and only set a background. DDA shows fixed title, image and
 * mask text. Every other type is treated as a bank card whose logo and name come from the issuer
 * id.
 */
package com.thoughtworks.ezlink.workflows.main.sof.ezpay

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.View

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.definitions.SofType
import com.thoughtworks.ezlink.ui.options.ChoiceBannerView
import com.thoughtworks.ezlink.workflows.main.sof.ISofInfo
import com.thoughtworks.ezlink.workflows.main.sof.ezpay.SOFMappingHelper

class SOFItemViewHolder(
    val choiceBanner: ChoiceBannerView,
    val visible: Boolean,
    val fromType: String
) {
    /**
     * Taken from the banner once, at construction; bindInfo shows or hides it for each SOF type.
     */
    val bannerWrapper = choiceBanner.choiceBannerWrapper

    fun bindInfo(
        context: Context,
        info: ISofInfo?,
        selected: Boolean
    ) {

        // Checkbox visibility is applied before the null check, so it still changes when info is
        // null and nothing else is bound.
        choiceBanner.binding.singleChoiceBannerCheckBox.visibility = if (visible) View.VISIBLE else View.GONE
        val bankType: SOFMappingHelper.BankType
        if (info == null) return

        // The type string is compared with each SofType value; anything other than PAYLAH, EWALLET
        // or DDA falls into the bank-card branch.
        when (info.getSofType()) {
            SofType.PAYLAH.value -> {
                bannerWrapper.visibility = View.GONE
                // Reads a flag from private preferences: once KEY_IS_PAYLAH_EVER_USED is true the
                // plain drawable is used, otherwise the _new one. This class only reads the flag
                // and never writes it.
                choiceBanner.setBackgroundResource(
                    if (context.getSharedPreferences("PREF_TOPUP_SOF", Context.MODE_PRIVATE)
                            .getBoolean("KEY_IS_PAYLAH_EVER_USED", false)
                    )
                        R.drawable.topup_sof_paylah_bg else R.drawable.topup_sof_paylah_bg_new
                )
                choiceBanner.isChecked = selected
            }

            SofType.EWALLET.value -> {
                bannerWrapper.visibility = View.GONE
                choiceBanner.setBackgroundResource(R.drawable.topup_sof_ewallet_bg)
                choiceBanner.isChecked = selected
            }

            SofType.DDA.value -> {
                bannerWrapper.visibility = View.VISIBLE
                choiceBanner.setMask(context.getString(R.string.dda_sof_card_info, info.getBankMaskNumber()))
                // Only this branch forces the title to 14sp; the other branches leave the banner's
                // own text size.
                choiceBanner.binding.singleChoiceBannerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                choiceBanner.setImageResource(R.drawable.molecule_card_pay_method_dbs)
                choiceBanner.setTitle(context.getString(R.string.dda_sof_card_name))
                choiceBanner.isChecked = selected
            } else -> {
                bannerWrapper.visibility = View.VISIBLE
                // The issuer id, converted to Int, picks the bank logo and name used below.
                bankType = SOFMappingHelper.getBankType(info.getIssuerId().toInt())
                val maskNumber = info.getBankMaskNumber()
                // A mask of four or more characters keeps only its last four for the format
                // string. For example, "XXXX-XXXX-5678" has length 14, so substring(10) gives
                // "5678". An empty or shorter mask is shown unchanged.
                val mask = if (!TextUtils.isEmpty(maskNumber) && maskNumber.length >= 4) {
                    val lastFourDigits = maskNumber.substring(maskNumber.length - 4)
                    val string = context.getString(R.string.ez_link_bank_number_mask)
                    String.format(string, lastFourDigits)
                } else {
                    maskNumber
                }
                choiceBanner.setMask(mask)
                choiceBanner.setImageResource(bankType.bankLogo)
                choiceBanner.setTitle(bankType.bankName)
                choiceBanner.isChecked = selected
                // Only the from_type_cbt_atu entry point disables a card whose type is not allowed
                // and switches its background to lighter_banner_bg; elsewhere bank cards stay
                // enabled.
                if ("from_type_cbt_atu" == fromType) {
                    if (info.isCardTypeNotAllowed()) {
                        choiceBanner.isEnabled = false
                        choiceBanner.isEnabled = false
                        choiceBanner.setBackgroundResource(R.drawable.lighter_banner_bg)
                    }
                }
            }
        }

    }

}
