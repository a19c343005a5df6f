/*
 * Full-page loading overlay driven by PageState. Loading shows it over a white background and
 * Refreshing over a transparent one, so the page beneath stays visible while refreshing. Success
 * and Error hide it.
 */
package com.thoughtworks.ezlink.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.databinding.CoLoadingFullViewBinding

/**
 * loading view. it is loading full page.
 */
class FullLoadingView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private val binding: CoLoadingFullViewBinding =
      CoLoadingFullViewBinding.inflate(LayoutInflater.from(context), this, true)

  fun setShowPageState(pageState: PageState) {
    when (pageState) {
      is PageState.Refreshing, is PageState.Loading -> {
        if (pageState is PageState.Loading) {
          visibility = View.VISIBLE
          // loading page is white background.
          binding.container.setBackgroundResource(android.R.color.white)
        } else {
          visibility = View.VISIBLE
          // refreshing uses a transparent background.
          binding.container.setBackgroundResource(android.R.color.transparent)
        }
        // Both showing paths turn the inner loading container on, and no path turns it off; hiding
        // the outer view is enough to hide it.
        binding.loadingView.container.visibility = View.VISIBLE
      }
      is PageState.Success -> {
        visibility = View.GONE
      }
      is PageState.Error -> {
        // The Error message is not used here; callers that need to show it must use another view.
        visibility = View.GONE
      }
    }
  }
}
