/*
 * Closed set of page states; only Error carries data, a message string.
 */
package com.thoughtworks.ezlink.widget

sealed class PageState {
  object Loading : PageState()
  object Success : PageState()
  object Refreshing : PageState()
  class Error(val msg: String) : PageState()
}
