/*
 * Starts loading the group list and observes the returned LiveData with the fragment's view
 * lifecycle. Each emitted result is handed to MyFamilyGroupObserver.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import androidx.lifecycle.Observer
import timber.log.Timber

fun refreshGroups(fragment: MyFamilyFragment) {
    Timber.d("get group async called")

    fragment.myFamilyViewModel
        .getGroupList()
        .observe(fragment.viewLifecycleOwner, Observer(MyFamilyGroupObserver(fragment)))
}
