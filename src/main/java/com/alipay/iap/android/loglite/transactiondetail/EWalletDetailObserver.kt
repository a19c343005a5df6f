/*
 * Pushes observed values into EWalletTransactionDetailFragment's binding, one observer per field,
 * with the type set at construction choosing the view. Types 0 to 4, 6, 7 and the default expect a
 * String or null. Types 5 and 8 expect a non-null Boolean, and any other value throws at the cast.
 * Types 5 and 8 only set the payment logo and never clear it, so the last true value to arrive
 * decides which logo shows.
 */
package com.alipay.iap.android.loglite.transactiondetail

import androidx.lifecycle.Observer
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.transaction.EWalletTransactionDetailFragment

/**
 * Binds one observed value of the transaction detail screen to its view; [type] selects which.
 */
class EWalletDetailObserver(val fragment: EWalletTransactionDetailFragment, val type: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                // The cast only checks the type. "credit" gives the success colour, "debit" dark
                // blue, and any other value, null included, the secondary dark colour. Both amount
                // views always get the same colour.
                t as String?
                if (t == "credit") {
                    fragment.binding.transactionAmount.setTextColor(fragment.resources.getColor(R.color.palette_hint_success))
                    fragment.binding.amountCurrency.setTextColor(fragment.resources.getColor(R.color.palette_hint_success))
                } else if (t == "debit") {
                    fragment.binding.transactionAmount.setTextColor(fragment.resources.getColor(R.color.palette_primary_dark_blue))
                    fragment.binding.amountCurrency.setTextColor(fragment.resources.getColor(R.color.palette_primary_dark_blue))
                } else {
                    fragment.binding.transactionAmount.setTextColor(fragment.resources.getColor(R.color.palette_secondary_dark))
                    fragment.binding.amountCurrency.setTextColor(fragment.resources.getColor(R.color.palette_secondary_dark))
                }
            }
            1 -> {
                t as String?
                fragment.binding.transactionAmount.text = t
            }
            2 -> {
                t as String?
                fragment.binding.transactionTitle.text = t
            }
            3 -> {
                t as String?
                fragment.binding.transactionTime.text = t
            }
            4 -> {
                t as String?
                fragment.binding.transactionDate.text = t
            }
            5 -> {
                // A cast to non-null Boolean, so a null value throws here.
                t as Boolean
                // A false value leaves the current logo as it is.
                if (t) {
                    fragment.binding.paymentMethodLogo.setImageDrawable(fragment.resources.getDrawable(R.drawable.ic_alipay_with_ezl_logo))
                }
            }
            6 -> {
                t as String?
                fragment.binding.transactionStatus.text = t
            }
            7 -> {
                t as String?
                fragment.binding.paymentMethod.text = t
            }
            8 -> {
                t as Boolean
                if (t) {
                    fragment.binding.paymentMethodLogo.setImageDrawable(fragment.resources.getDrawable(R.drawable.mastercard_logo_small))
                }
            }
            else -> {
                // Every type outside 0 to 8 sets the merchant name.
                t as String?
                fragment.binding.merchantName.text = t
            }
        }
    }
}
