/*
 * Callback with a single method and no arguments, run when a link is clicked.
 */
package com.thoughtworks.ezlink.widget

interface OnClickLinkListener {
  fun onLinkClicked()
}
