package com.thoughtworks.ezlink.workflows.main.sof.choose

import com.thoughtworks.ezlink.definitions.SofType

class SofSourceManger {
    val visibleSofs = ArrayList<SofModel>()
    @JvmField var selectedSof: SofModel? = null
    val currSofInfo: SofModel? get() = selectedSof
    val sofModel: SofModel? get() = selectedSof

    val allSofs = ArrayList<SofModel>()

    private fun priorityOf(model: SofModel): Int =
        when (model.sofType) {
            SofType.BANK_CARD -> 1
            SofType.PAYLAH -> 2
            SofType.EWALLET -> 3
            SofType.DDA -> 4
            SofType.PAY_NOW -> 5
        }

    fun updateSofs(allSofList: List<SofModel>) {
        allSofs.clear()
        allSofs.addAll(allSofList)
        visibleSofs.clear()
        if (allSofs.isNotEmpty()) {
            allSofs.sortWith(
                compareBy(
                    { it.sortKey }, { priorityOf(it) },
                )
            )
            if (selectedSof != null) {
                // Reuses the equal instance from the new list so flags land on it; if it is
                // absent, the first option in the sorted list is selected instead.
                selectedSof = allSofs.find { it == selectedSof } ?: allSofs[0]
            } else {
                selectedSof = allSofs[0]
            }
            var hasShowDefault = false
            // Visible: the selected option, the first default card, and every e-wallet or PayLah
            // option.
            selectedSof?.let { selectSof ->
                allSofs.forEach {
                    if (it == selectSof) {
                        visibleSofs.add(it)
                        hasShowDefault = it.isDefault
                        it.isSelected = true
                    } else {
                        if (it.isDefault && !hasShowDefault) {
                            visibleSofs.add(it)
                            hasShowDefault = true
                        } else if (
                            SofType.EWALLET == it.sofType || SofType.PAYLAH == it.sofType
                        ) {
                            visibleSofs.add(it)
                        }
                        it.isSelected = false
                    }
                }
            }
            // Never null here: the list is non-empty, so a selection was set above.
            updateOrder(selectedSof!!)
        } else {
            selectedSof = null
        }
    }

    fun selectSof(sofModel: SofModel) {
        // Move this option to index 0; if it is a default card, drop the other default cards
        visibleSofs.remove(sofModel)
        allSofs.remove(sofModel)
        if (sofModel.isDefault) {
            // Runs before re-adding, leaving the chosen card as the only visible default.
            visibleSofs.removeIf { it.isDefault }
        }
        visibleSofs.add(0, sofModel)
        allSofs.add(0, sofModel)

        // Un-select all previous options
        visibleSofs.forEach { it.isSelected = false }
        allSofs.forEach { it.isSelected = false }

        // Select this option
        sofModel.isSelected = true
        selectedSof = sofModel

        updateOrder(sofModel)
    }

    private fun updateOrder(selected: SofModel) {
        // Sort by sort key, then the selected option first, then by SOF type priority
        visibleSofs.sortWith(
            compareBy({ it.sortKey }, {it != selected}, { priorityOf(it) },)
        )
        allSofs.sortWith(
            compareBy({ it.sortKey }, {it != selected}, { priorityOf(it) },)
        )
    }
}
