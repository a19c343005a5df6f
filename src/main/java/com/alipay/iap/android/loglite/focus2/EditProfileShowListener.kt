/*
 * Runs once a profile edit dialog is shown. It looks up the dialog's input views, stores them on
 * the owning fragment, labels them and then calls the fragment's onInputsReady. type must match
 * both the concrete fragment class and the dialog class: 0 is address, 1 email, 2 mobile, 3 name
 * and any other value password. A mismatch throws ClassCastException at the first cast of its
 * branch. In every branch onInputsReady is called last, after the fields are assigned, so the
 * fragment can use them from there.
 */
package com.alipay.iap.android.loglite.focus2

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.ui.dialog.CustomDialogWithInput
import com.thoughtworks.ezlink.ui.dialog.CustomDialogWithTwoInput
import com.thoughtworks.ezlink.ui.input.FormInput
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditAddressDialogFragment
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditEmailDialogFragment
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditMobileDialogFragment
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditNameDialogFragment
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditPasswordDialogFragment
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditUserProfileDialogFragment

/**
 * Wires the inputs of a profile edit dialog once it is shown; [type] selects the dialog kind.
 */
class EditProfileShowListener(val fragment: EditUserProfileDialogFragment, val dialog: Dialog, val type: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        when (type) {
            // Address uses the two-input dialog: input1 holds the postal code and input2 the
            // address, and both labels come from string resources. The loading container is also
            // taken from the dialog.
            0 -> {
                (fragment as EditAddressDialogFragment).postalCodeInput = (dialog as CustomDialogWithTwoInput).findViewById(R.id.input1)
                fragment.addressInput = dialog.findViewById(R.id.input2)
                fragment.loadingContainer = dialog.findViewById(R.id.container)
                dialog.getInput1().setLabel(fragment.getString(R.string.postal_code))
                dialog.getInput2().setLabel(fragment.getString(R.string.address))
                fragment.onInputsReady()
            }
            // Email and mobile both use the single-input dialog with one view under the id
            // formInput.
            1 -> {
                (fragment as EditEmailDialogFragment).formInput = (dialog as CustomDialogWithInput).findViewById(R.id.formInput)
                // The ?. call skips the label if the lookup gave null.
                fragment.formInput?.setLabel("Email")
                fragment.onInputsReady()
            }
            // Mobile labels its input through a second lookup of the same id rather than through
            // the stored field.
            2 -> {
                (fragment as EditMobileDialogFragment).formInput = (dialog as CustomDialogWithInput).findViewById(R.id.formInput)
                (dialog.findViewById<View>(R.id.formInput) as FormInput).setLabel("Mobile")
                fragment.onInputsReady()
            }
            // Name uses the two-input dialog, with the first name in input1 and the last name in
            // input2.
            3 -> {
                (fragment as EditNameDialogFragment).formFirstName = (dialog as CustomDialogWithTwoInput).findViewById(R.id.input1)
                fragment.formLaseName = dialog.findViewById(R.id.input2)
                dialog.getInput1().setLabel("First Name")
                dialog.getInput2().setLabel("Last Name")
                fragment.onInputsReady()
            }
            else -> {
                (fragment as EditPasswordDialogFragment).newPasswordLayout = (dialog as CustomDialogWithTwoInput).findViewById(R.id.input1)
                // Any type outside 0 to 3 reaches this branch, so an unexpected value is handled
                // as the password dialog.
                fragment.confirmPasswordLayout = dialog.findViewById(R.id.input2)
                dialog.getInput1().setLabel("Old Password")
                dialog.getInput2().setLabel("New Password")
                fragment.onInputsReady()
            }
        }
    }
}
