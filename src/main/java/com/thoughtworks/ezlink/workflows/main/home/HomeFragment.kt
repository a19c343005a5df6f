/*
 * onCreate builds the presenter once, from the app component's event bus, account, Firebase
 * helper, data source and scheduler provider. onCreateView then wires the pager and the bottom bar
 * so each follows the other. Both sides are linked only by position: tabs[i] pairs with
 * menuIds[i]. The presenter runs between onStart and onStop, and the accessors below are usable
 * only after onCreateView.
 */
package com.thoughtworks.ezlink.workflows.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication

/**
 * The home shell MainActivity shows: the tabs (my cards, discover, rewards, inbox, profile) in a
 * pager, switched by the bottom bar.
 */
class HomeFragment : Fragment(), HomeContract.View {

    /**
     * The order must match menuIds, since a position in one array indexes the other.
     */
    private val tabs = arrayListOf(
        HomeViewPagerAdapter.TAB.TalriTixCards,
        HomeViewPagerAdapter.TAB.Discover,
        HomeViewPagerAdapter.TAB.Rewards,
        HomeViewPagerAdapter.TAB.Inbox,
        HomeViewPagerAdapter.TAB.Profile
    )
    /**
     * Same order as tabs: index 2 is action_rewards and TAB.Rewards.
     */
    private val menuIds = intArrayOf(
        R.id.action_talritix_cards, R.id.action_discover, R.id.action_rewards, R.id.action_inbox, R.id.action_profile
    )

    private lateinit var presenter: HomeContract.Presenter
    private lateinit var viewPager: ViewPager
    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var pagerAdapter: HomeViewPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = (requireContext().applicationContext as TalriTixApplication).appComponent
        // Built in onCreate rather than onCreateView, so it lives as long as the fragment and
        // survives its view being recreated.
        presenter = HomePresenter(
            this, appComponent.eventBus(), appComponent.accountUtil(), appComponent.firebaseHelper(),
            appComponent.dataSource(), appComponent.schedulerProvider()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_home, container, false)
        viewPager = root.findViewById(R.id.home_view_pager)
        bottomNavigationView = root.findViewById(R.id.home_bottom_navigation)
        // childFragmentManager makes the tab fragments children of this fragment.
        pagerAdapter = HomeViewPagerAdapter(childFragmentManager, tabs)
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // A swipe to page 3 checks action_inbox. The safe call skips an id the menu lacks.
                bottomNavigationView.menu.findItem(menuIds[position])?.isChecked = true
            }
        })
        // A tap maps the item id back to a page. For example, action_profile is index 4, so the
        // pager shows Profile.
        bottomNavigationView.setOnItemSelectedListener { item ->
            viewPager.currentItem = menuIds.indexOf(item.itemId)
            // Returning true lets the bar show the tapped item as selected.
            true
        }
        return root
    }

    override fun onStart() {
        super.onStart()
        // The presenter listens only while the fragment is started.
        presenter.start()
    }

    override fun onStop() {
        // The presenter stops before the framework's own onStop runs.
        presenter.stop()
        super.onStop()
    }

    /** Shows the given tab, as if its bottom-bar item were tapped. */
    fun selectTab(tab: HomeViewPagerAdapter.TAB) {
        // A tab missing from tabs gives -1 and changes nothing. Otherwise the bottom bar's own
        // listener moves the pager.
        val position = tabs.indexOf(tab)
        if (position >= 0) bottomNavigationView.selectedItemId = menuIds[position]
    }

    /**
     * Returns the same view as getBottomNavigationView(). Both throw if called before onCreateView
     * has set the lateinit field.
     */
    fun getTabBar(): View = bottomNavigationView

    fun getBottomNavigationView(): BottomNavigationView = bottomNavigationView

    fun getPagerAdapter(): HomeViewPagerAdapter = pagerAdapter
}
