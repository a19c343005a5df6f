/*
 * Wraps an optional callback that receives one input text on confirm.
 */
package com.thoughtworks.ezlink.ui.dialog

class DialogBtnAction1(val callback: ((msg: String?) -> Unit)? = null)
