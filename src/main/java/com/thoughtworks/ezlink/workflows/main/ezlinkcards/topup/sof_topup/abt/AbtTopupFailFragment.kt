/*
 * Inflates the failure layout and binds it with ButterKnife so that tapping the close image runs
 * onCloseClick; the binding is released again when the view is destroyed.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.thoughtworks.ezlink.R

/** The page an ABT card's top-up shows when the payment failed; closing it leaves the top-up. */
class AbtTopupFailFragment : Fragment() {
    /**
     * Set in onCreateView and released in onDestroyView; it stays null before the first view
     * exists.
     */
    var unbinder: Unbinder? = null

    @OnClick(R.id.close_img)
    fun onCloseClick() {
        // Finishes the whole host activity rather than only removing this page.
        requireActivity().finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false lets the fragment manager attach the view to the container itself.
        val view = inflater.inflate(R.layout.abt_top_up_fail_frag, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The safe call skips unbinding when no view was ever created.
        unbinder?.unbind()
    }
}
