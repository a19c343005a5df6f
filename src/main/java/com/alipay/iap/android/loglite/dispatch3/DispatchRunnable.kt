/*
 * Runs one of many small UI, lifecycle and background jobs, chosen by the integer type given at
 * construction. Each branch casts component to the one class that branch expects, so the pair must
 * match or a ClassCastException is thrown when run. Branches share no state with each other; each
 * reads and writes only fields of its own component. Every branch ends with return, so at most one
 * job runs per call. Any type value not matched by an earlier branch falls through to finishing a
 * TFAActivity.
 */
package com.alipay.iap.android.loglite.dispatch3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.helper.widget.Carousel
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.InvalidationTracker
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.WorkConstraintsTrackerImpl
import androidx.work.impl.model.WorkSpecDao_Impl
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.ConstraintTrackingWorkerKt
import com.airbnb.epoxy.ActivityRecyclerPoolKt
import com.airbnb.epoxy.EpoxyRecyclerView
import com.alipay.iap.android.loglite.ewallet.BiometricGuideCallback
import com.alipay.iap.android.loglite.future.FutureListenerRunnable
import com.alipay.iap.android.loglite.topup4.ReviewPromptListener
import com.alipay.iap.android.loglite.v5.DialogClickListener
import com.alipay.iap.android.loglite.transport.TransportRunnable
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Constants
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.views.fullscreen_dialog.FullscreenDialogFragment
import com.thoughtworks.ezlink.base.views.snack_bar_list.CustomSnackBarList
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.NetworkUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.workflows.alipay.qrcode.QrCodeFragment
import com.thoughtworks.ezlink.workflows.forgetpassword_nric.ForgotPasswordNRICActivity
import com.thoughtworks.ezlink.workflows.login.LoginActivity
import com.thoughtworks.ezlink.workflows.login.LoginActivityV2
import com.thoughtworks.ezlink.workflows.login_with_otp.LoginWithOtpActivity
import com.thoughtworks.ezlink.workflows.login_with_otp.LoginWithOtpActivityV2
import com.thoughtworks.ezlink.workflows.main.MainActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.TopUpResultActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardTypeCanFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.TopUpToNFCFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.TopUpToNFCGuideView
import com.thoughtworks.ezlink.workflows.main.home.HomeFragment
import com.thoughtworks.ezlink.workflows.main.home.HomeViewPagerAdapter
import com.thoughtworks.ezlink.workflows.main.kyc.verify.KycVerifyFragment
import com.thoughtworks.ezlink.workflows.otp.OTPFragment
import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricFragment
import com.thoughtworks.ezlink.workflows.register.RegisterActivity
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity
import java.util.Calendar

