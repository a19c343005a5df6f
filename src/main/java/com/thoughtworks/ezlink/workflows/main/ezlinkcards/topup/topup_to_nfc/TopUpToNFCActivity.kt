package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.widget.Toast
import com.alipay.iap.android.loglite.callbacks2.NfcTagListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.NfcHelper

/**
 * Top-up to NFC: writes a card's pending top-up when the card is tapped. Hosts TopUpToNFCFragment
 * in content_frame while the stored card still waits for its sync, and passes tapped NFC tags to
 * the fragment's listener.
 */
class TopUpToNFCActivity : BaseActivity(), TopUpToNFCActivityContract.View, NfcHelper.NfcDispatcher {
    lateinit var firebaseHelper: FirebaseHelper
    lateinit var presenter: TopUpToNFCActivityPresenter
    var tagListener: NfcHelper.TagListener? = null
    var canId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_layout)
        canId = intent.getStringExtra("arg_can_id")
        val component = DaggerTopUpToNFCComponent.builder()
            .appComponent((applicationContext as TalriTixApplication).appComponent)
            .topUpToNFCModule(TopUpToNFCModule(this))
            .build()
        firebaseHelper = component.firebaseHelper()
        presenter = component.activityPresenter()
        presenter.observeCard(canId)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG) ?: return
        (tagListener as? NfcTagListener)?.emitter?.onNext(tag)
    }

    override fun dispatch(listener: NfcHelper.TagListener?) {
        tagListener = listener
    }

    /** The card's top-up reached it (by this tap or another channel). */
    fun showSuccess(can: String?) {
        Toast.makeText(this, R.string.top_up_to_nfc_synced, Toast.LENGTH_LONG).show()
        setResult(RESULT_OK)
        finish()
    }

    fun showError() {
        Toast.makeText(this, R.string.system_error, Toast.LENGTH_LONG).show()
        finish()
    }

    /** Syncing stopped (state 7): the tapping page is shown again from the card's stored state. */
    fun handleCardUpdateStopped(cardId: String?) = reloadTappingPage(cardId)

    /** The update was cut off (state 8): the tapping page asks for the card again. */
    fun handleCardUpdateAborted() = reloadTappingPage(canId)

    private fun reloadTappingPage(cardId: String?) {
        supportFragmentManager.findFragmentById(R.id.content_frame)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
        presenter.unsubscribe()
        presenter.observeCard(cardId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1 is the declaration started by the tapping page: the card is now in the account.
        if (requestCode == 1 && resultCode == RESULT_OK) reloadTappingPage(canId)
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        // The tapping page blocks back while the card is being written.
        if (fragment is OnBackPressedListener && fragment.onBackPressed()) return
        super.onBackPressed()
    }

    override fun onDestroy() {
        presenter.unsubscribe()
        super.onDestroy()
    }
}
