package com.alipay.iap.android.loglite.dialog2

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.main.IntroTutorialActivity

/**
 * Click listener shared by several screens; kind says which screen's action runs.
 * 12: the intro tutorial's confirm button shows the next page, and closes the tutorial on the last.
 * The other kinds are g3.d's.
 */
class d(private val host: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            12 -> {
                val activity = host as IntroTutorialActivity
                val pager = activity.findViewById<ViewPager2>(R.id.intro_viewpager)
                val last = (pager.adapter?.itemCount ?: 0) - 1
                if (pager.currentItem < last) pager.currentItem = pager.currentItem + 1 else activity.finish()
            }
            else -> com.alipay.iap.android.loglite.g3.d(host, kind).onClick(view!!)
        }
    }
}
