package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.slide

import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailListener

/**
 * Both pages are built once here, so createFragment hands back these same instances instead of
 * fresh ones each time.
 */
class AbtSlidePagerAdapter(
    fa: Fragment,
    listener: AbtCardDetailListener,
    status: ConcessionStatus?
) :
    FragmentStateAdapter(fa.childFragmentManager, fa.lifecycle) {
    private val mainFragment = MainSlideFragment(listener, status)
    private val secondFragment = SecondSlideFragment(listener)

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // Position 0 is the main page; every other position, not only 1, gets the second page.
        return if (position == 0) {
            mainFragment
        } else {
            secondFragment
        }
    }

    /**
     * Does nothing while the main page's view does not exist yet, because the lookup result is
     * then null.
     */
    fun setConcessionPassVisibility(visible: Boolean) {
        val concessionPass = mainFragment.view?.findViewById<RelativeLayout>(R.id.concession_pass)
        concessionPass?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * A blocked card cannot be topped up: the main page's top-up and auto top-up stop taking taps.
     * Does nothing while the main page's view does not exist yet.
     */
    fun setCardBlocked(blocked: Boolean) {
        listOf(R.id.topup, R.id.auto_topup).forEach {
            mainFragment.view?.findViewById<View>(it)?.isEnabled = !blocked
        }
    }
}
