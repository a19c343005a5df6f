/*
 * The CAN page as its host sees it: loading state and error text.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add

interface AddCardTypeCanContract {
    interface View {
        fun setLoading(loading: Boolean)

        fun showErrorNotice(message: String?)
    }
}
