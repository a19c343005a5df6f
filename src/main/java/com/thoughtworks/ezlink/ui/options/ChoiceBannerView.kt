/*
 * A checkable row that shows an icon, a title, an optional mask line and a checkbox. It reads its
 * setup from XML attributes at build time, and later setters can change any of it. Checkable calls
 * go to the inner checkbox, which lets SingleChoiceView drive a group of these banners.
 */
package com.thoughtworks.ezlink.ui.options

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.thoughtworks.ezlink.ui.R
import com.thoughtworks.ezlink.ui.databinding.ChoiceBannerLayoutBinding

class ChoiceBannerView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr), Checkable {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    val binding: ChoiceBannerLayoutBinding
    private val androidNamespace = "http://schemas.android.com/apk/res/android"
    private val checkedAttr = "checked"
    private val srcAttr = "src"

    /**
     * -1 means no icon. setImageResource leaves the image alone for that value.
     */
    private var iconResource: Int = -1
    private var title: CharSequence = ""
    private var mask: CharSequence = ""
    private var iconVisibility = View.VISIBLE

    companion object {

        const val DEFAULT_VALUE = 0
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.choice_banner_layout, this)
        binding = ChoiceBannerLayoutBinding.bind(this)
        isEnabled = true
        // Child views cannot take focus, so the banner acts as one focusable item.
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ChoiceBannerView,
            defStyleAttr,
            0
        )

        val count = typedArray.indexCount
        for (i in 0 until count) {
            val attr = typedArray.getIndex(i)
            when (attr) {
                R.styleable.ChoiceBannerView_mask -> mask = typedArray.getText(attr)
                R.styleable.ChoiceBannerView_title -> title = typedArray.getText(attr)
                // The attribute's values map 0, 1 and 2 to visible, invisible and gone. Any other
                // value keeps the default, VISIBLE.
                R.styleable.ChoiceBannerView_choiceIconVisibility -> {
                    val visibility = typedArray.getInt(attr, DEFAULT_VALUE)
                    iconVisibility =
                        when (visibility) {
                            0 -> View.VISIBLE
                            1 -> View.INVISIBLE
                            2 -> View.GONE
                            else -> iconVisibility
                        }
                }
            }
        }
        typedArray.recycle()
        // android:checked and android:src are read as raw values from the attribute set, not
        // through the styled array. When attrs is null, they fall back to unchecked and no icon.
        var isChecked =
            attrs?.getAttributeBooleanValue(androidNamespace, checkedAttr, false) ?: false
        iconResource = attrs?.getAttributeResourceValue(androidNamespace, srcAttr, -1)
            ?: -1

        binding.singleChoiceBannerCheckBox.isChecked = isChecked

        binding.singleChoiceBannerCheckBox.setOnCheckedChangeListener { _, isChecked ->
            binding.singleChoiceBannerCheckBox.isChecked = isChecked
        }

        // An empty or missing mask attribute hides the mask line completely.
        if (mask.isNotEmpty()) {
            binding.singleChoiceBannerMask.visibility = View.VISIBLE
            binding.singleChoiceBannerMask.text = mask
        } else {
            binding.singleChoiceBannerMask.visibility = View.GONE
        }

        binding.singleChoiceBannerTitle.setTextAppearance(context, R.style.Type_Body1)
        binding.singleChoiceBannerMask.setTextAppearance(context, R.style.Type_Body4)

        // These go through the public setters, so XML setup and code setup behave the same way.
        setTitle(title)
        setImageResource(iconResource)
        // The choiceIconVisibility attribute controls the checkbox, not the image.
        binding.singleChoiceBannerCheckBox.visibility = iconVisibility
    }

    override fun setChecked(checked: Boolean) {
        binding.singleChoiceBannerCheckBox.isChecked = checked
    }

    override fun isChecked(): Boolean = binding.singleChoiceBannerCheckBox.isChecked

    /**
     * Only turns the box on. A banner that is already checked stays checked.
     */
    override fun toggle() {
        if (!isChecked) {
            isChecked = !isChecked
        }
    }

    val checkbox: CheckBox
        get() = binding.singleChoiceBannerCheckBox

    val choiceBannerWrapper: View
        get() = binding.singleChoiceBannerLayout

    fun setIconTint(@ColorInt color: Int) {
        binding.singleChoiceBannerImg.setColorFilter(color)
    }

    fun setImageResource(@DrawableRes resource: Int) {
        // Skips the -1 value, which means no icon, so the current image is kept.
        if (resource == -1) {
            return
        }
        binding.singleChoiceBannerImg.setImageResource(resource)
    }

    /**
     * A null or empty mask hides the line, the same way it does at build time.
     */
    fun setMask(mask: String?) {
        if (mask.isNullOrEmpty()) {
            binding.singleChoiceBannerMask.visibility = View.GONE
        } else {
            binding.singleChoiceBannerMask.visibility = View.VISIBLE
            binding.singleChoiceBannerMask.text = mask
        }
    }

    fun setMaskColor(@ColorInt color: Int) {
        binding.singleChoiceBannerMask.setTextColor(color)
    }

    fun setTitle(title: CharSequence?) {
        binding.singleChoiceBannerTitle.text = title
    }

    fun setTitleColor(@ColorInt color: Int) {
        binding.singleChoiceBannerTitle.setTextColor(color)
    }
}
