/*
 * Turns a click on a slide's button into a presenter call on the card detail screen that owns the
 * slide. The type given at construction picks the action: 0 opens top-up, 1 calls getAbtAtuToggle,
 * and any other value does nothing.
 */
package com.alipay.iap.android.loglite.abtcard

import android.view.View
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailActions
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailPresenter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.slide.MainSlideFragment

public class MainSlideClickListener(val slide: MainSlideFragment, val type: Int) : View.OnClickListener{
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // This unchecked cast throws ClassCastException if the slide's listener is not an
                // AbtCardDetailFragment. A null presenter skips the call.
                val presenter = (slide.listener as AbtCardDetailFragment).presenter
                (presenter as AbtCardDetailPresenter?)?.openTopUp()
            }
            1 -> {
                val fragment = slide.listener as AbtCardDetailFragment
                // Because of the safe call, requireContext and the AbtCardDetailActions object are
                // built only when the presenter is non-null. So a null presenter cannot trigger
                // the detached-fragment exception.
                val presenter = fragment.presenter
                (presenter as AbtCardDetailPresenter?)?.getAbtAtuToggle(fragment.requireContext(), AbtCardDetailActions(fragment, 4))
            }
            else -> {
                // No action is taken for this button
            }
        }
    }
}
