/*
 * Displays the layout R.layout.empty_white_page with no bindings or behaviour of its own, which
 * makes it a placeholder screen inside EZPay.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.main.init

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R

class InitCarFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View = LayoutInflater.from(context).inflate(R.layout.empty_white_page, container, false)

}
