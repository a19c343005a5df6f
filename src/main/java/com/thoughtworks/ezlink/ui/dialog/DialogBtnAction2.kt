/*
 * Wraps an optional callback that receives both input texts on confirm.
 */
package com.thoughtworks.ezlink.ui.dialog

class DialogBtnAction2(val callback: ((msg1: String?, msg2: String?) -> Unit)? = null)
