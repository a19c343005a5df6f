/*
 * Calls the fragment's initTransactionAdapter on every emission, ignoring the Boolean value
 * itself.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

class TransactionAdapterInitObserver(
    private val fragment: MemberDetailFragment
) : Function1<Boolean, Unit> {

    override fun invoke(b: Boolean) {
        fragment.initTransactionAdapter()
    }
}
