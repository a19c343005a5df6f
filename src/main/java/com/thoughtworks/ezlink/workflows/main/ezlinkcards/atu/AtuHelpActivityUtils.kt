/*
 * Starts the auto top-up help screen that fits a card type. A card type equal to TEMPORARY_CC_CARD
 * leads to ConcessionAtuHelpActivity, and any other value leads to ATUHelpActivity, built with the
 * stored-value flag. startHelpActivity always starts one of the two screens.
 * startHelpActivityIfEnabled first checks the feature toggle for the chosen branch and starts
 * nothing when that toggle is off.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu

import android.content.Context
import android.content.Intent
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.ConcessionAtuHelpActivity

class AtuHelpActivityUtils {
    companion object {
        fun startHelpActivity(context: Context, cardType: String, isSVcard: Boolean) {
            // The branch condition is compared for equality with the constant, so cardType
            // "TEMPORARY_CC_CARD" picks the concession branch and any other string picks else.
            when ("TEMPORARY_CC_CARD") {
                cardType -> context.startActivity(Intent(context, ConcessionAtuHelpActivity::class.java))
                else -> context.startActivity(ATUHelpActivity.createIntent(context, isSVcard))
            }
        }

        fun startHelpActivityIfEnabled(context: Context, cardType: String, isSVcard: Boolean) {
            when ("TEMPORARY_CC_CARD") {
                cardType -> {
                    // The concession toggle only gates the concession branch, and the other branch
                    // is checked against a separate toggle.
                    if (FeatureToggleUtils.isConcessionAtuEnabled()) {
                        context.startActivity(
                            Intent(context, ConcessionAtuHelpActivity::class.java)
                        )
                    }
                }

                else -> {
                    if (FeatureToggleUtils.isAbtAutoReloadEnabled()) {
                        context.startActivity(ATUHelpActivity.createIntent(context, isSVcard))
                    }
                }
            }
        }
    }
}
