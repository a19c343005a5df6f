/*
 * Data-binding adapter that shows a view only when the bound string has non-whitespace text, and
 * sets it to GONE for null, empty or blank values.
 */
package com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo

import android.view.View
import androidx.databinding.BindingAdapter

@BindingAdapter(value = ["setVisibleIfNotEmpty"])
fun setVisibleIfNotEmpty(view: View, value: String?) {
    val realValue = value ?: ""
    view.visibility = if (realValue.isNotBlank()) View.VISIBLE else View.GONE
}
