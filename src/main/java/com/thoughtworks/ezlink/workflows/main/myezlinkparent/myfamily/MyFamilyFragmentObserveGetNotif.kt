/*
 * Ignores the pair of notification flags it receives and only recomputes the fragment's home
 * notification badge.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

class MyFamilyFragmentObserveGetNotif(private val fragment: MyFamilyFragment) : Function1<Pair<Boolean, Boolean>, Unit> {
    override fun invoke(notifications: Pair<Boolean, Boolean>) {
        MyFamilyFragment.updateHomeNotificationBadge(fragment)
    }
}
