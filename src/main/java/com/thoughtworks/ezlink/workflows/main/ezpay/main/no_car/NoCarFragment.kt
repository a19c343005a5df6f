/*
 * Shows the EZPay screen for a user without cars, and its add-car button opens EZPaySetupActivity.
 * ButterKnife binds the views and click handler in onCreateView, and onDestroyView releases them
 * through the saved Unbinder.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.main.no_car

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.main.ezpay.main.EZPayMainActivity
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.EZPaySetupActivity

class NoCarFragment : Fragment() {

    private var unbinder: Unbinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =  LayoutInflater.from(context).inflate(R.layout.fragment_ezpay_no_car, container, false)
        // The Unbinder is kept so onDestroyView can release these bindings; onDestroyView relies
        // on onCreateView having run first.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder!!.unbind()
    }

    @OnClick(R.id.btn_add_car)
    fun clickAddACar () {
        // The cast requires this fragment to be hosted by EZPayMainActivity and throws under any
        // other host.
        val activity = activity as EZPayMainActivity
        val intent = Intent(activity, EZPaySetupActivity::class.java)
        activity.startActivity(intent)
    }

}