class DispatchRunnable(val component: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                with(component as Carousel) {
                    val layout = D
                    val duration = Q
                    layout.setTransitionDuration(duration)
                    if (P < C) {
                        D.F(I, duration)
                    } else {
                        D.F(J, duration)
                    }
                }
                return
            }
            1 -> {
                // Hands the activity to ActivityCompat.h; nothing else in this branch touches it.
                ActivityCompat.h(component as Activity)
                return
            }
            2 -> {
                with(component as ProcessLifecycleOwner) {
                    // ON_PAUSE is sent only when b is zero; that step also sets c.
                    if (b == 0) {
                        c = true
                        f.e(Lifecycle.Event.ON_PAUSE)
                    }
                    // ON_STOP needs c as well as a being zero, so it cannot go out before the
                    // pause step has set c; d is set after the stop event is dispatched.
                    if (a == 0 && c) {
                        f.e(Lifecycle.Event.ON_STOP)
                        d = true
                    }
                }
                return
            }
            3 -> {
                with(component as InvalidationTracker) {
                    // Clearing g and calling i.d() both happen under lock l, so another thread
                    // holding l sees both changes together.
                    synchronized(l) {
                        g = false
                        i.d()
                    }
                }
                return
            }
            4 -> {
                with(component as ConstraintTrackingWorker) {
                    // If the future s was already cancelled, no result is set and no delegate is
                    // created.
                    if (s.isCancelled) {
                        return
                    }
                    // The delegate class name is read from the input data by key; an absent value
                    // or one that is not a String gives null and is treated like an empty name.
                    val className = b.b.a["androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"] as? String
                    val logger = Logger.d()
                    if (className.isNullOrEmpty()) {
                        logger.b(ConstraintTrackingWorkerKt.a, "No worker to delegate to.")
                        s.j(ListenableWorker.Result.Failure())
                        return
                    }
                    // v is built from the class name; a null v ends with Failure, just like a
                    // missing name.
                    v = b.d.a(a, className, e)
                    if (v == null) {
                        logger.a(ConstraintTrackingWorkerKt.a, "No worker to delegate to.")
                        s.j(ListenableWorker.Result.Failure())
                        return
                    }
                    val workManager = WorkManagerImpl.c(a)
                    // Looks up the stored work spec by this worker's id string; if none exists
                    // there is nothing to track and the job fails.
                    val workSpecId = (workManager.c.v() as WorkSpecDao_Impl).h(b.a.toString())
                    if (workSpecId == null) {
                        s.j(ListenableWorker.Result.Failure())
                        return
                    }

                    // setup the tracker and poll instantly
                    val listOfNotNulls = listOf(workSpecId)
                    // The tracker reports back to this worker, which is passed as its callback.
                    val mConstraintsTracker =
                        WorkConstraintsTrackerImpl(workManager.j, this)
                    // Tracking exactly one spec means the check below reflects only this work's
                    // constraints.
                    mConstraintsTracker.c(listOfNotNulls)
                    // Checked once, right away, rather than waiting for a callback; a false result
                    // requests Retry instead of failing.
                    val isConstrained = mConstraintsTracker.a(b.a.toString())
                    if (isConstrained) {
                        logger.a(ConstraintTrackingWorkerKt.a, "Constraints met for delegate $className")
                        // all constraints are met, delegate the work to the wrapped worker
                        try {
                            val result = v!!.c()
                            // FutureListenerRunnable with type 11 is attached to the delegate's
                            // future and runs on executor b.c once that future completes.
                            result.a(FutureListenerRunnable(11, this, result), b.c)
                        } catch (throwable: Throwable) {
                            val tag = ConstraintTrackingWorkerKt.a
                            val message = "Delegated worker $className threw exception in startWork."
                            // The stack trace is logged only when the logger's level is 3 or
                            // lower, the threshold tested here.
                            if ((logger as Logger.LogcatLogger).c <= 3) {
                                Log.d(tag, message, throwable)
                            }
                            // Under lock f, flag g chooses Retry (the log calls this "constraints
                            // were unmet") instead of Failure, so a throw from the delegate is not
                            // always a permanent failure.
                            synchronized(f) {
                                if (g) {
                                    logger.a(tag, "Constraints were unmet, Retrying.")
                                    s.j(ListenableWorker.Result.Retry())
                                } else {
                                    s.j(ListenableWorker.Result.Failure())
                                }
                            }
                        }
                    } else {
                        logger.a(ConstraintTrackingWorkerKt.a,
                            "Constraints not met for delegate $className. Requesting retry.")
                        s.j(ListenableWorker.Result.Retry())
                    }
                }
                return
            }
            5 -> {
                with(component as EpoxyRecyclerView) {
                    // Works only while flag a1 is set, and clears it first so this block runs at
                    // most once per setting.
                    if (a1) {
                        a1 = false
                        val localAdapter = adapter
                        // With no adapter attached, the layout steps are skipped but the pool
                        // check below still runs.
                        if (localAdapter != null) {
                            setLayoutFrozen(false)
                            l0(null, true, true)
                            b0(true)
                            requestLayout()
                            r0()
                            t0()
                            // The current adapter is kept in X0 after the view has been refreshed.
                            X0 = localAdapter
                        }

                        // Clears the recycled view pool only when ActivityRecyclerPoolKt.a returns
                        // true for this context.
                        if (ActivityRecyclerPoolKt.a(context)) {
                            recycledViewPool.a()
                        }
                    }
                }
                return
            }
            6 -> {
                with(component as WorkInitializer) {
                    // Passes a BiometricGuideCallback of type 7, bound to this initializer, to the
                    // event store's n method; the store must be an SQLiteEventStore or the cast
                    // throws.
                    val listener = BiometricGuideCallback(this, 7)
                    (d as SQLiteEventStore).n(listener)
                }
                return
            }
            8 -> {
                with(component as FirebaseInstallations) {
                    // Calls b(false) on the Firebase Installations instance.
                    this.b(false)
                }
                return
            }
            9 -> {
                with(component as AppStartTrace) {
                    // Builds the app start trace and three subtraces the same way: name, then k
                    // with field a of one object, then l with b of the next. onCreate spans f to
                    // g, onStart g to s, onResume s to v, and the whole trace f to v, so the
                    // subtraces chain end to start.
                    val builder = TraceMetric.N()
                    builder.m(Constants.TraceNames.APP_START_TRACE_NAME.toString())
                    builder.k(f.a)
                    builder.l(f.b(v))
                    // Capacity 3 matches the three subtraces added below.
                    val subtraces = ArrayList<TraceMetric>(3)
                    val onCreateTrace = TraceMetric.N()
                    onCreateTrace.m(Constants.TraceNames.ON_CREATE_TRACE_NAME
                        .toString())
                    onCreateTrace.k(f.a)
                    onCreateTrace.l(f.b(g))
                    subtraces.add(onCreateTrace.g() as TraceMetric)

                    val onStartTrace = TraceMetric.N()
                    onStartTrace.m(Constants.TraceNames.ON_START_TRACE_NAME
                        .toString())
                    onStartTrace.k(g.a)
                    onStartTrace.l(g.b(s))
                    subtraces.add(onStartTrace.g() as TraceMetric)

                    val onResumeTrace = TraceMetric.N()
                    onResumeTrace.m(Constants.TraceNames.ON_RESUME_TRACE_NAME
                        .toString())
                    onResumeTrace.k(s.a)
                    onResumeTrace.l(s.b(v))
                    subtraces.add(onResumeTrace.g() as TraceMetric)

                    // builder.i() is called before each direct TraceMetric.x or TraceMetric.z call
                    // on the builder's message.
                    builder.i()
                    TraceMetric.x(builder.b as TraceMetric, subtraces)
                    // Adds the session from w.a() to the trace after the subtraces.
                    val perfSession = w.a()
                    builder.i()
                    TraceMetric.z(builder.b as TraceMetric, perfSession)
                    val metric = builder.g() as TraceMetric
                    val applicationProcessState = ApplicationProcessState.FOREGROUND_BACKGROUND
                    val transportManager = b
                    // The finished metric is sent with FOREGROUND_BACKGROUND process state on the
                    // transport manager's executor v, not on the calling thread.
                    transportManager.v.execute(
                        TransportRunnable(2, transportManager, metric, applicationProcessState))
                }
                return
            }
            10 -> {
                with(component as FullscreenDialogFragment) {
                    // Dismisses only while the fragment is at least STARTED;
                    // dismissAllowingStateLoss also avoids an exception if its state has already
                    // been saved.
                    if ((lifecycle as LifecycleRegistry).d.isAtLeast(Lifecycle.State.STARTED)) {
                        dismissAllowingStateLoss()
                    }
                }
                return
            }
            11 -> {
                with(component as CustomSnackBarList) {
                    // GONE hides the list and frees the space it held in layout.
                    visibility = View.GONE
                }
                return
            }
            12 -> {
                with(component as QrCodeFragment) {
                    // isAdded guards requireContext, which throws when the fragment is not
                    // attached.
                    if (isAdded) {
                        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
                            // 无网络
                            onNetworkUnavailable()
                        } else {
                            onNetworkAvailable()
                        }
                    }
                }
                return
            }
            13 -> {
                component as ForgotPasswordNRICActivity
                // Any fragment tagged ResetPasswordTaskFragment is removed before leaving; if none
                // is found, only the navigation runs.
                val mResetPasswordTaskFragment = component.supportFragmentManager.E("ResetPasswordTaskFragment")
                if (mResetPasswordTaskFragment != null) {
                    UiUtils.removeFragment(component.supportFragmentManager, mResetPasswordTaskFragment)
                }
                // 跳转到登录
                val clazz = if (FeatureToggleUtils.isLoginV2Enabled()) {
                    LoginActivityV2::class.java
                } else {
                    LoginActivity::class.java
                }
                val intent = Intent(component, clazz)
                // CLEAR_TOP reuses an existing instance of the login activity in the task and
                // removes activities above it.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                component.startActivity(intent)
                return
            }
            14 -> {
                with(component as LoginActivity) {
                    // finish and finishAffinity close this activity and the ones below it in its
                    // task before MainActivity starts.
                    finish()
                    finishAffinity()
                    val intent = Intent(this, MainActivity::class.java)
                    // NEW_TASK with CLEAR_TOP opens MainActivity as the root of a fresh stack.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
                return
            }
            15 -> {
                (component as LoginActivityV2).navigateToMain()
                return
            }
            16 -> {
                (component as LoginWithOtpActivity).finish()
                return
            }
            17 -> {
                (component as LoginWithOtpActivityV2).finish()
                return
            }
            18 -> {
                with(component as MainActivity) {
                    // Does nothing if no fragment is tagged HomeFragment.
                    val mixPanelHomeFragment: HomeFragment? = supportFragmentManager.E(
                        "HomeFragment") as HomeFragment?
                    mixPanelHomeFragment?.let {
                        // Selects the Rewards tab first, then asks the React Native side to go to
                        // its Rewards root page.
                        it.selectTab(HomeViewPagerAdapter.TAB.Rewards)
                        val delegate = reactFragmentDelegate
                        if (delegate != null) {
                            val currentReactContext =
                                delegate.hostProvider.reactNativeHost.reactInstanceManager.currentReactContext
                            // If there is no delegate or no current React context, the event is
                            // dropped; the tab switch above still happens.
                            if (currentReactContext != null) {
                                currentReactContext.getJSModule(
                                    DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                                    .emit("nativeCallRn", "PopToRewardsRootPage")
                            }
                        }
                    }
                }
                return
            }
            19 -> {
                with(component as TalriTixCardsFragment) {
                    recyclerView
                    // Calls x0(0) only when a layout manager is attached.
                    if (recyclerView.layoutManager != null) {
                        val layoutManager = recyclerView.layoutManager
                        layoutManager!!.x0(0)
                    }
                }
                return
            }
            20 -> {
                with(component as TopUpResultActivity) {
                    // Shows the satisfaction prompt only if the stored feedback time is zero or
                    // older than six months before now; for example, on 10 March the cutoff is 10
                    // September of the previous year, so 1 August shows the dialog and 1 October
                    // does not.
                    val lastSeek = userProfileDataSource3.getLastFeedbackTime()
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.MONTH, -6)
                    if (lastSeek == 0L || lastSeek < calendar.timeInMillis) {
                        // Not cancelable, so the user must choose yes or no; DialogClickListener
                        // types 0 and 1 handle the two buttons.
                        val dialog = CustomDialog.Builder(this, 0)
                        dialog.cancelable = false
                        dialog.setPositiveButton(R.string.yes_small, DialogClickListener(this, 0))
                        dialog.setNegativeButton(R.string.no_small, DialogClickListener(this, 1))
                        dialog.icon = ContextCompat.d(this,
                            R.drawable.talritix_logo)
                        dialog.setTitle(R.string.are_you_satisfied)
                        dialog.build().show()
                    }
                }
                return
            }
            21 -> {
                // Passes the fragment to the static AddCardTypeCanFragment.p0.
                AddCardTypeCanFragment.p0(component as AddCardTypeCanFragment)
                return
            }
            22 -> {
                with(component as TopUpToNFCFragment) {
                    val activity = requireActivity()

                    // Same six-month rule as the top-up result branch, using this fragment's data
                    // source and its host activity.
                    val lastSeek = userProfileDataSource.getLastFeedbackTime()
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.MONTH, -6)
                    if (lastSeek == 0L || lastSeek < calendar.timeInMillis) {
                        val dialog = CustomDialog.Builder(activity)
                        dialog.cancelable = false
                        // ReviewPromptListener types 0 and 1 take both the fragment and the
                        // activity for the yes and no buttons.
                        dialog.setPositiveButton(R.string.yes_small, ReviewPromptListener(this, activity, 0))
                        dialog.setNegativeButton(R.string.no_small, ReviewPromptListener(this, activity, 1))
                        dialog.icon = ContextCompat.d(requireActivity(), R.drawable.talritix_logo)
                        dialog.setTitle(R.string.are_you_satisfied)
                        dialog.build().show()
                    }
                }
                return
            }
            23 -> {
                with(component as TopUpToNFCGuideView) {
                    // Starts the guide at its first step.
                    showStep(guideSteps[0])
                }
                return
            }
            24->{
                with(component as KycVerifyFragment){
                    val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Toggles the soft keyboard with fixed flags 2 and 1 from the host activity's
                    // input method service.
                    imm.toggleSoftInput(2, 1)
                }
                return
            }
            25->{
                with(component as OTPFragment){
                    // The input display is refreshed only when the presenter has no content view,
                    // but the focus flag below is set either way.
                    if (!presenter.hasContentView()) {
                        // refresh tv input
                        passwordFrame!!.refreshTvInput()
                    }
                    passwordFrameGotFocusAfterEnter =true
                }
                return
            }
            26->{
                with(component as OTPNricFragment){
                    // When comeFrom is 1 nothing happens; otherwise it behaves like the
                    // OTPFragment branch.
                    if(comeFrom!=1){
                        if (!presenter.hasContentView()) {
                            // refresh tv input
                            passwordFrame?.refreshTvInput()
                        }
                        passwordFrameGotFocusAfterEnter =true
                    }
                }
                return
            }
            27->{
                (component as RegisterActivity).finish()
                return
            }
            else->{
                (component as TFAActivity).finish()
                return
            }
        }
    }
}
