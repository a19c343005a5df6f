/*
 * Takes the tag from the intent, reads the card on the io scheduler, and on the ui scheduler turns
 * the outcome into a reply intent before finishing. A success carries a minimal CardEntity (can, a
 * fixed "normal" status and the balance) plus an empty transaction list. A failure carries an
 * error code and message. Both replies use RESULT_OK, so the caller tells them apart by
 * result_arg_is_success.
 */
package com.thoughtworks.ezlink.workflows.read_nfc

import android.app.Activity
import android.content.Intent
import android.nfc.Tag
import android.os.Bundle
import com.talritix.nfc.CardDetails
import com.talritix.nfc.EzlNFCManager
import com.talritix.nfc.NFCMException
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.BaseActivity
import java.util.Locale
import com.thoughtworks.ezlink.models.card.CardEntity
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Reads the tapped card ("arg_tag") through the card library and answers the NFC-detecting screen
 * (request 5000) with the card it read, or with the library's error code and message.
 */
class ReadNFCActivity : BaseActivity() {

    /**
     * Held so onDestroy can cancel a read still in flight, in which case no reply is sent.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_read_nfc)
        val tag: Tag? = intent.getParcelableExtra("arg_tag")
        val component = (applicationContext as TalriTixApplication).appComponent
        val schedulers = component.schedulerProvider()
        val nfcHelper = component.nfcHelper()
        disposable = Single.fromCallable {
            val manager = EzlNFCManager.getInstance()
            nfcHelper.initializeManager(manager, tag)
            // The manager is closed whether the read succeeds or throws, and a thrown exception
            // still reaches the error callback.
            try {
                manager.readCardDetails()
            } finally {
                manager.close()
            }
        }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ finishWith(read(it)) }, { finishWith(failed(it)) })
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    private fun read(details: CardDetails): Intent {
        val card = CardEntity()
        card.can = details.getCan()
        card.statusCategory = "normal"
        // The purse balance is an integer in hundredths, so 1234 gives "12.34". Locale.US keeps
        // the decimal separator a dot whatever the device language.
        card.availableBalance = String.format(Locale.US, "%.2f", details.getPurseBalInt() / 100.0)
        return Intent()
            .putExtra("result_arg_is_success", true)
            .putExtra("result_arg_card_detail", card)
            .putParcelableArrayListExtra("result_arg_card_transactions", ArrayList())
    }

    private fun failed(error: Throwable): Intent {
        // The library's exception may arrive wrapped, so the cause is checked too. If neither is
        // an NFCMException, the code is 0 and the throwable's own message is used.
        val cause = (error as? NFCMException) ?: (error.cause as? NFCMException)
        return Intent()
            .putExtra("result_arg_is_success", false)
            .putExtra("result_arg_err_code", cause?.errorCode ?: 0)
            .putExtra("result_arg_err_message", cause?.message ?: error.message)
    }

    private fun finishWith(result: Intent) {
        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
