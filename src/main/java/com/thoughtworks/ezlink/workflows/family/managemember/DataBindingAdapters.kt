package com.thoughtworks.ezlink.workflows.family.managemember

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter

class DataBindingAdapters {
    companion object {
        @JvmField
        val items = ArrayList<Any?>()

        // Shows the layout only when the member's response status is "accepted".
        @JvmStatic
        @BindingAdapter("itemDisplayActive")
        fun setVisibilityForStatus(layout: ConstraintLayout, status: String?) {
            // Exact, case-sensitive match. "pending", "noezlacc" or any other string hides the
            // layout.
            layout.visibility = if (status == ResponseStatus.ACCEPTED.status) View.VISIBLE else View.GONE
        }
    }
}
