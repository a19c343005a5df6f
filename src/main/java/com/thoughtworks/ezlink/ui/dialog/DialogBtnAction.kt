/*
 * Wraps an optional no-argument callback run by a dialog button.
 */
package com.thoughtworks.ezlink.ui.dialog

class DialogBtnAction(val callback: (() -> Unit)? = null)
