/*
 * Shows the activity's progress indicator through UiUtils when given true and hides it when given
 * false.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import com.thoughtworks.ezlink.utils.UiUtils

class ProgressVisibilityObserver(
  private val fragment: MemberDetailFragment
) : Function1<Boolean, Unit> {

  override fun invoke(b: Boolean) {
    UiUtils.setProgressVisible(fragment.requireActivity(), b)
  }
}
