package com.thoughtworks.ezlink.workflows.main.sof.add

import com.thoughtworks.ezlink.base.BasePresenter

/** The add-card form: the fragment shows, the presenter validates and adds the card. */
interface AddSOFFormContract {
    interface View

    interface Presenter : BasePresenter

    /** The card schemes taken, told apart by their leading digits, with their number length. */
    enum class CardType(val cardNumberLength: Int) {
        VISA(16), MC(16), UNKNOWN(0);

        companion object {
            @JvmStatic
            fun parse(cardNumber: String?): CardType {
                val number = cardNumber ?: return UNKNOWN
                val prefix = number.take(4).toIntOrNull() ?: return UNKNOWN
                return when {
                    number.startsWith("4") -> VISA
                    prefix in 5100..5599 || prefix in 2221..2720 -> MC
                    else -> UNKNOWN
                }
            }
        }
    }
}
