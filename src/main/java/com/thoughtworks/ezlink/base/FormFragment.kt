package com.thoughtworks.ezlink.base

import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.utils.ErrorUtils

/**
 * A fragment holding a form. Errors are reported by code as ErrorUtils reads them (1: the
 * server's message, 2: no connection, 3: timeout, else a system error).
 */
abstract class FormFragment : Fragment() {
    /** The error shown last, until the form is edited again. */
    var formError: String? = null
        private set

    open fun showFormError(code: Int, message: String?) {
        val context = context ?: return
        formError = ErrorUtils.getErrorText(context, message, code)
        ErrorUtils.showErrorToast(context, message, code)
    }

    open fun showInfoMessage(code: Int, message: String?) {
        ErrorUtils.showErrorToast(context, message, code)
    }

    open fun clearFormErrors() {
        formError = null
    }
}
