/*
 * Both public methods funnel into show, which builds one CustomDialog from the error text and runs
 * the caller's closing step when OK is pressed; the two differ only in that step.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.declaration

import android.content.Intent
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.MainActivity

/** The declaration page's error dialogs: OK returns to the page before, or to the home screen. */
object DeclarationDialogs {

    fun showDialogThenReturn(activity: DeclarationActivity, code: Int?, message: String?) {
        show(activity, code, message) { activity.finish() }
    }

    fun showDialogThenMain(activity: DeclarationActivity, code: Int?, message: String?) {
        show(activity, code, message) {
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity instance forward and drops
            // the screens above it, instead of stacking a new one; this page is then finished too.
            activity.startActivity(
                Intent(activity, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
            activity.finish()
        }
    }

    private fun show(activity: DeclarationActivity, code: Int?, message: String?, then: () -> Unit) {
        val builder = CustomDialog.Builder(activity)
        // A null code is passed on as 0.
        builder.message = ErrorUtils.getErrorText(activity, message, code ?: 0)
        builder.cancelable = false
        builder.setPositiveButton(R.string.ok) { _, _ -> then() }
        builder.build().show()
    }
}
