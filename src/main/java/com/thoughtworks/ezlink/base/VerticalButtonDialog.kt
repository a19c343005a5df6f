package com.thoughtworks.ezlink.base

import android.app.Dialog
import android.content.Context
import android.view.View
import com.thoughtworks.ezlink.base.functors.Action1

/**
 * A dialog whose action buttons stand one above another. Each button carries its index as tag and
 * this dialog as click listener; the index goes to [onActionClick].
 */
class VerticalButtonDialog(context: Context, themeResId: Int) : Dialog(context, themeResId), View.OnClickListener {
    var onActionClick: Action1<Int>? = null

    override fun onClick(v: View) {
        onActionClick?.apply(v.tag as Int)
    }
}
