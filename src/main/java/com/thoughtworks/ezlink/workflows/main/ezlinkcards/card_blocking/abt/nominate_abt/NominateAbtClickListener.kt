/*
 * Handles both back and submit taps for NominateAbtActivity, choosing by the action code fixed at
 * construction. Submit hides the keyboard, flags loading, and fetches the card status on an IO
 * coroutine in the view model's scope. It posts either an eligibility result or an error message
 * for the activity to observe, then clears loading on the main thread.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_abt

import android.view.View
import androidx.lifecycle.viewModelScope
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class NominateAbtClickListener(
    private val activity: NominateAbtActivity,
    private val action: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            NominateAbtActivity.BACK_ACTION -> {
                activity.finish()
            }
            else -> {
                UiUtils.hideSoftInput(activity, activity.binding.canInput)
                activity.viewModel.apply {
                    loadingState.value = true
                    // The coroutine belongs to the view model's scope, so it outlives activity
                    // recreation; postValue is used because this block runs off the main thread.
                    viewModelScope.launch(Dispatchers.IO) {
                        try {
                            val status = dataSource.getCardStatus(canNumber).await()
                            // A card is eligible only when all three hold: type "ABT", not
                            // expired, and status category "normal"; an expired ABT card, for
                            // example, posts false.
                            if (status.type != "ABT" || status.isExpired || status.statusCategory != "normal") {
                                eligibleState.postValue(false)
                            } else {
                                eligibleState.postValue(true)
                            }
                        } catch (e: Exception) {
                            ErrorUtils.handleError(e) {
                                errorState.postValue(it)
                            }
                        } finally {
                            // Setting value directly requires the main thread, and finally clears
                            // loading after success or failure alike.
                            withContext(Dispatchers.Main) {
                                loadingState.value = false
                            }
                        }

                    }
                }
            }
        }
    }
}
