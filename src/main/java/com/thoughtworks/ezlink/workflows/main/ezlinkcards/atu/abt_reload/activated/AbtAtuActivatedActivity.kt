/*
 * Reads the card and its auto-reload status from the intent and wires two buttons. Terminate shows
 * progress and calls the server from lifecycleScope, awaiting the Rx call as a coroutine, so the
 * work is cancelled when the activity is destroyed. Success sets RESULT_OK and finishes. Failure
 * hides the progress and shows the error in a snackbar.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.activated

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.models.atu.ATUStatus
import com.thoughtworks.ezlink.models.card.Can
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.update.AbtAtuUpdateActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/**
 * The active auto-reload of the card passed in ("arg_card_entity", status "arg_atu_status"):
 * update opens AbtAtuUpdateActivity; terminate ends it on the server and returns RESULT_OK.
 */
class AbtAtuActivatedActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_abt_atu_activated)
        val card = intent.getParcelableExtra<CardEntity>("arg_card_entity")
        val status = intent.getParcelableExtra<ATUStatus>("arg_atu_status")
        // A missing status fills the format with an empty string.
        findViewById<TextView>(R.id.abt_atu_status).text = getString(R.string.abt_atu_status, status?.status ?: "")
        findViewById<TextView>(R.id.abt_atu_update).setOnClickListener {
            // The update screen opens on top of this one, and no result is read back from it.
            startActivity(Intent(this, AbtAtuUpdateActivity::class.java).putExtra("arg_card_entity", card))
        }
        findViewById<TextView>(R.id.abt_atu_terminate).setOnClickListener {
            UiUtils.setProgressVisible(this, true)
            lifecycleScope.launch {
                try {
                    // If the card is missing, the request goes out with a null CAN.
                    val can = Can().apply { this.can = card?.can }
                    (applicationContext as TalriTixApplication).appComponent.dataSource().postAbtAtuTerminate(can).await()
                    // The result is set before finish, so the caller receives RESULT_OK.
                    setResult(Activity.RESULT_OK)
                    finish()
                } catch (e: Exception) {
                    // Progress is hidden only on failure, because success closes the screen.
                    UiUtils.setProgressVisible(this@AbtAtuActivatedActivity, false)
                    ErrorUtils.handleError(e) { message ->
                        CustomSnackbar.showMessage(findViewById<ViewGroup>(android.R.id.content), R.layout.snackbar_fail, message)
                    }
                }
            }
        }
    }
}
