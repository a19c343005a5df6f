/*
 * Hosts the reset-PIN flow after the OTP has been verified. The user enters a new PIN, repeats it,
 * and then the PIN is sent to the backend. The EWalletResetPinRequest arrives as the
 * "arg_reset_pin_request" intent extra and is kept through recreation by Icepick. The enter and
 * repeat fragments drive the flow through the InputPinCodeRouter methods. checkPinOnBackend writes
 * the PIN into the request and subscribes OnPinCodeBackendCheckObserver, which reads the same
 * request and the disposables field. Back presses go to the current fragment first, and the
 * activity finishes rather than popping its last back-stack entry.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.reset

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife

import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.models.ewallet.EWalletResetPinRequest
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.InputPinCodeRouter
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.enter.PinCodeEnterFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.repeat.PinCodeRepeatFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.repeat.PinRepeatCallback
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.repeat.PinRepeatErrorHandler

import icepick.Icepick
import icepick.State

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ResetPinInputNewPinActivity : BaseActivity(), InputPinCodeRouter {

    @BindView(R.id.toolbar)
    @JvmField
    var toolbar: Toolbar? = null
    val disposables = CompositeDisposable()
    /**
     * Icepick saves this field in onSaveInstanceState and restores it in onCreate.
     */
    @State
    @JvmField
    var eWalletResetPinRequest: EWalletResetPinRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // State is restored before the intent is read, so after recreation the saved request,
        // which may already hold newPin, takes priority over the extra.
        Icepick.restoreInstanceState(this, savedInstanceState)
        setContentView(R.layout.activity_reset_pin_input_new_pin)
        ButterKnife.bind(this)
        setSupportActionBar(toolbar)
        if (eWalletResetPinRequest == null) {
            eWalletResetPinRequest = intent.getParcelableExtra("arg_reset_pin_request")
        }
        // On recreation the fragment manager already holds the restored fragment, so the initial
        // enter fragment is added only on first creation.
        if (supportFragmentManager.findFragmentById(R.id.content_frame) == null) {
            val fragment = PinCodeEnterFragment.newInstance(getString(R.string.enter_a_new_payment_pin))
            // This is the only transaction that adds a back-stack entry, so the count stays at 1
            // while the later replaces run. onBackPressed relies on that.
            UiUtils.replaceFragmentWithBackStack(supportFragmentManager, fragment, R.id.content_frame, null)
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * If the repeat fragment is already shown it is left as is, which prevents a second identical
     * transaction.
     */
    override fun showRepeatPin(pin: String?) {
        var fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        if (fragment == null || fragment !is PinCodeRepeatFragment) {
            fragment = PinCodeRepeatFragment.newInstance(getString(R.string.repeat_your_payment_pin), pin)
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.animator.slide_in_right, R.animator.slide_out_left, 0, 0)
                .replace(R.id.content_frame, fragment, "PinCodeRepeatFragment")
                .commit()
        }
    }

    /**
     * Returning to entry slides in from the left, the mirror of the animation in showRepeatPin.
     */
    override fun showEnterPin() {
        var fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        if (fragment == null || fragment !is PinCodeEnterFragment) {
            fragment = PinCodeEnterFragment.newInstance(getString(R.string.enter_a_new_payment_pin))
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right, 0, 0)
                .replace(R.id.content_frame, fragment, "PinCodeEnterFragment")
                .commit()
        }
    }

    override fun checkPinOnBackend(pin: String?, callback: PinRepeatCallback?, errorHandler: PinRepeatErrorHandler?) {
        eWalletResetPinRequest!!.newPin = pin
        val single = (applicationContext as TalriTixApplication).appComponent.dataSource().ewalletResetPin(eWalletResetPinRequest)
        val subscribeOn = single.subscribeOn(Schedulers.io())
        // The request runs on the io scheduler, and the result is delivered on the UI scheduler
        // because the observer touches views and starts activities.
        com.alipay.iap.android.loglite.n.SchedulerUtils.observeOnUi((applicationContext as TalriTixApplication).appComponent.schedulerProvider() as SchedulerProvider, subscribeOn)
            .subscribe(OnPinCodeBackendCheckObserver(this, errorHandler))
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        if (fragment != null && fragment is OnBackPressedListener) {
            val handled = (fragment as OnBackPressedListener).onBackPressed()
            if (handled) {
                return
            }
        }
        // Count 1 means only the initial enter fragment remains. Popping it would leave an empty
        // frame, so the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's home arrow behaves like the system back button.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

}
