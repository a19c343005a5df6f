package com.thoughtworks.ezlink.workflows.alipay.qrcode

import android.view.View

/** Kind 0 closes the screen (toolbar back); 1 and 2 retry after a connection or server error. */
class QrCodeClickListener(val fragment: QrCodeFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> fragment.requireActivity().finish()
            else -> {
                fragment.qrcodeLayout.visibility = View.VISIBLE
                fragment.errorLayout.visibility = View.GONE
                fragment.presenter.subscribe()
            }
        }
    }
}
