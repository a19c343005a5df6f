/*
 * Runs a two-step PIN entry in one content frame and then submits the change. onCreate places the
 * enter page only on a fresh start, and the PIN pages call back through InputPinCodeRouter to
 * switch between the enter and repeat pages. checkPinOnBackend sends the old and new PIN together,
 * then swaps in the done page. The request's subscription is held in a CompositeDisposable that
 * onDestroy clears, so a reply that arrives after the screen is gone reaches no callback.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.update

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.models.authentication.ChangePinRequest
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.InputPinCodeRouter
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.enter.PinCodeEnterFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.repeat.PinCodeRepeatFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.repeat.PinRepeatCallback
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.repeat.PinRepeatErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Changes the payment PIN: the current PIN (already verified) comes in "extra_old_pin_code", the new
 * one is typed twice and sent with it; a done screen follows.
 */
class UpdatePinActivity : BaseActivity(), InputPinCodeRouter {
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_pin_code)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // After a restore, the fragment manager has already put the last page back, and adding
        // another would stack a second page in the frame.
        if (supportFragmentManager.findFragmentById(R.id.content_frame) == null) {
            UiUtils.replaceFragmentWithBackStack(
                supportFragmentManager, PinCodeEnterFragment.newInstance(getString(R.string.enter_a_new_payment_pin)), R.id.content_frame, null
            )
        }
    }

    override fun showRepeatPin(pin: String?) {
        // Skips the switch when the repeat page is already showing, so a repeated call does not
        // replace it with a fresh instance; the first PIN goes to the new repeat page as its
        // argument.
        if (supportFragmentManager.findFragmentById(R.id.content_frame) !is PinCodeRepeatFragment) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.animator.slide_in_right, R.animator.slide_out_left, 0, 0)
                .replace(R.id.content_frame, PinCodeRepeatFragment.newInstance(getString(R.string.repeat_your_payment_pin), pin), "PinCodeRepeatFragment")
                .commit()
        }
    }

    override fun showEnterPin() {
        // The same guard applies going back, and the enter page slides in from the left to mirror
        // the forward animation.
        if (supportFragmentManager.findFragmentById(R.id.content_frame) !is PinCodeEnterFragment) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right, 0, 0)
                .replace(R.id.content_frame, PinCodeEnterFragment.newInstance(getString(R.string.enter_a_new_payment_pin)), "PinCodeEnterFragment")
                .commit()
        }
    }

    /**
     * The old PIN is read from the launching intent on each call, and a missing extra sends null.
     * Work runs on the io scheduler and results come back on the main thread, because both
     * callbacks touch fragments. On success the callback is told first, then the done page
     * replaces the current page without a back-stack entry. An error goes only to the handler, so
     * a null handler shows nothing.
     */
    override fun checkPinOnBackend(pin: String?, callback: PinRepeatCallback?, errorHandler: PinRepeatErrorHandler?) {
        val request = ChangePinRequest().apply {
            oldPin = intent.getStringExtra(EXTRA_OLD_PIN_CODE)
            newPin = pin
        }
        val dataSource = (applicationContext as TalriTixApplication).appComponent.dataSource()
        disposables.add(
            dataSource.changePin(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback?.onPinAccepted()
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.content_frame, UpdatePinCongratsFragment(), "UpdatePinCongratsFragment")
                        .commit()
                }, { e -> errorHandler?.apply(e) })
        )
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        // A page that consumes back keeps the activity open; otherwise the whole flow finishes,
        // even from the repeat page.
        if (fragment is OnBackPressedListener && fragment.onBackPressed()) return
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow takes the same path as the system back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Clearing before super drops a pending changePin, so its success callback never commits a
        // fragment on a destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * The starter must put the current, already verified PIN under this key.
         */
        const val EXTRA_OLD_PIN_CODE = "extra_old_pin_code"
    }
}
