/*
 * Click listener for payment preference items, with mode selecting the action. Mode 0 asks the
 * data source whether the PIN is locked and hands the answer to UpdatePaymentPinObserver. Mode 1
 * opens the PIN reset form, and any other mode opens the source-of-funds list. Each click reports
 * itself as handled.
 */
package com.alipay.iap.android.loglite.j7

import android.content.Intent

import androidx.preference.Preference

import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormActivity
import com.thoughtworks.ezlink.workflows.main.profile.paymentpreference.PaymentPreferenceFragment
import com.thoughtworks.ezlink.workflows.main.profile.paymentpreference.PaymentPreferencePresenter
import com.thoughtworks.ezlink.workflows.main.profile.paymentpreference.UpdatePaymentPinObserver
import com.thoughtworks.ezlink.workflows.main.sof.list.SOFListActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class a(
    val fragment: PaymentPreferenceFragment,
    val mode: Int
) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(p0: Preference): Boolean {
        when (mode) {
            // The lock check is subscribed on the io scheduler and observed on the main thread, so
            // the observer receives the result on the UI thread.
            0 -> {
                fragment.apply {
                    (presenter as PaymentPreferencePresenter).apply {
                        // The lock-state result is handed to UpdatePaymentPinObserver, which is
                        // built with this presenter.
                        dataSource
                            .isPinLocked()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(UpdatePaymentPinObserver(this))
                    }
                }
            }
            // Modes 1 and above start an activity from the fragment using its current context.
            1 -> {
                fragment.apply {
                    startActivity(Intent(context, ResetPinFormActivity::class.java))
                }
            }
            else -> {
                fragment.apply {
                    startActivity(
                        Intent(
                            context,
                            SOFListActivity::class.java
                        )
                    )
                }
            }
        }
        // Returning true tells the preference framework this click is handled.
        return true
    }
}
