/*
 * Switches the parent fragment between two tabs: action 0 shows index 0 and any other action shows
 * index 1, first updating the tab selection, then the ViewPager2 page.
 */
package com.alipay.iap.android.loglite.ezlinkview

import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.MyTalritixParentFragment

class PagerTabClickListener(
    val fragment: MyTalritixParentFragment,
    val tab1: RelativeLayout?,
    val tab2: RelativeLayout?,
    val viewPager: ViewPager2,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Both tabs are force-unwrapped, so a null tab throws NullPointerException on
                // click.
                fragment.updateTabSelection(tab1!!, tab2!!, 0)
                viewPager.setCurrentItem(0)
            }

            else -> {
                fragment.updateTabSelection(tab1!!, tab2!!, 1)
                viewPager.setCurrentItem(1)
            }
        }
    }
}
