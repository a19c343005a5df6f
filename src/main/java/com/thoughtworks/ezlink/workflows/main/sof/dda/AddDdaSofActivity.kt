/*
 * Hosts the DDA setup flow in content_frame. It begins with an authorize-start fragment whose
 * callback pushes a web fragment onto the back stack; that fragment gets a title and an
 * authorization URL. The callback is built in onCreate and kept in startCallback, because a lambda
 * field is not kept in saved state. A start fragment restored after recreation, or one recreated
 * by navToAuthorizeStartPage, must therefore be given the callback again. The activity also
 * declares itself the web fragment's WebCallback and the list fragment's AddDdaResultHandler.
 */
package com.thoughtworks.ezlink.workflows.main.sof.dda

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.utils.UiUtils

class AddDdaSofActivity : BaseActivity(),
  DdaAuthorizeWebFragment.WebCallback,
  DdaAccountListFragment.AddDdaResultHandler {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    UiUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.talritix_white))
    setContentView(R.layout.main_layout)
    val fragment = DdaAuthorizeStartFragment()
    // The inner fragment shadows the outer one, so each run of this lambda builds a new web
    // fragment and passes it the title and URL under ARGS_TITLE and ARGS_URL.
    fragment.callback = {
      val title = getString(R.string.dda_account_authentication)
      val fragment = DdaAuthorizeWebFragment()
      fragment.arguments = Bundle().apply {
        putString("ARGS_TITLE", title)
        putString(
          "ARGS_URL",
          "https://iam.dbs.com.sg/iam/v1/authorize?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=https://bff.payapp.example/callback/dbs-rapid-dda"
        )
      }
      UiUtils.addFragmentToBackStack(
        supportFragmentManager, fragment, R.id.content_frame, "DdaAuthorizeWebFragment"
      )
    }
    // Stored so that the restore branch below and navToAuthorizeStartPage can hand the same lambda
    // to a start fragment they did not build here.
    startCallback = fragment.callback
    // On a fresh start the new fragment is placed. After recreation the fragment manager has
    // already restored the start fragment, so it is looked up by tag and only its callback is set
    // again. The as? cast leaves nothing set when no fragment with that tag is found.
    if (savedInstanceState == null) {
      UiUtils.replaceFragment(
        supportFragmentManager,
        fragment,
        R.id.content_frame,
        "DdaAuthorizeStartFragment"
      )
    } else {
      (supportFragmentManager.findFragmentByTag("DdaAuthorizeStartFragment") as? DdaAuthorizeStartFragment)
        ?.callback = startCallback
    }
  }

  /**
   * Null until onCreate assigns it; navToAuthorizeStartPage relies on onCreate having run first.
   */
  private var startCallback: (() -> Unit)? = null

  /** Back to the first page with an empty back stack (the bank's accounts could not be read). */
  fun navToAuthorizeStartPage() {
    // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, so the new start
    // fragment is the only page left in content_frame.
    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    val fragment = DdaAuthorizeStartFragment()
    fragment.callback = startCallback
    UiUtils.replaceFragment(supportFragmentManager, fragment, R.id.content_frame, "DdaAuthorizeStartFragment")
  }
}
