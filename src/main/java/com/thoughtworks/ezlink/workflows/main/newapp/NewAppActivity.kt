/*
 * Builds a single styled paragraph for the new-app screen and wires up two click targets. The
 * all_you_need_to_do text is wrapped in a SpannableString, and several typeface, bold and colour
 * spans are laid over its trailing characters. Each span's range is measured back from the end by
 * the length of another string resource, and the result is set on the content TextView. The button
 * and the learnMore text each get a NewAppClickListener built with this activity and a different
 * index, 0 and 1.
 */
package com.thoughtworks.ezlink.workflows.main.newapp

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.alipay.iap.android.loglite.newapp.NewAppClickListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.utils.CustomTypefaceSpan

class NewAppActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_app)

        val contentTextView: TextView = findViewById(R.id.content)
        val regularTypeface = ResourcesCompat.getFont(this, R.font.montserrat_regular)
        val spanOfRegularText = CustomTypefaceSpan(regularTypeface)
        val s = SpannableString(getString(R.string.all_you_need_to_do))
        // Every span range here is the full length minus a suffix length, so it always ends at the
        // last character. For a 40-character text and a 12-character suffix, the span covers
        // indices 28 to 40. If a suffix resource were longer than the full text, the start would
        // be negative and setSpan would throw.
        s.setSpan(
            spanOfRegularText,
            s.length - getString(R.string.the_ez_link_app_will_no_longer_bold_part).length,
            s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val styleSpan = StyleSpan(Typeface.BOLD)
        val foregroundColorSpan =
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.black))
        s.setSpan(
            styleSpan,
            s.length - getString(R.string.all_you_need_to_do_bold_part).length,
            s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        s.setSpan(
            foregroundColorSpan,
            s.length - getString(R.string.all_you_need_to_do_bold_part).length,
            s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val boldTypeface = ResourcesCompat.getFont(this, R.font.montserrat_bold)
        val spanOfBoldText = CustomTypefaceSpan(boldTypeface)
        s.setSpan(
            spanOfBoldText,
            s.length - getString(R.string.all_you_need_to_do_bold_part).length,
            s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val lightColorSpan =
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.light))
        s.setSpan(
            lightColorSpan,
            s.length - getString(R.string.the_ez_link_app_will_no_longer_bold_part).length,
            s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        contentTextView.text = s
        findViewById<Button>(R.id.button).setOnClickListener(NewAppClickListener(this, 0))
        findViewById<TextView>(R.id.learnMore).setOnClickListener(NewAppClickListener(this, 1))
    }

    companion object {
        const val defaultIndex = 0
    }
}
