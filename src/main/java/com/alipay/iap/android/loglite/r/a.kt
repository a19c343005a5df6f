package com.alipay.iap.android.loglite.r

import android.app.Activity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.alipay.qrcode.QrCodeFragment
import com.thoughtworks.ezlink.workflows.family.managemember.memberdetail.MemberDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt.CbtCardDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailFragment

/**
 * Work posted to a view's queue; [kind] picks it. 15: a new Alipay+ payment code ([value]) is shown. 16, 23: a
 * member's or a CBT card's transactions ([value]) are shown: when they all fit on screen the app bar stays
 * expanded, else it collapses on scroll. 22: the keyboard of [value], the focused view, is hidden. 24: the EZ-Pay
 * detail's transactions are shown, pull-to-refresh is on again.
 */
class a(private val kind: Int, private val target: Any, private val value: Any?) : Runnable {
    override fun run() {
        when (kind) {
            15 -> (target as QrCodeFragment).mCompositePaymentCodeView.setPaymentCode(value as String?)
            16 -> {
                val fragment = target as MemberDetailFragment
                val manager = fragment.layoutManager
                if (manager != null && manager.findLastCompletelyVisibleItemPosition() == (value as List<*>).size - 1
                    && manager.findFirstCompletelyVisibleItemPosition() == 0) {
                    fragment.clearScrollingBehavior()
                } else {
                    fragment.enableScrollingBehavior()
                }
            }
            22 -> UiUtils.hideSoftInput(target as Activity?, value as View?)
            23 -> {
                val fragment = target as CbtCardDetailFragment
                val manager = fragment.layoutManager
                if (manager != null && manager.findLastCompletelyVisibleItemPosition() == (value as List<*>).size - 1
                    && manager.findFirstCompletelyVisibleItemPosition() == 0) {
                    fragment.disableAppBarCollapsing()
                } else {
                    val binding = fragment.binding
                    val toolbarParams = binding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
                    if (toolbarParams.scrollFlags == 0) {
                        toolbarParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                        binding.collapsingToolbarLayout.layoutParams = toolbarParams
                    }
                    val appBarParams = binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
                    if (appBarParams.behavior == null) {
                        appBarParams.behavior = AppBarLayout.Behavior()
                        binding.appBarLayout.layoutParams = appBarParams
                    }
                }
            }
            24 -> (target as EZPayDetailFragment).swipeRefreshLayout?.isEnabled = true
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
