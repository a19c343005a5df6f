/*
 * Creates AbtBlockBankVm whatever class is requested, taking the data source from the
 * application's app component. The application context must be TalriTixApplication, or the cast
 * throws.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_account

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.models.card.CardEntity

/** Builds AbtBlockBankVm from the app's data source. */
internal class AbtBlockBankVmFactory(private val context: Context, private val cardEntity: CardEntity) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AbtBlockBankVm((context.applicationContext as TalriTixApplication).appComponent.dataSource(), cardEntity) as T
}
