/*
 * Shows a tip screen for adding a card. It picks one of two layouts from a boolean argument and a
 * feature toggle, then makes that layout's toolbar the hosting activity's action bar. The host
 * must be an AppCompatActivity, or the casts fail.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils

class AddCardTipFragment : Fragment() {

    /**
     * Read once, on first access, from the argument that CardDetailActivity.showAddCardTip sets.
     * With no arguments or no key it is false.
     */
    private val isAbtCard by lazy {
        arguments?.getBoolean("AddCardTipFragment.key", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view: View
        // Both must hold. For example, with the toggle on but the argument false, the default
        // layout is used.
        if (FeatureToggleUtils.isAbtCcCardEnabled() && isAbtCard) {
            view = LayoutInflater.from(context)
                .inflate(R.layout.fragment_add_abt_cc_card_tip, container, false)
            (activity as AppCompatActivity).setSupportActionBar(view.findViewById(R.id.toolbar))
        } else {
            view = LayoutInflater.from(context)
                .inflate(R.layout.fragment_add_card_tip, container, false)
            val b2cFindFwdLayout = view.findViewById<FrameLayout>(R.id.fwd_layout)!!
            b2cFindFwdLayout.visibility = if (FeatureToggleUtils.isFwdLayoutHidden()) View.GONE else View.VISIBLE
            (activity as AppCompatActivity).setSupportActionBar(view.findViewById(R.id.toolbar))
        }
        return view
    }
}
