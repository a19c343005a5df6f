/*
 * Click listener for a home banner: variant 0 calls the banner's yes action and any other variant
 * its no action; a null action throws.
 */
package com.alipay.iap.android.loglite.banner

import android.view.View
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.banner.HomeBanner

class BannerClickListener(val banner: HomeBanner, val variant: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(variant) {
            0 -> {
                banner.actionYes!!.call()
            }
            else -> {
                banner.actionNo!!.call()
            }
        }
    }

}
