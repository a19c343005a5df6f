package com.alipay.iap.android.loglite.ezlinkview

import android.view.View
import com.thoughtworks.ezlink.models.homeBanner.HomeBannerData
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.MyTalritixParentFragment
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

/**
 * Click listener; action says which screen's click runs.
 * 0: the hero banner of the My cards tab logs the click and opens the banner's link.
 */
class a(private val action: Int, private val target: Any, private val data: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val fragment = target as MyTalritixParentFragment
                fragment.firebaseHelper.logSimpleEvent("banners_hero_cta_button")
                WebViewActivity.start(fragment.activity, "", (data as HomeBannerData).link)
            }
        }
    }
}
