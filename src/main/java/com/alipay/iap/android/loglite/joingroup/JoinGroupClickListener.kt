/*
 * Handles clicks in the join-family-group flow, with the action fixed per listener instance. Most
 * actions change step by writing a copy of the join attribute state with a new activeInput and
 * validity flags, so observers of that LiveData redraw. Some of them also set the activity's
 * skipped flag, which the card step reads. The video action opens a web view. Unknown actions
 * either ask to confirm leaving or go back to main.
 */
package com.alipay.iap.android.loglite.joingroup

import android.content.Intent
import android.view.View

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.family.joingroup.JoinFamilyGroupActivity
import com.thoughtworks.ezlink.workflows.main.MainActivity
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

class JoinGroupClickListener(
    private val activity: JoinFamilyGroupActivity,
    private val action: Int
) : View.OnClickListener {
    companion object {
        const val ACTION_SKIP_GROUP_NAME = 0
        const val ACTION_SKIP_SELECT_CARD = 1
        const val ACTION_BACK_TO_GROUP_NAME = 2
        const val ACTION_BACK_TO_SELECT_CARD = 3
        const val ACTION_BACK_TO_REVIEW = 4
        const val ACTION_PLAY_VIDEO = 5
    }

    override fun onClick(v: View?) {
        when (action) {
            ACTION_SKIP_GROUP_NAME -> {
                activity.skipped = true
                // Moves to step 2, and the name counts as valid only when the input has non-blank
                // text, so a name of only spaces is invalid.
                activity.viewModel.joinAttributeLiveData.value = activity.viewModel.joinAttributeLiveData
                    .value?.copy(activeInput = 2, isYourNameValid = !activity.viewDataBinding.groupNameInput.text.isNullOrBlank())
            }
            ACTION_SKIP_SELECT_CARD -> {
                val text = activity.viewDataBinding.cancelButton.text
                // skipped is true only when the cancel button reads add_later or skip. With that
                // text and 0 cards chosen, isSelectCardValid is still true, while any other label
                // needs selectedCount > 0.
                activity.skipped = text == activity.getString(R.string.add_later) ||
                        text == activity.getString(R.string.skip)
                activity.viewModel.joinAttributeLiveData.value = activity.viewModel.joinAttributeLiveData
                    .value?.copy(activeInput = 3, isSelectCardValid = activity.skipped || activity.selectedCount > 0)
            }
            ACTION_BACK_TO_GROUP_NAME -> {
                activity.viewModel.joinAttributeLiveData.value = activity.viewModel.joinAttributeLiveData
                    .value?.copy(activeInput = 1)
            }
            ACTION_BACK_TO_SELECT_CARD -> {
                // Sets skipped without checking the button text, unlike ACTION_SKIP_SELECT_CARD.
                activity.skipped = true
                activity.viewModel.joinAttributeLiveData.value = activity.viewModel.joinAttributeLiveData
                    .value?.copy(activeInput = 2)
            }
            ACTION_BACK_TO_REVIEW -> {
                activity.viewModel.joinAttributeLiveData.value = activity.viewModel.joinAttributeLiveData
                    .value?.copy(activeInput = 3)
            }
            ACTION_PLAY_VIDEO -> {
                Intent(activity, WebViewActivity::class.java).run {
                    // The title extra is an empty string, and the URL extra is fixed.
                    putExtra("args_title", "")
                    putExtra(
                        "args_url",
                        "https://www.youtube.com/watch?v=CuDc9L4yQAM"
                    )
                    activity.startActivity(this)
                }
            }
            else -> {
                // leave straight to main only when nothing has been entered yet
                if (activity.selectedCount != 0 || !activity.viewDataBinding.groupNameInput.text.isNullOrBlank()
                    || activity.viewDataBinding.agreeCheckBox.isChecked
                ) {
                    // A chosen card, a non-blank name or a ticked agreement box each leads here.
                    activity.showLeaveDialog()
                } else {
                    // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and
                    // clears the activities above it, instead of stacking a new one.
                    Intent(activity, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .run { activity.startActivity(this) }
                }
            }
        }
    }
}
