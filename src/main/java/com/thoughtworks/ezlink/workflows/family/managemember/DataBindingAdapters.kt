package com.thoughtworks.ezlink.workflows.family.managemember

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import java.util.Locale

class DataBindingAdapters {
    companion object {
        @JvmField
        val items = ArrayList<Any?>()

        // Shows the layout only when the member's response status is "accepted".
        @JvmStatic
        @BindingAdapter("itemDisplayActive")
        fun setVisibilityForStatus(layout: ConstraintLayout, status: String?) {
            // Lowercased with Locale.ROOT, so ACCEPTED in any letter case shows it. "pending",
            // "noezlacc" or any other string hides the layout.
            layout.visibility = if (status?.lowercase(Locale.ROOT) == ResponseStatus.ACCEPTED.status) View.VISIBLE else View.GONE
        }
    }
}
