/*
 * Shows the DDA terms and conditions page from a static layout. The toolbar gets its title in
 * code, and its navigation icon hands off to the activity's back handling.
 */
package com.thoughtworks.ezlink.workflows.main.sof.dda

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.MaterialToolbar
import com.thoughtworks.ezlink.R

class DdaTermsConditionFragment : Fragment() {
  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    return inflater.inflate(R.layout.dda_terms_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)
    toolbar.title = getString(R.string.dda_refer_terms_highlight)
    // Leaving by the toolbar icon behaves like a system back press; when the fragment has no
    // activity, the tap does nothing.
    toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
  }
  companion object { const val DEFAULT_INDEX = 0 }
}
