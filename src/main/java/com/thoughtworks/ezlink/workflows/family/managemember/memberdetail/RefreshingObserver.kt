/*
 * Copies each emitted Boolean onto the swipe-refresh spinner, so true shows it and false hides it.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

class RefreshingObserver(
  private val fragment: MemberDetailFragment
) : Function1<Boolean, Unit> {

  override fun invoke(isRefreshing: Boolean) {
    fragment.viewDataBinding.swipeRefreshLayout.isRefreshing = isRefreshing
  }
}
