/*
 * Always returns the fragment it was built with.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import androidx.fragment.app.Fragment

internal class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
