/*
 * Reacts to each create-group result. The progress indicator tracks Loading; Success logs an event
 * and opens CreateGroupSuccessActivity with the group's name, id and picture URI; Error goes to
 * ErrorUtils. showError puts a message in an error bar over the activity's content.
 */
package com.thoughtworks.ezlink.workflows.family.creategroup

import android.content.Intent
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.family.CreateGroupResponse
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.family.CreateGroupSuccessActivity

/** Follows the create-group request: progress, then the success screen or the error. */
class CreateGroupErrorObserver(private val activity: CreateGroupActivity) : Observer<Result<CreateGroupResponse>> {
    override fun onChanged(result: Result<CreateGroupResponse>) {
        // Shown only while Loading; any other result hides it.
        UiUtils.setProgressVisible(activity, result is Result.Loading)
        if (result is Result.Success) {
            activity.firebaseHelper.logSimpleEvent("family_group_create_group_success")
            // The picture URI extra is null when no picture was picked.
            val intent = Intent(activity, CreateGroupSuccessActivity::class.java)
                .putExtra("family_name", result.data.groupName)
                .putExtra("ARG_GROUP_ID", result.data.groupUuid)
                .putExtra("image_uri", activity.viewModel.groupCreation.value?.groupProfileImageUri?.toString())
            activity.startActivity(intent)
            // Finishing the form keeps Back from returning to it after creation.
            activity.finish()
        } else if (result is Result.Error) {
            ErrorUtils.handleError(result.exception, CreateGroupLinkListener(activity), true)
        }
    }

    companion object {
        @JvmStatic
        fun showError(activity: CreateGroupActivity, errorCode: Int?, errorMessage: String?) {
            val root = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
            // Falls back to the generic system error text when no message is given.
            NotificationBarsView.showErrorMessages(root, arrayOf(errorMessage ?: activity.getString(R.string.system_error)))
        }
    }
}
