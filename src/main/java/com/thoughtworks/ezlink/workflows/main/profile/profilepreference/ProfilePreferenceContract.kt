package com.thoughtworks.ezlink.workflows.main.profile.profilepreference

import androidx.preference.SwitchPreferenceCompat
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditUserProfileDialogFragment

import com.thoughtworks.ezlink.base.BasePresenter

interface ProfilePreferenceContract {
    /**
     * Presenter declares no members beyond BasePresenter; callers cast to the concrete type.
     */
    interface Presenter : BasePresenter {
    }

    /** What the presenter updates on the profile settings screen. */
    interface View {
        val transactionNotificationPreference: SwitchPreferenceCompat?
        fun setProgressVisible(visible: Boolean)
        fun bindUserEntity(userEntity: UserEntity)
        fun showEditUserProfileDialog(dialog: EditUserProfileDialogFragment, tag: String, userEntity: UserEntity)
        fun showEditNoticeDialog(extra: Map<String, String?>?)
        fun getString(resId: Int): String
    }
}
