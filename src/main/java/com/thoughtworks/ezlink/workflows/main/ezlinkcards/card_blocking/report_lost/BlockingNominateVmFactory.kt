/*
 * Creates BlockingNominateViewModel whatever class is requested. It passes on the card and the
 * reason subtype, and takes the data source and the signed-in user's NRIC or FIN from the app
 * component.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.models.card.CardEntity

/** Builds BlockingNominateViewModel from the app's data source and the signed-in user's NRIC/FIN. */
class BlockingNominateVmFactory(
    private val context: Context,
    private val cardEntity: CardEntity,
    private val subType: String,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val component = (context.applicationContext as TalriTixApplication).appComponent
        // Read once at creation, so the view model keeps this value for its whole lifetime.
        val nricFin = component.accountUtil().buildUserEntity().nricOrFin
        return BlockingNominateViewModel(component.dataSource(), nricFin, cardEntity, subType) as T
    }
}
