/*
 * Watches URLs loaded in the embedded web view for the DDA authorization callback and, when it
 * carries a non-empty code, replaces the web page with the account list. Returning true consumes
 * the URL. Any other URL, or a callback without a code, returns false and is left to the web view.
 */
package com.thoughtworks.ezlink.workflows.main.sof.dda

import android.net.Uri
import android.os.Bundle
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.webview.WebViewFragment

class DdaAuthorizeWebFragment : WebViewFragment() {
  override fun handleUrlOverride(urlString: String): Boolean {
    // This is a prefix match, so a callback address followed by any path or query still matches.
    if (urlString.startsWith("https://bff.payapp.example/callback/dbs-rapid-dda")) {
      val uri = Uri.parse(urlString)
      val ddaCode = uri.getQueryParameter("code")
      val activity = activity
      if (!ddaCode.isNullOrEmpty() && activity is WebCallback) {
        val addDdaActivity = activity as AddDdaSofActivity
        val bundle = Bundle()
        // The authorization code is passed to DdaAccountListFragment under "ARGS_CODE".
        bundle.putString("ARGS_CODE", ddaCode)
        val accountListFragment = DdaAccountListFragment()
        accountListFragment.arguments = bundle
        UiUtils.replaceFragment(
            addDdaActivity.supportFragmentManager, accountListFragment, R.id.content_frame, "DdaAccountListFragment")
        return true
      }
    }
    return false
  }

  /**
   * It has no members; only whether the host activity implements it is checked.
   */
  interface WebCallback
}
