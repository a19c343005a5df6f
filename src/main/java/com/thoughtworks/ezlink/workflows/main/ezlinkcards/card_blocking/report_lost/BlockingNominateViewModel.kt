package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.card.BlockCardRequest
import com.thoughtworks.ezlink.models.card.CardEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Blocks cardEntity and moves its balance to a nominated card. On start the user's cards decide
 * the way: other active cards open the list to pick from, a full list (7 cards) opens the
 * list-full screen, otherwise a new card can be added to take the balance.
 */
class BlockingNominateViewModel(
    private val dataSource: DataSource,
    private val nricFin: String?,
    val cardEntity: CardEntity,
    private val subType: String,
) : ViewModel() {
    val canBlock = MutableLiveData<BlockResult>()
    val navigateToList = MutableLiveData<Boolean>()
    val listFull = MutableLiveData<Boolean>()
    val showConfirmButton = MutableLiveData(false)
    val showAddBtn = MutableLiveData<Boolean>()
    val showInputCan = MutableLiveData<String>()
    var editNominateCan: String? = null
    /** The last added CAN that cannot take the balance. */
    var localCan: String? = null
    private val disposables = CompositeDisposable()

    init {
        disposables.add(dataSource.getCards().firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cards ->
                when {
                    cards.any { canAddNominate(it.can) && it.isNormal && !it.isTemporary } -> navigateToList.value = true
                    cards.size >= 7 -> listFull.value = true
                    else -> showAddBtn.value = true
                }
            }, { showAddBtn.value = true }))
    }

    /** Any card but the one being blocked can take its balance. */
    fun canAddNominate(can: String?): Boolean = !can.isNullOrEmpty() && can != cardEntity.can

    fun goPostBlock(nominatedCan: String) {
        val request = BlockCardRequest().apply {
            can = cardEntity.can
            caseSubtype = subType
            this.nominatedCan = nominatedCan
            nricFin = this@BlockingNominateViewModel.nricFin
        }
        disposables.add(dataSource.block(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ canBlock.value = BlockResult.Success }, { canBlock.value = BlockResult.Fail }))
    }

    override fun onCleared() {
        disposables.clear()
    }

    /** The card picked in a list of the user's cards to take the balance. */
    val nominatedCan = MutableLiveData<String?>()

    val blockCard: CardEntity get() = cardEntity

    fun canBeNominated(can: String?): Boolean = canAddNominate(can)
}
