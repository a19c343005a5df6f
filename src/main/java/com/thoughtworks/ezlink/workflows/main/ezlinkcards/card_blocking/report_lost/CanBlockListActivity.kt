/*
 * Lists the cards that can take the blocked card's balance and blocks the card once one is tapped.
 * onCreate() reads the user's cards once and keeps only normal, non-temporary cards other than the
 * blocked one. It shows their formatted CANs. block() then sends the request and opens the success
 * screen with both CANs. A failure at either step opens BlockingNominateFailActivity and closes
 * this screen. Both requests live in one CompositeDisposable, which onDestroy() clears.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.models.card.BlockCardRequest
import com.thoughtworks.ezlink.utils.CanUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The user's other active cards for the card EXTRA_BLOCK_CAN: tapping one blocks that card (reported
 * as EXTRA_SUBTYPE, lost or stolen) and moves its balance to the tapped card, then shows the result screen.
 */
class CanBlockListActivity : BaseActivity() {
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val listView = ListView(this)
        setContentView(listView)
        // Null if the extra is missing; then no card matches it, and every eligible card is
        // listed.
        val blockCan = intent.getStringExtra("EXTRA_BLOCK_CAN")
        val component = (applicationContext as TalriTixApplication).appComponent
        // firstOrError() takes only the first emission, so the list does not refresh while it is
        // shown; an empty stream counts as an error.
        disposables.add(component.dataSource().getCards().firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cards ->
                val cans = cards.filter { it.can != blockCan && it.isNormal && !it.isTemporary }.mapNotNull { it.can }
                listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, cans.map { CanUtils.formatCardNumber(it) })
                listView.setOnItemClickListener { _, _, position, _ -> block(blockCan, cans[position]) }
            }, {
                // With no card list there is nothing to nominate, so the failure screen replaces
                // this one.
                startActivity(Intent(this, BlockingNominateFailActivity::class.java))
                finish()
            }))
    }

    private fun block(blockCan: String?, nominatedCan: String) {
        val component = (applicationContext as TalriTixApplication).appComponent
        val request = BlockCardRequest().apply {
            can = blockCan
            caseSubtype = intent.getStringExtra("EXTRA_SUBTYPE")
            this.nominatedCan = nominatedCan
            // The identity number is read at tap time, from the user built by the account utility.
            nricFin = component.accountUtil().buildUserEntity().nricOrFin
        }
        disposables.add(component.dataSource().block(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both CANs go to the success screen as extras, which NominateSuccessActivity
                // passes to its fragment as arguments.
                startActivity(Intent(this, NominateSuccessActivity::class.java)
                    .putExtra("EXTRA_BLOCK_CAN", blockCan).putExtra("EXTRA_NOMINATED_CAN", nominatedCan))
                finish()
            }, {
                startActivity(Intent(this, BlockingNominateFailActivity::class.java))
                finish()
            }))
    }

    /**
     * Clearing disposes an in-flight block, so its result cannot open a screen after this one is
     * destroyed.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
