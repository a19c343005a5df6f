/*
 * Inflates the authorisation layout and passes the authorise tap on to the host activity.
 */
package com.thoughtworks.ezlink.workflows.alipay.authorization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.alipay.AlipayActivity

/** Asks the user to let Alipay+ use the e-wallet; "Authorise" goes on to the payment code. */
class AuthorizationFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_alipay_authorization, container, false)
        // The cast ties this fragment to AlipayActivity; in any other host the tap throws
        // ClassCastException.
        view.findViewById<View>(R.id.authorize_button).setOnClickListener { (requireActivity() as AlipayActivity).showPaymentCode() }
        view.findViewById<View>(R.id.close_img).setOnClickListener(com.alipay.iap.android.loglite.g3.d(this, 8))
        return view
    }
}
