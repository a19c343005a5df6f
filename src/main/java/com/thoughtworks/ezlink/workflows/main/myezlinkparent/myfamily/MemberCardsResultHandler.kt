/*
 * Rebuilds the card cells for one family group, given by groupId, from a card list result. Success
 * filters the cards into an ABT list and an ABT CC list and posts their union to
 * addMemberSharedViewModel. It then maps each list to its own cell type, swaps that group's card
 * cells in the shared view-model list and renders it through epoxyController. Loading and Error
 * follow the same pattern as the other result handlers, with errors shown as a toast.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.isAbtCcCard
import com.thoughtworks.ezlink.utils.isLinkedCcCard

class MemberCardsResultHandler(
    private val owner: MyFamilyFragment,
    private val groupId: String,
) : (Result<List<CardEntity>>) -> Unit {
    override fun invoke(result: Result<List<CardEntity>>) {
        owner.apply {
            if (result is Result.Loading) {
                MyFamilyFragment.setLoading(this, true)
            }
            if (result is Result.Success) {
                val cards = result.data

                // Holds ABT cards first and then CC cards, in that order, for the shared
                // view-model.
                val cardsToDisplay = mutableListOf<CardEntity>()
                // Plain ABT cards, excluding those shown as ABT CC cards
                val abtList = cards.filter { "ABT" == it.type && !it.isLinkedCcCard() }
                    .filter { !it.isExpired }.filter { it.isNormal }
                // A card is kept only if it is not expired and isNormal is true, the same rule as
                // for abtList.
                val ccList = cards.filter { it.isAbtCcCard() }.filter { !it.isExpired }.filter { it.isNormal }
                cardsToDisplay.addAll(abtList)
                cardsToDisplay.addAll(ccList)
                // postValue hands the list to LiveData asynchronously, so observers see it later
                // on the main thread rather than during this call.
                addMemberSharedViewModel.memberCardsLiveData.postValue(cardsToDisplay)
                val abtCardsList = arrayListOf<AbtCardCell>()

                // index counts positions within abtList only, and the CC cells below restart at 0.
                // For example, two ABT cards and one CC card get indexes 0, 1 and 0.
                abtList.forEachIndexed { index, entity ->
                    val statusIcon = MyFamilyFragment.getCardStatusIcon(entity)
                    // A balanceStatus of OVERDUE or LIMITED picks its own colour, and anything
                    // else, null included, picks the sufficient colour. A null status icon falls
                    // back to the expired drawable and sets the flag to false.
                    abtCardsList.add(
                        AbtCardCell(
                            entity.can.orEmpty(),
                            groupId,
                            index,
                            entity.availableBalance.orEmpty(),
                            entity.cardName.orEmpty(),
                            when (entity.balanceStatus.orEmpty()) {
                                "OVERDUE" -> R.color.abt_balance_overdue
                                "LIMITED" -> R.color.abt_balance_limited
                                else -> R.color.abt_balance_sufficent
                            },
                            statusIcon ?: R.drawable.card_status_expired,
                            statusIcon != null,
                            entity
                        )
                    )
                }

                val ccCardsList = arrayListOf<AbtCcCardCell>()
                // Same mapping as for ABT cards, except that the fallback colour is
                // palette_secondary_dark, there is no icon, and the cell also records isBelongsToUser().
                ccList.forEachIndexed { index, entity ->
                    val statusIcon = MyFamilyFragment.getCardStatusIcon(entity)
                    ccCardsList.add(
                        AbtCcCardCell(
                            entity.can.orEmpty(),
                            groupId,
                            index,
                            entity.availableBalance.orEmpty(),
                            entity.cardName.orEmpty(),
                            when (entity.balanceStatus.orEmpty()) {
                                "OVERDUE" -> R.color.abt_balance_overdue
                                "LIMITED" -> R.color.abt_balance_limited
                                else -> R.color.palette_secondary_dark
                            },
                            statusIcon != null,
                            entity.isBelongsToUser,
                            entity
                        )
                    )
                }
                with(myFamilyViewModel) {
                    // Only cells of this group are collected and removed, so card cells of other
                    // groups stay where they are.
                    val ccCellsOfGroup = cells.filterIsInstance<AbtCcCardCell>().filter { it.groupId == groupId }
                    val abtCellsOfGroup = cells.filterIsInstance<AbtCardCell>().filter { it.groupId == groupId }
                    cells.removeAll(ccCellsOfGroup)
                    cells.removeAll(abtCellsOfGroup)
                    // Any NoCardCell for this group is dropped too, so successive results do not
                    // leave both the placeholder and card cells for one group.
                    cells.removeAll(cells.filterIsInstance<NoCardCell>().filter { it.id == groupId })
                    // The placeholder is added only when both filtered lists are empty. Otherwise
                    // ABT cells go before CC cells at the end of the list.
                    if (abtCardsList.isEmpty() && ccCardsList.isEmpty()) {
                        cells.add(NoCardCell(groupId))
                    } else {
                        cells.addAll(abtCardsList)
                        cells.addAll(ccCardsList)
                    }
                }

                epoxyController.setData(myFamilyViewModel.cells)
                UiUtils.setProgressVisible(requireActivity(), false)
            }
            if (result is Result.Error) {
                ErrorUtils.handleErrorWithCallbacks(
                    result.throwable,
                    { errorCode, errorMsg -> showError(this, errorCode as Int?, errorMsg as String?) },
                    true,
                )
            }
        }
    }

    companion object {
        private fun showError(owner: MyFamilyFragment, errorCode: Int?, errorMsg: String?) {
            owner.run {
                ErrorUtils.showErrorToast(requireContext(), errorMsg, errorCode!!)
                UiUtils.setProgressVisible(requireActivity(), false)
            }
        }
    }
}
