/*
 * Click handler for SimplyGoPromptActivity text; TYPE_LOGIN and TYPE_DISMISS both end in
 * routeToMainOrLogin, which finishes the prompt and may open another screen.
 */
package com.thoughtworks.ezlink.workflows.main.simplygo

import android.view.View

class PromptClickListener(
  private val activity: SimplyGoPromptActivity,
  private val kind: Int
) : View.OnClickListener {

  companion object {
    const val TYPE_LOGIN = 0
    const val TYPE_DISMISS = 1
  }

  override fun onClick(view: View?) {
    when (kind) {
      TYPE_LOGIN -> {
        activity.routeToMainOrLogin()
      }
      else -> {
        activity.routeToMainOrLogin()
      }
    }
  }

}
