/*
 * Always returns the fragment it was constructed with, as a no-argument function.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.ui

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val fragment: Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
