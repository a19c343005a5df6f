/*
 * Receives the result of an activity launched from AbtBlockActivity. The branch is chosen by the
 * request code given at construction, not by anything in the result. Code 0 reloads the cards and
 * selects the returned can, then shows a success snackbar on the content view. Any other code can
 * close the block activity.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt

import android.app.Activity
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.views.CustomSnackbar

class AbtBlockResultHandler(
    private val activity: AbtBlockActivity,
    private val requestCode: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when(requestCode){
            // A card was added: reload the cards and select the new one
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // A missing data intent or missing can extra falls back to an empty string,
                    // which is still passed to the fetch.
                    activity.viewModel.fetchTalriTixCardsAndSelectByCan(
                        result.data?.getStringExtra("can") ?: ""
                    )
                    CustomSnackbar.showMessage(
                        activity.window.decorView.findViewById<ViewGroup>(android.R.id.content),
                        R.layout.snackbar_success,
                        activity.getString(R.string.add_card_successful)
                    )
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                } else if (result.resultCode == 1) {
                    activity.finish()
                }
            }
        }
    }
}
