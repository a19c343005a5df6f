/*
 * Builds a vertical LinearLayout that inflates its binding layout into itself. It shows the header
 * text only when the esvHeaderText attribute is given, and clips the root layout to the shape from
 * CornerOutlineProvider. A caller-supplied item callback is stored in onItemClicked.
 */
package com.thoughtworks.ezlink.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.databinding.ExpandableSelectViewBinding

/**
 * This view shows an optional header text above its content.
 * Item clicks are reported through [setOnItemClicked].
 */
class ExpandableSelectView<T> @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  /**
   * This property is initialised before the init block runs, because it is declared above it, so
   * headerText and rootLayout already exist when init reads them.
   */
  val binding: ExpandableSelectViewBinding =
      ExpandableSelectViewBinding.inflate(LayoutInflater.from(context), this, true)
  var expanded = false
  /**
   * Marked JvmField so Java callers see a plain public field; setOnItemClicked writes the same
   * field, so each call replaces the earlier callback.
   */
  @JvmField var onItemClicked: Action1<T>? = null

  init {
    orientation = LinearLayout.VERTICAL
    isFocusableInTouchMode = true
    val typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.ExpandableSelectView, defStyleAttr, DEFAULT_FLAG)
    // Visibility depends only on whether the attribute is present, so an attribute set to an empty
    // string still shows the header, with no text.
    if (typedArray.hasValue(R.styleable.ExpandableSelectView_esvHeaderText)) {
      binding.headerText.visibility = View.VISIBLE
      binding.headerText.text = typedArray.getString(R.styleable.ExpandableSelectView_esvHeaderText)
    } else {
      binding.headerText.visibility = View.GONE
    }
    // The TypedArray must not be read after recycle, so this call has to stay after the last
    // getString.
    typedArray.recycle()
    val cornerOutlineProvider = CornerOutlineProvider()
    binding.rootLayout.outlineProvider = cornerOutlineProvider
    // Without clipToOutline the outline provider would only shape shadows, and children could draw
    // past the corners.
    binding.rootLayout.clipToOutline = true
  }

  fun setOnItemClicked(action1: Action1<T>) {
    onItemClicked = action1
  }

  companion object {
    private const val DEFAULT_FLAG = 0
  }
}
