/*
 * Holds the bonus type from JSON as a plain string, next to an enum of rebate states that each
 * carry a string resource id for their notice text.
 */
package com.thoughtworks.ezlink.models.topup

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.R

class TopUpRebateStatusResponse {
    @SerializedName("bonus_type")
    var bonusType: String? = null
    /**
     * Nothing in this class turns bonusType into a Type value.
     */
    enum class Type(@StringRes val textId: Int) {
        ADEQUATE(-1), AA_INADEQUATE(R.string.top_up_rebate_notice_aa),
        CC_INADEQUATE(R.string.top_up_rebate_notice_cc), BOTH_INADEQUATE(R.string.top_up_rebate_notice_both);
    }
}
