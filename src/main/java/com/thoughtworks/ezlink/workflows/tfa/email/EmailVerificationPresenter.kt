/*
 * Holds the email verification view and runs the resend countdown on it. startCountDownResend
 * ticks every second on the computation scheduler, switches to the main thread and rewrites the
 * fragment's resend label. Its subscription goes into one CompositeDisposable, which detach
 * clears. onResend and EmailVerificationCallback.accept both start a countdown.
 */
package com.thoughtworks.ezlink.workflows.tfa.email

import android.widget.TextView
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class EmailVerificationPresenter(
    view: EmailVerificationContract.View,
    val dataSource: DataSource?,
    val schedulerProvider: BaseSchedulerProvider?
) : EmailVerificationContract.Presenter {
    val disposables: CompositeDisposable

    val view: EmailVerificationContract.View

    init {
        this.view = view
        disposables = CompositeDisposable()
    }

    /**
     * intervalRange emits 0 through 180, with the first value at once, so the label shows 180
     * straight away and reaches 0 after 180 seconds.
     */
    fun startCountDownResend() {
        // Counts the resend label down from 180 and enables it again when zero is reached
        val countdownDisposable: Disposable = Flowable
            .intervalRange(0, 181L, 0, 1, TimeUnit.SECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(
                { count ->
                    val remainCount: Int = 180 - count.toInt()
                    // The cast assumes the view is an EmailVerificationFragment; any other view
                    // type throws.
                    val fragment = view as EmailVerificationFragment
                    if (remainCount == 0) {
                        UiUtils.setEnabledAlpha(fragment.tvResend, true)
                        val tvResend: TextView = fragment.tvResend!!
                        tvResend.text =
                            fragment.getString(R.string.tfa_click_here_to_resend)
                    } else {
                        val tvResend: TextView = fragment.tvResend!!
                        val template: String =
                            fragment.getString(R.string.tfa_click_here_to_resend_template)
                        // For count 30, the template receives the text 150.
                        tvResend.text = String.format(template, remainCount.toString())
                    }
                }
            )
            .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, RequestMax.INSTANCE)
        disposables.add(countdownDisposable)
    }

    override fun detach() {
        // clear disposes the running countdowns but keeps the container open, so a countdown can
        // be started again after detach.
        disposables.clear()
    }

    override fun onResend() {
        startCountDownResend()
    }
}
