/*
 * Receives consent updates as a Boolean and reads the fragment's transitConsent value without
 * changing any UI.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

class MemberConsentObserver(
  private val fragment: MemberDetailFragment
) : Function1<Boolean, Unit> {

  override fun invoke(b: Boolean) {
    val cancelledLiveData = fragment.memberDetailViewModel.transitConsent.value == true
  }
}
