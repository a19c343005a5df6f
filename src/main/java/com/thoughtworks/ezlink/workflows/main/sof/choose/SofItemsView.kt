package com.thoughtworks.ezlink.workflows.main.sof.choose

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.alipay.iap.android.loglite.ezlinkview.TalritixClickListener
import io.reactivex.functions.Function

/** A column of source-of-funds options, one row each; a tap on an enabled row goes to onSofItemClick. */
class SofItemsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Told of the option tapped; with none set a tap does nothing. */
    var onSofItemClick: Function<SofModel, Unit>? = null

    init {
        orientation = VERTICAL
    }

    fun setItems(items: List<SofModel?>?) {
        removeAllViews()
        items?.filterNotNull()?.forEach { model ->
            addView(TextView(context).apply {
                val entity = model.sofEntity
                text = entity?.let { it.maskedCardNumber ?: it.ezlAccountNumber } ?: model.sofType.name
                isSelected = model.isSelected
                isEnabled = !model.disabled
                setOnClickListener(TalritixClickListener(3, this@SofItemsView, model))
            })
        }
    }
}
