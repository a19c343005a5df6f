package com.thoughtworks.ezlink.workflows.main.sof.choose

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.alipay.iap.android.loglite.sof.SofClickListener
import com.thoughtworks.ezlink.R
import io.reactivex.functions.Function

/**
 * The top-up screens' source-of-funds box: the chosen option(s), "change" (the full list), "add a bank card"
 * and a tip line; it also opens the card issuer's 3-D Secure page.
 */
class SofChooseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val itemsView: SofItemsView
    private val tipsTv: TextView
    private var listener: OnClickSOFListener? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.sof_choose_view, this, true)
        itemsView = findViewById(R.id.sofItemsView)
        tipsTv = findViewById(R.id.convenienceFeeTv)
        itemsView.onSofItemClick = Function { listener?.onSofSelected(it); Unit }
    }

    fun setOnClickSofListener(listener: OnClickSOFListener) {
        this.listener = listener
        findViewById<TextView>(R.id.changeTv).setOnClickListener(SofClickListener(listener, 0))
        findViewById<TextView>(R.id.addTv).setOnClickListener(SofClickListener(listener, 1))
    }

    /** Null or empty shows no option. */
    fun setSofItems(items: List<SofModel?>?) = itemsView.setItems(items)

    /** An empty tip hides the line. */
    fun setTips(tips: String) {
        tipsTv.text = tips
        tipsTv.visibility = if (tips.isEmpty()) GONE else VISIBLE
    }

    /** Opens the 3-D Secure page; the payment's return URL comes back to the screen as a deep link. */
    fun launchStripe(redirectUrl: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, redirectUrl))
    }
}
