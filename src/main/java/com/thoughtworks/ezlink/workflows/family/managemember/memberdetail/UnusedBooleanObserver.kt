package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

class UnusedBooleanObserver(
  private val fragment: MemberDetailFragment
) : Function1<Boolean, Unit> {

  // The observed value is not acted upon.
  override fun invoke(b: Boolean) {

  }
}
