package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup

import com.thoughtworks.ezlink.models.sof.SOFEntity
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * The source-of-funds reload on resume: 1 lets the list through only while the screen shows,
 * 2 keeps the selected card up to date with its reloaded entry.
 */
class TopupPresenterCallback(private val presenter: BaseTopupPresenter, private val kind: Int) :
    Predicate<List<SOFEntity>>, Consumer<List<SOFEntity>> {
    override fun test(sofs: List<SOFEntity>): Boolean = (presenter.view as BaseTopupFragment).isAdded

    override fun accept(sofs: List<SOFEntity>) {
        val selected = presenter.sofSourceManager.selectedSof?.sofEntity ?: return
        if (sofs.none { it.sofId == selected.sofId }) presenter.loadTopUpData()
    }
}
