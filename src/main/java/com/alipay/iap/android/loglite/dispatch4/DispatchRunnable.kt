/*
 * Runs one of many small deferred actions against two untyped arguments fixed at construction,
 * with an integer task code choosing the action. run() casts firstArg and secondArg to the types
 * that branch expects and then performs the work, so a caller must pair each code with arguments
 * of exactly those types, or a ClassCastException is thrown when the runnable executes. The tasks
 * include view tagging, font callbacks, fragment strict-mode penalties, queue handoff, WorkManager
 * future plumbing, SharedPreferences setup, keyboard control and screen updates in fragments and
 * activities. Any code without its own branch falls through to showing a notification dialog.
 */
package com.alipay.iap.android.loglite.dispatch4

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.TransactionExecutor
import androidx.work.ListenableWorker
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.appbar.AppBarLayout
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.perf.config.DeviceCacheManager
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.ewallet.EWalletTransaction
import com.thoughtworks.ezlink.models.notification.NotificationData
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.alipay.qrcode.QrCodeFragment
import com.thoughtworks.ezlink.workflows.biometric.SimpleAccount
import com.thoughtworks.ezlink.workflows.family.managemember.memberdetail.MemberDetailFragment
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.TfaBiometricLoginFragment
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.v2.TfaBiometricLoginFragmentV2
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.web.CampaignGameActivity
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.web.CampaignWebActivity
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.web.CampaignWebViewModel
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.transaction.EWalletTransactionDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt.CbtCardDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.payment_option.PaymentOptionFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.payment_option.PaymentOptionPresenter
import com.thoughtworks.ezlink.workflows.main.sof.ezpay.SOFSelectorFragment
import com.thoughtworks.ezlink.workflows.notification.NotificationHelper

/**
 * taskType selects the branch in run(), and either argument may be null where that branch allows
 * it. The three values are immutable, so running the same instance again repeats the same action
 * on the same objects.
 */
