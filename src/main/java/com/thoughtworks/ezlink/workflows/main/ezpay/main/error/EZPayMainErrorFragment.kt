/*
 * Shows the EZPay error layout and, when its try-again button is pressed, asks the hosting
 * EZPayMainActivity's presenter to refresh the car list.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.main.error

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
import com.thoughtworks.ezlink.workflows.main.ezpay.main.EZPayMainPresenter

class EZPayMainErrorFragment : Fragment() {

    var unbinder: Unbinder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.fragment_ezpay_main_error, container, false)
        // The binder is kept so onDestroyView can release the bound views, and that call needs
        // this line to have run first.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder!!.unbind()
    }

    @OnClick(R.id.try_again)
    fun retry() {
        // Works only while attached to an EZPayMainActivity whose presenter is an
        // EZPayMainPresenter; otherwise the cast or the non-null assertion throws.
        val parentActivity = (activity as EZPayMainActivity?)!!
        (parentActivity.presenter!! as EZPayMainPresenter).refreshCars()
    }
}
