package com.thoughtworks.ezlink.workflows.main.ezlinkcards.declaration

import android.app.Activity
import android.content.Intent
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils

/**
 * The add-card request of the declaration page: the added card goes back to the caller; an error
 * shows the server's message and returns to the page before.
 */
class DeclarationDialogObserver(private val activity: DeclarationActivity) : (Result<CardEntity>) -> Unit {
    override fun invoke(result: Result<CardEntity>) {
        activity.viewModel.isSubmitting = result is Result.Loading
        UiUtils.setProgressVisible(activity, result is Result.Loading)
        activity.updateSubmitButton()
        when (result) {
            is Result.Success -> {
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("result_card_entity", result.data).putExtra("result_add_card", true)
                )
                activity.finish()
            }
            is Result.Error -> ErrorUtils.handleError(result.throwable, DeclarationLinkListener(activity, 0), true)
            else -> {}
        }
    }
}
