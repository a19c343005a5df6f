package com.thoughtworks.ezlink.base

import android.view.View
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.utils.ErrorUtils

/**
 * A fragment holding a form. Errors are reported by code as ErrorUtils reads them (1: the
 * server's message, 2: no connection, 3: timeout, else a system error). formListener, when a form
 * sets one, hears (true, null) when an error is shown and (false, null) when the form is back to
 * normal (onFormResumed).
 */
abstract class FormFragment : Fragment() {
    /** The error shown last, until the form is edited again. */
    var formError: String? = null
        private set

    @JvmField
    var formListener: Action2<*, *>? = null

    /** The layout the form's state is shown on; the fragment's view when a form names none. */
    open fun getMainLayout(): View? = view

    /** Sets up the host's toolbar and colours for this form; runs each time the form resumes. */
    open fun setupToolbar() {}

    override fun onResume() {
        super.onResume()
        setupToolbar()
    }

    @Suppress("UNCHECKED_CAST")
    private fun notifyForm(isError: Boolean) {
        (formListener as Action2<Boolean?, Boolean?>?)?.apply(isError, null)
    }

    open fun showFormError(code: Int, message: String?) {
        val context = context ?: return
        formError = ErrorUtils.getErrorText(context, message, code)
        ErrorUtils.showErrorToast(context, message, code)
        notifyForm(true)
    }

    open fun showInfoMessage(code: Int, message: String) {
        ErrorUtils.showErrorToast(context, message, code)
    }

    /** Takes the focus off the form's field (before leaving the form). */
    open fun clearFormFocus() {
        view?.findFocus()?.clearFocus()
    }

    open fun clearFormErrors() {
        clearError()
        onFormResumed()
    }

    /** Forgets the error shown last. */
    open fun clearError() {
        formError = null
    }

    open fun onFormResumed() {
        notifyForm(false)
    }

    /** Clears the notification bars this form put up (overridden by forms that show them). */
    open fun clearNotificationBars() {}

    open fun clearMessages() {}

    /** The user edited the form: the error shown last goes. */
    fun onInputChanged() = clearFormErrors()

    /** Set by forms that restore their look when the message they show is dismissed. */
    var errorDismissCallback: (() -> Unit)? = null

    /** Set by forms that offer the biometric guide. */
    var biometricGuideCallback: Action2<*, *>? = null
}
