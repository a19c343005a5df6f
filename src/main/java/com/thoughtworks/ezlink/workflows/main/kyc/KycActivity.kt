/*
 * On first creation the intro fragment is placed in content_frame. proceedToVerification asks the
 * server for an authorisation and passes the result or error to KycResultCallback. openMyInfo
 * pushes a web view of the consent page onto the back stack. onMyInfoReturned replaces it with the
 * loading fragment. onVerified sets RESULT_OK and finishes. Pending requests are cleared in
 * onDestroy.
 */
package com.thoughtworks.ezlink.workflows.main.kyc

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.models.KycAuthorizeResponse
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.kyc.loading.KycLoadingFragment
import com.thoughtworks.ezlink.workflows.main.kyc.v2.KycIntroFragmentV2
import com.thoughtworks.ezlink.workflows.main.kyc.webview.KycWebViewFragment
import io.reactivex.disposables.CompositeDisposable

/**
 * Identity verification with Singpass MyInfo: the intro, then MyInfo's consent page (which returns
 * to [RETURN_URL] with a code), then the details are fetched and stored and the status checked.
 * Ends with RESULT_OK once the user is verified (extra "arg_kyc_option": the run's [KycOptions]).
 */
class KycActivity : BaseActivity() {

    private val disposables = CompositeDisposable()
    /**
     * Assigned in onCreate. Reading it earlier throws.
     */
    lateinit var kycOptions: KycOptions
    private var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kyc)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Tries the intent extra first, then KycConstants.kycOptions, and last a KycOptions built
        // from two empty strings.
        kycOptions = intent.getParcelableExtra("arg_kyc_option") ?: KycConstants.kycOptions ?: KycOptions("", "")
        // After recreation the fragment manager restores the fragments itself, so the intro is
        // added only on a fresh start to avoid a second copy.
        if (savedInstanceState == null) {
            UiUtils.replaceFragment(supportFragmentManager, KycIntroFragmentV2(), R.id.content_frame, "KycIntroFragmentV2")
        }
    }

    fun setToolbarTitle(title: String) {
        toolbar?.title = title
    }

    /** Asks the server for a MyInfo authorisation and opens MyInfo's consent page. */
    fun proceedToVerification() {
        val appComponent = (applicationContext as TalriTixApplication).appComponent
        val schedulerProvider = appComponent.schedulerProvider()
        // The progress indicator is shown before the request is made.
        UiUtils.setProgressVisible(this, true)
        // Added to disposables so onDestroy can cancel a request still in flight.
        disposables.add(
            appComponent.dataSource().kycAuthorize
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ KycResultCallback(this, 0).invoke(it) }, { KycResultCallback(this, 1).invoke(it) })
        )
    }

    /** Opens MyInfo's consent page for the server's authorisation. */
    fun openMyInfo(authorize: KycAuthorizeResponse) {
        // Uri.Builder percent-encodes each value, and RETURN_URL travels as the redirect_uri
        // parameter.
        val url = Uri.parse(MYINFO_AUTHORISE_URL).buildUpon()
            .appendQueryParameter("code_challenge", authorize.codeChallenge)
            .appendQueryParameter("code_challenge_method", authorize.codeChallengeMethod)
            .appendQueryParameter("state", authorize.state)
            .appendQueryParameter("nonce", authorize.nonce)
            .appendQueryParameter("redirect_uri", RETURN_URL)
            .build().toString()
        val fragment = KycWebViewFragment()
        fragment.arguments = Bundle().apply {
            putString("ARGS_TITLE", getString(R.string.verify_your_identity))
            putString("ARGS_URL", url)
        }
        // Added to the back stack, so back from the consent page returns to the previous fragment.
        UiUtils.replaceFragmentWithBackStack(supportFragmentManager, fragment, R.id.content_frame, "KycWebViewFragment")
    }

    /** MyInfo sent the user back with [code]: the details are fetched and stored. */
    fun onMyInfoReturned(code: String, state: String) {
        val fragment = KycLoadingFragment()
        fragment.arguments = Bundle().apply {
            putString("ARGS_CODE", code)
            putString("ARGS_STATE", state)
        }
        // Uses a plain replace, with no back-stack entry for the loading fragment.
        UiUtils.replaceFragment(supportFragmentManager, fragment, R.id.content_frame, "KycLoadingFragment")
    }

    fun onVerified() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun showMessage(message: String) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_LONG).show()
    }

    fun navigateBack() {
        // Goes through onBackPressed, so it pops the back stack if there is an entry and otherwise
        // finishes.
        onBackPressed()
    }

    override fun onDestroy() {
        // Disposing the pending authorisation stops its callbacks from running on a destroyed
        // activity.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        @JvmField
        var defaultFlag = 0
        /**
         * Sent as redirect_uri in openMyInfo. The code and state then arrive through
         * onMyInfoReturned.
         */
        const val RETURN_URL = "talritix://myinfo/callback"
        private const val MYINFO_AUTHORISE_URL = "https://myinfo.singpass.example/authorise"
    }
}
