/*
 * Serves as the transaction footer's error callback and hands each load error to ErrorUtils with a
 * fragment-bound MemberDetailListener.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import com.thoughtworks.ezlink.utils.ErrorUtils

class TransactionErrorHandler(
  private val fragment: MemberDetailFragment
) : Function1<Throwable, Unit> {

  override fun invoke(error: Throwable) {
    ErrorUtils.handleErrorWithCallbacks(error, MemberDetailListener(fragment, 6), true)
  }
}