class DispatchRunnable(val taskType: Int,val firstArg: Any?,val secondArg: Any?) : Runnable {
    override fun run() {
        // Each branch reads firstArg and secondArg as different types, and no code is checked
        // before the casts.
        when(taskType){
            0->{
                (firstArg as ViewTransition).apply {
                    val views = secondArg as Array<View>
                    // A value of -1 is treated as "no tag id", so the loop is skipped; otherwise
                    // every view gets the current System.nanoTime() stored under that id.
                    if (p != -1) {
                        for (view in views) {
                            view.setTag(p, System.nanoTime())
                        }
                    }
                    // When the second id is set, its tag is cleared to null on every view after
                    // the first loop has run.
                    if (q != -1) {
                        for (view in views) {
                            view.setTag(q, null)
                        }
                    }
                }
            }

            1->{
                (firstArg as ResourcesCompat.FontCallback).apply {
                    // The typeface may be null and is passed to d unchanged.
                    val typefaceResult = secondArg as Typeface?
                    d(typefaceResult)
                }
            }
            3->{
                val message = firstArg as String?
                val violation = secondArg as Violation
                // The violation is logged first so its message and stack trace reach logcat before
                // the throw leaves run().
                Log.e(
                    "FragmentStrictMode",
                    "Policy violation with PENALTY_DEATH in $message",
                    violation
                )
                // Rethrowing propagates out of run(), so the violation becomes an uncaught
                // exception on whatever thread executes this runnable.
                throw violation
            }
            4->{
                val dispatchQueue = firstArg as DispatchQueue
                val runnable = secondArg as Runnable
                // check throws IllegalStateException when offer returns false, so a refused
                // runnable is never silently dropped, and a() is reached only after the enqueue
                // succeeds.
                check(dispatchQueue.d.offer(runnable)) { "cannot enqueue any more runnables".toString() }
                dispatchQueue.a()
            }
            5->{
                // Both values may be null and are handed unchanged to the static b.
                val profileInstaller = firstArg as ProfileInstallerInitializer?
                val context = secondArg as Context?
                ProfileInstallerInitializer.b(profileInstaller, context)
            }
            6->{
                firstArg as MultiInstanceInvalidationClient
                val tables = secondArg as Array<String>
                val tablesCopy = tables.copyOf(tables.size)
                throw NullPointerException()
            }
            7->{
                val runnable = firstArg as Runnable
                val transactionExecutor = secondArg as TransactionExecutor
                // The finally block guarantees transactionExecutor.a() runs even when the runnable
                // throws, and the exception still propagates afterwards.
                try {
                    runnable.run()
                } finally {
                    transactionExecutor.a()
                }
            }
            8->{
                val workerWrapper = firstArg as WorkerWrapper
                val future = secondArg as ListenableFuture<*>?
                if (workerWrapper.C.isCancelled()) {
                    future!!.cancel(true)
                }
            }
            9->{
                val constraintListeners =
                    firstArg as List<ConstraintListener<Any?>>
                val constraintTracker = secondArg as ConstraintTracker<*>
                // Each listener receives the tracker's current e read on that iteration. The cast
                // fails if a listener is a ConstraintListener that is not a ConstraintController.
                for (constraintListener in constraintListeners) {
                    val t = constraintTracker.e
                    val constraintController =
                        constraintListener as ConstraintController<Any?>
                    constraintController.d = t
                    constraintController.d(constraintController.e, t)
                }
            }
            10->{
                val workForegroundRunnable =
                    firstArg as WorkForegroundRunnable
                val settableFuture = secondArg as SettableFuture<Any?>
                // If a was cancelled, the result future is cancelled too, with interruption
                // allowed; otherwise it is given the value of d.a().
                if (!workForegroundRunnable.a.isCancelled()) {
                    settableFuture.l(workForegroundRunnable.d.a())
                } else {
                    settableFuture.cancel(true)
                }
            }
            11->{
                val constraintTrackingWorker =
                    firstArg as ConstraintTrackingWorker
                val innerFuture = secondArg as ListenableFuture<ListenableWorker.Result>
                // Holding the lock on f makes the read of g and the update of s a single step
                // relative to other code that locks f. When g is true, s receives a Retry result
                // and innerFuture is ignored.
                synchronized(constraintTrackingWorker.f) {
                    if (constraintTrackingWorker.g) {
                        val future =
                            constraintTrackingWorker.s
                        future.j(ListenableWorker.Result.Retry())
                    } else {
                        constraintTrackingWorker.s.l(innerFuture)
                    }
                }
            }
            12->{
                val jobInfoSchedulerService = firstArg as JobInfoSchedulerService
                val jobParameters = secondArg as JobParameters?
                jobInfoSchedulerService.jobFinished(jobParameters, /* wantsReschedule = */false)
            }
            13->{
                val dcm = firstArg as DeviceCacheManager
                val ctx = secondArg as Context?
                if (dcm.a == null && ctx != null) {
                    dcm.a = ctx.getSharedPreferences(
                        "FirebasePerfSharedPrefs",
                        0
                    )
                }
            }
            14->{
                val view = firstArg as View
                val ctx = secondArg as Context
                // Focus is requested before showSoftInput because the keyboard attaches to the
                // focused view. If the service lookup returns null, the keyboard step is skipped.
                view.requestFocus()
                val imm =
                    ctx.getSystemService("input_method") as InputMethodManager?
                imm?.showSoftInput(view, 0)
            }
            15->{
                val qrCodeFragment = firstArg as QrCodeFragment
                val qrCodeUrl = secondArg as String?
                if (qrCodeFragment.isAdded) {
                    qrCodeFragment.mCompositePaymentCodeView.showPaymentCode(qrCodeUrl)
                }
            }
            16->{
                val memberDetailFragment = firstArg as MemberDetailFragment
                val transactions = secondArg as List<*>
                // The condition holds only when W0 equals the last index and S0 equals 0. For
                // example, with 5 transactions W0 must be 4, and with an empty list W0 must be -1.
                val linearLayoutManager = memberDetailFragment.layoutManager
                // all items fit on screen: the toolbar does not need to collapse
                if (linearLayoutManager != null
                    && linearLayoutManager.W0() == transactions.size - 1
                    && memberDetailFragment.layoutManager != null && memberDetailFragment.layoutManager!!.S0() == 0
                ) {
                    memberDetailFragment.disableAppBarScrolling()
                } else {
                    memberDetailFragment.enableAppBarScrolling()
                }
            }
            17->{
                val tfaBiometricLoginFragment = firstArg as TfaBiometricLoginFragment
                // The username is written, and onInputChanged called, only when it differs from
                // the current request. The password is set unconditionally, followed by
                // onInputChanged, so login() runs with both fields updated.
                val account = secondArg as SimpleAccount
                val presenter =
                    tfaBiometricLoginFragment.getPresenter()
                val username = account.username
                val tfaAuthorizeRequest =
                    presenter.request
                if (username != tfaAuthorizeRequest.mobileOrEmail) {
                    tfaAuthorizeRequest.mobileOrEmail = username
                    presenter.onInputChanged()
                }
                val presenter2 =
                    tfaBiometricLoginFragment.getPresenter()
                val password = account.password
                presenter2.request.password = password
                presenter2.onInputChanged()
                tfaBiometricLoginFragment.getPresenter().login()
            }
            18->{
                // This follows the same sequence as code 17, but for the V2 fragment and its
                // presenter.
                val tfaBiometricLoginFragmentV2 = firstArg as TfaBiometricLoginFragmentV2
                val simpleAccount = secondArg as SimpleAccount
                val v =
                    tfaBiometricLoginFragmentV2.getPresenter()
                val username = simpleAccount.username
                val loginReq =
                    v.request
                if (username != loginReq.mobileOrEmail) {
                    loginReq.mobileOrEmail = username
                    v.onInputChanged()
                }
                val v2 =
                    tfaBiometricLoginFragmentV2.getPresenter()
                val password = simpleAccount.password
                v2.request.password = password
                v2.onInputChanged()
                tfaBiometricLoginFragmentV2.getPresenter().login()
            }
            19->{
                val campaignGameActivity = firstArg as CampaignGameActivity
                val cgUrl = secondArg as String
                // Reading viewModelLazy.value creates the view model on first access, and the cast
                // fails if it is not a CampaignWebViewModel.
                val viewModel =
                    campaignGameActivity.viewModelLazy.value as CampaignWebViewModel
                viewModel.loadUrl(cgUrl)
            }
            20->{
                val campaignWebActivity = firstArg as CampaignWebActivity
                val cwUrl = secondArg as String
                val viewModel =
                    campaignWebActivity.viewModelLazy.value as CampaignWebViewModel
                viewModel.loadUrl(cwUrl)
            }
            21->{
                val context = firstArg as Context
                val tx = secondArg as EWalletTransaction
                // The context must be an EWalletDetailActivity, otherwise a ClassCastException is
                // thrown. The instance check keeps a second detail fragment from being stacked
                // when one already occupies content_frame.
                val activity =
                    context as EWalletDetailActivity
                if (activity.getSupportFragmentManager()
                        .findFragmentById(R.id.content_frame) !is EWalletTransactionDetailFragment
                ) {
                    val eWalletTransactionDetailFragment =
                        EWalletTransactionDetailFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("EWALLET_TRANSACTION", tx)
                    eWalletTransactionDetailFragment.setArguments(bundle)
                    // The transaction travels to the new fragment as a Parcelable under the key
                    // EWALLET_TRANSACTION, and the fragment is added to the back stack so that
                    // Back returns to the previous screen.
                    UiUtils.addFragmentToBackStack(
                        activity.getSupportFragmentManager(), eWalletTransactionDetailFragment,
                        R.id.content_frame, null
                    )
                }
            }
            22->{
                // Both values may be null and are delegated unchanged to UiUtils.hideSoftInput.
                val activity = firstArg as Activity?
                val view = secondArg as View?
                UiUtils.hideSoftInput(activity, view)
            }
            23->{
                val cbtCardDetailFragment = firstArg as CbtCardDetailFragment
                val transactions = secondArg as List<*>
                val manager: LinearLayoutManager? =
                    cbtCardDetailFragment.layoutManager
                // all items fit on screen: the toolbar does not need to collapse
                if (manager != null && manager.W0() == transactions.size - 1 && cbtCardDetailFragment.layoutManager != null && cbtCardDetailFragment.layoutManager!!
                        .S0() == 0
                ) {
                    cbtCardDetailFragment.disableAppBarScrolling()
                } else {
                    // Instead of calling an enable method, this path restores state directly. a is
                    // set to 3 only when it is 0, so a nonzero value set elsewhere is kept, and
                    // the params are reapplied because setLayoutParams requests a new layout.
                    val recyclerCardDetailBinding =
                        cbtCardDetailFragment.binding
                    val layoutParams =
                        recyclerCardDetailBinding.collapsingToolbarLayout
                            .getLayoutParams() as AppBarLayout.LayoutParams
                    if (layoutParams.a == 0) {
                        layoutParams.a = 3
                        recyclerCardDetailBinding.collapsingToolbarLayout
                            .setLayoutParams(layoutParams)
                    }
                    val layoutParams2 =
                        recyclerCardDetailBinding.appBarLayout.getLayoutParams() as CoordinatorLayout.LayoutParams
                    // A new AppBarLayout.Behavior is attached through b only when a_3 is null, so
                    // an existing behavior is not replaced.
                    if (layoutParams2.a_3 == null) {
                        layoutParams2.b(AppBarLayout.Behavior())
                        recyclerCardDetailBinding.appBarLayout.setLayoutParams(layoutParams2)
                    }
                }
            }
            24->{
                val eZPayDetailFragment = firstArg as EZPayDetailFragment
                val transactions = secondArg as List<*>
                val swipeRefreshLayout =
                    eZPayDetailFragment.swipeRefreshLayout!!
                // Refresh is disabled only when W0 equals the last index and S0 is 0. For example,
                // with 3 transactions, W0 = 2 and S0 = 0 give false, and any other pair gives
                // true. Both !! assertions throw if the refresh layout or layoutManager is null.
                val contains =
                    if (eZPayDetailFragment.layoutManager!!.W0() == transactions.size - 1) eZPayDetailFragment.layoutManager!!
                        .S0() != 0 else true
                swipeRefreshLayout.isEnabled = contains as Boolean
            }
            25->{
                val sofSelectorFragment = firstArg as SOFSelectorFragment
                val sofEntity = secondArg  as SOFEntity
                // The callback must be a PaymentOptionFragment with a non-null presenter. The
                // presenter records the selection, the view shows it, and registerRequest takes
                // its sofId, which throws if registerRequest is null.
                val paymentOptionFragment =
                    sofSelectorFragment.callback as PaymentOptionFragment
                val presenter =
                    (paymentOptionFragment.presenter)!! as PaymentOptionPresenter
                presenter.selectedSof = sofEntity
                (presenter.view as PaymentOptionFragment).showSelectedSof(sofEntity)
                presenter.registerRequest!!.sofId = sofEntity.sofId
                // dismissAllowingStateLoss lets the selector close even after its state has been
                // saved.
                sofSelectorFragment.dismissAllowingStateLoss()
            }else->{
                // This branch catches every code not matched above, so a mistyped code with
                // unrelated arguments ends here and fails on these casts.
                val activity = firstArg as Activity?
                val data = secondArg as NotificationData?
                NotificationHelper.showNotificationDialog(activity, data, false)
            }
        }
    }
}
