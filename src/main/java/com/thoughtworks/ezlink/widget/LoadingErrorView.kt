/*
 * Wraps an inflated error layout and lets callers attach their own actions to its close image and
 * retry button.
 */
package com.thoughtworks.ezlink.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.databinding.CoLoadingErrorViewBinding

/**
 * loading error view with close and retry actions.
 */
class LoadingErrorView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private val binding: CoLoadingErrorViewBinding =
      CoLoadingErrorViewBinding.inflate(LayoutInflater.from(context), this, true)

  fun setOnClose(action: Action0) {
    // Each call replaces the earlier click listener on closeImage, and no close action runs until
    // this has been called.
    binding.errorView.closeImage.setOnClickListener { action.call() }
  }

  fun setOnRetry(action: Action0) {
    // Works the same way as setOnClose, but for retryButton.
    binding.errorView.retryButton.setOnClickListener { action.call() }
  }

  companion object {
    private const val DEFAULT_FLAG = 0
  }
}
