/*
 * Supplies the home pager's pages. Each position maps through the tabs list to a newly built
 * fragment for that tab. instantiateItem records the fragment the pager actually uses, so
 * getFragment can hand it out later. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible
 * page's fragment reaches onResume.
 */
package com.thoughtworks.ezlink.workflows.main.home

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.DiscoverListFragment
import com.thoughtworks.ezlink.workflows.main.msgcenter.InboxListFragment
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.MyTalritixParentFragment
import com.thoughtworks.ezlink.workflows.main.profile.ProfileFragment

class HomeViewPagerAdapter(
    fm: FragmentManager,
    private val tabs: ArrayList<TAB>
) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        // The order of tabs sets the page order. A position outside 0 until tabs.size makes the
        // list lookup throw.
        return when (tabs[position]) {
            TAB.TalriTixCards -> MyTalritixParentFragment()
            TAB.Discover -> DiscoverListFragment()
            // This is the only page given arguments, here an empty Bundle.
            TAB.Rewards -> RewardsContainerFragment().apply { arguments = Bundle() }
            TAB.Inbox -> InboxListFragment()
            TAB.Profile -> ProfileFragment()
            else -> throw IllegalArgumentException()
        }
    }

    override fun getCount(): Int {
        return tabs.size
    }

    private val created = HashMap<Int, Fragment>()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super can return a fragment the FragmentManager already holds without calling getItem.
        // Recording its result here keeps created pointing at the live instance, and each new
        // instantiation for a position replaces the old entry.
        return (super.instantiateItem(container, position) as Fragment).also { created[position] = it }
    }

    /** The fragment of the page at position, once the pager has created it. */
    fun getFragment(position: Int): Fragment? = created[position]

    enum class TAB {
        TalriTixCards, Discover, Rewards, Inbox, Profile
    }
}
