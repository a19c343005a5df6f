/*
 * Shows one saved bank card taken from the ARG_SOF_ENTITY extra and offers two actions: make it
 * the primary card, or remove it. Both actions go through change, which ends the screen with
 * RESULT_OK on success or shows the error as a toast and stays open.
 */
package com.thoughtworks.ezlink.workflows.main.sof.details

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * One saved bank card (extra "arg_sof_entity"): its number, issuer and expiry; it can be made the primary card
 * or removed. Either change ends the screen with RESULT_OK so the list reloads.
 */
class SOFDetailsActivity : BaseActivity() {
    /**
     * Holds the request in flight, and onDestroy disposes it.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sof_details)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Without the extra, the screen finishes at once and nothing is bound.
        val sof = intent.getParcelableExtra<SOFEntity>(ARG_SOF_ENTITY) ?: return finish()
        findViewById<TextView>(R.id.sof_details_number).text = sof.maskedCardNumber
        // With no issuer name, the card type is shown.
        findViewById<TextView>(R.id.sof_details_issuer).text = sof.issuerName ?: sof.bankCardType
        // With no expiry, an empty string is put into the formatted text.
        findViewById<TextView>(R.id.sof_details_expiry).text = getString(R.string.sof_details_expiry, sof.cardExpiry ?: "")
        val dataSource = (applicationContext as TalriTixApplication).appComponent.getDataSource()
        findViewById<Button>(R.id.sof_details_primary).apply {
            // The primary button is hidden for a card that is already primary.
            visibility = if (sof.isPrimary) View.GONE else View.VISIBLE
            setOnClickListener { change(dataSource.postSofId(sof.sofId)) }
        }
        findViewById<Button>(R.id.sof_details_remove).setOnClickListener { change(dataSource.deleteSof(sof.sofId)) }
    }

    /**
     * The response body is not used: any success sets RESULT_OK and finishes. A failure shows its
     * message as a long toast and leaves the screen open for another try.
     */
    private fun change(request: Single<*>) {
        disposables.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            setResult(Activity.RESULT_OK)
            finish()
        }, { e -> ErrorUtils.handleError(e) { Toast.makeText(this, it, Toast.LENGTH_LONG).show() } }))
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        const val ARG_SOF_ENTITY = "arg_sof_entity"
    }
}
