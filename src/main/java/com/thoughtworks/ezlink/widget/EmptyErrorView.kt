package com.thoughtworks.ezlink.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.thoughtworks.ezlink.R

/**
 * Empty or error view; it is hidden in the normal state and shown for the empty and net error states.
 */
class EmptyErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

  init {
    // Attaching the children to this layout means that hiding this view also hides the inflated
    // content.
    LayoutInflater.from(context).inflate(R.layout.empty_error_view, this, true)
  }

  enum class State {
    NORMAL, EMPTY, NET_ERROR
  }

  /**
   * This only toggles visibility, so EMPTY and NET_ERROR show the same content.
   */
  fun setState(state: State) {
    when (state) {
      State.NORMAL -> {
        visibility = View.GONE
      }
      State.NET_ERROR, State.EMPTY -> {
        visibility = View.VISIBLE
      }
    }
  }
}
