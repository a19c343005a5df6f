/*
 * Serves as the base for profile edit dialogs: it keeps the user being edited across recreation
 * and hands the dialog lifecycle to subclasses. onInputsReady feeds populateInputs, and submitData
 * feeds checkData, both with that user. After a successful edit, notifyParentOfUpdate passes the
 * user to the parent's presenter and closes the dialog.
 */
package com.thoughtworks.ezlink.workflows.main.profile.dialogs

import android.os.Bundle
import com.thoughtworks.ezlink.base.NetworkRequestDialogFragment
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferenceFragment
import com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferencePresenter
import icepick.Icepick
import icepick.State
import kotlin.jvm.JvmField

abstract class EditUserProfileDialogFragment : NetworkRequestDialogFragment() {

    @JvmField
    @State
    var user: UserEntity? = null

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // State is restored first, so a saved user takes precedence. Arguments are read only when
        // nothing was restored.
        Icepick.restoreInstanceState(this, savedInstanceState)

        if (user == null) {
            arguments?.run {
                user = getParcelable("args_user_entity")
            }
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    final override fun onInputsReady() {
        populateInputs(user)
    }

    abstract fun checkData(user: UserEntity?)

    abstract fun populateInputs(user: UserEntity?)

    final override fun submitData() {
        checkData(user)
    }

    /**
     * Expects the parent to be a ProfilePreferenceFragment with a ProfilePreferencePresenter. With
     * no parent or a null user nothing is saved, but the dialog is dismissed either way.
     */
    fun notifyParentOfUpdate(user: UserEntity?) {
        (parentFragment as OnDialogFinishListener?)?.run {
            (this as ProfilePreferenceFragment).let {
                user?.let { it1 -> (it.presenter as ProfilePreferencePresenter).saveUser(it1) }
            }
        }

        dismiss()
    }

    interface OnDialogFinishListener {
    }

}
