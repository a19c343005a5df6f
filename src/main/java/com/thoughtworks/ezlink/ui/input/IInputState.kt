/*
 * Declares the focus, unfocus and error callbacks that an input reacts to.
 */
package com.thoughtworks.ezlink.ui.input

interface IInputState {
    fun onFocused()

    fun onUnfocused()

    fun showError()
}
