package com.alipay.iap.android.loglite.callbacks2

import android.view.View

/**
 * Click listener shared by views that only take the click; [kind] says which (0: a snackbar's Close action,
 * which the snackbar itself dismisses; 4: the ABT card's right arrow). It holds no screen to act on.
 */
class NoOpClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {}
}
