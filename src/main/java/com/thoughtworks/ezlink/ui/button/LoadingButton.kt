/*
 * Provides an abstract button that switches between a default, pressing, loading and disabled
 * look, and leaves the drawing of each look to subclasses. Construction inflates the
 * icon-and-label layout, reads the font and size from a fixed text style and the colours from the
 * LoadingButton styleable, builds the spinner animator, then calls applyStyle. After that,
 * setLoading, setEnabled and touch events each pick a State and send it through applyState to the
 * matching show method. The loading flag is shared state: it swallows clicks, keeps the loading
 * look through enable changes, and with blockingMode makes the whole window ignore touches.
 */
package com.thoughtworks.ezlink.ui.button

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.viewbinding.ViewBindings
import com.thoughtworks.ezlink.ui.R
import com.thoughtworks.ezlink.ui.databinding.LoadingButtonLayoutBinding
import com.thoughtworks.ezlink.ui.unwrapContext

abstract class LoadingButton(context: Context, attrs: AttributeSet?, defStyleAttr: Int): LinearLayout(context, attrs, defStyleAttr) {

   /**
    * The looks applyState can dispatch to; setLoading, setEnabled and onTouchEvent choose among
    * them.
    */
   enum class State {
      DEFAULT,
      PRESSING,
      LOADING,
      DISABLED
   }

   /**
    * These keep -1 when the style item is absent; progressColor is passed to setTint exactly as
    * read.
    */
   private var progressColor: Int = -1
   private var fontFamilyRes: Int = -1
   private var textSizePx: Int = -1


   /**
    * Assigned in init before applyStyle runs, so every subclass style and show method can use it.
    */
   lateinit var binding : LoadingButtonLayoutBinding
   /**
    * Written only by setLoading; performClick, onTouchEvent and setEnabled read it to keep the
    * loading look and block clicks.
    */
   private var loading = false
   /**
    * Built in init, started by setLoading(true) and cancelled by setLoading(false).
    */
   private var animator: ObjectAnimator
   /**
    * `true`: the window ignores touches while loading
    */
   open var blockingMode: Boolean = false

   var customPaddingHorizontal: Float = 0f
   var progressDrawable: VectorDrawableCompat? = null
   /**
    * Colour resource ids read from the styleable in init, -1 when the attribute is missing;
    * subclasses resolve them with resources.getColor.
    */
   var defaultBgColorRes: Int = -1
   /**
    * In init this is replaced by the styled value; if that is -1 and attrs is non-null,
    * android:textColor from the layout is used, else palette_secondary_white. With null attrs it
    * can remain -1.
    */
   var defaultTextColorRes: Int = R.color.palette_secondary_white
   /**
    * Replaced in init by the android:text resource reference when the layout gives one; a literal
    * string there leaves this default.
    */
   var defaultTextRes: Int = R.string.loading_button_default_text
   var disableBgColorRes: Int = -1
   var loadingBgColorRes: Int = -1
   var pressingBgColorRes: Int = -1
   var disableTextColorRes: Int = -1

   init {
      // Inflated without attaching and then added, so this LinearLayout wraps the layout's own
      // root LinearLayout.
      val layout = LayoutInflater.from(context).inflate(R.layout.loading_button_layout, this, false)
      addView(layout)
      val rootLayout = layout as LinearLayout
      val iconId = R.id.loading_button_progress
      // Construction fails, naming the id, if the layout lacks the icon or label view.
      val iconView = ViewBindings.findChildViewById<ImageView>(layout, iconId)
         ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(iconId))
      val labelId = R.id.loading_button_text
      val labelView = ViewBindings.findChildViewById<TextView>(layout, labelId)
         ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(labelId))
      this.binding = LoadingButtonLayoutBinding(rootLayout, iconView, labelView)

      // Font family and text size come from Type_Body1, not from attrs, so fontFamily or textSize
      // set on this view in XML are not read here.
      val systemFontAttrs = intArrayOf(android.R.attr.fontFamily)
      val fontTypedArray = context.obtainStyledAttributes(R.style.Type_Body1, systemFontAttrs)
      val textAppearanceAttrs = intArrayOf(android.R.attr.textSize)
      val textAppearanceTypedArray = context.obtainStyledAttributes(R.style.Type_Body1, textAppearanceAttrs)
      // Values resolve from XML attrs first, then the defStyleAttr theme attribute, then the
      // subclass style from getStyleId.
      val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton, defStyleAttr, getStyleId())
      this.fontFamilyRes = fontTypedArray.getResourceId(0, /* defValue */-1)

      this.textSizePx = textAppearanceTypedArray.getDimensionPixelOffset(0, /* defValue */-1)
      binding.labelView.typeface = ResourcesCompat.getFont(context, fontFamilyRes)
      binding.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx.toFloat())

      defaultBgColorRes = styledAttrs.getResourceId(R.styleable.LoadingButton_defaultBgColor, -1)
      disableBgColorRes = styledAttrs.getResourceId(R.styleable.LoadingButton_disableBgColor, -1)
      loadingBgColorRes = styledAttrs.getResourceId(R.styleable.LoadingButton_loadingBgColor, -1)
      pressingBgColorRes = styledAttrs.getResourceId(R.styleable.LoadingButton_pressingBgColor, -1)
      defaultTextColorRes = styledAttrs.getResourceId(R.styleable.LoadingButton_defaultTextColor, -1)
      disableTextColorRes = styledAttrs.getResourceId(R.styleable.LoadingButton_disableTextColor, -1)

      progressColor = styledAttrs.getColor(R.styleable.LoadingButton_progressColor, -1)
      this.progressDrawable = VectorDrawableCompat.create(this.resources, R.drawable.btn_icon_loading, null)
      progressDrawable?.setTint(progressColor)
      customPaddingHorizontal = styledAttrs.getDimension(R.styleable.LoadingButton_customPaddingHorizontal, 0f)

      attrs?.let {
         defaultTextRes = it.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", defaultTextRes)
         if (defaultTextColorRes == -1) // 没有样式里声明，就用系统 TextView 的
            defaultTextColorRes = it.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "textColor", R.color.palette_secondary_white)
      }

      // The three TypedArrays are recycled only after every value has been read from them.
      fontTypedArray.recycle()
      textAppearanceTypedArray.recycle()
      styledAttrs.recycle()

      // Makes one full turn every 750 ms at constant speed and restarts until cancelled.
      animator = ObjectAnimator.ofFloat(binding.iconView, "rotation", 0f, 360f).apply {
         repeatMode = ValueAnimator.RESTART
         repeatCount = ValueAnimator.INFINITE
         duration = 750
         interpolator = LinearInterpolator()
      }

      // The subclass override runs during base construction, so it may rely only on the fields set
      // above, not on subclass properties, which are still uninitialized.
      applyStyle()
   }


   open var text: CharSequence?
      get() { return binding.labelView.text }
      set(value) { binding.labelView.text = value }

   open fun setTextColor(color: ColorStateList?) {
      binding.labelView.setTextColor(color)
   }

   open fun setTextColor(color: Int) {
      binding.labelView.setTextColor(color)
   }

   open fun setText(@StringRes resId: Int) {
      binding.labelView.setText(resId)
   }

   /**
    * Turning loading on is ignored while disabled, but turning it off always goes through.
    * Example: on a disabled button, setLoading(true) returns at once, while setLoading(false)
    * applies DEFAULT even though the view stays disabled.
    */
   fun setLoading(loading: Boolean) {
      if (!isEnabled && loading)
         return
      this.loading = loading
      if (loading) {
         applyState(State.LOADING)
         animator.start()
      }
      else {
         applyState(State.DEFAULT)
         animator.cancel()
      }

      // 加载时屏蔽窗口触摸
      val activity: Activity? = unwrapContext(context) as? Activity
      if (this.loading && blockingMode) {
         activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
      }
      else {
         activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
      }
   }

   /**
    * While enabled and not loading, ACTION_MOVE shows the pressing look and every other action,
    * ACTION_DOWN and ACTION_UP included, shows the default look. The event always reaches the base
    * handler afterwards.
    */
   final override fun onTouchEvent(event: MotionEvent?): Boolean {
      if (!isEnabled || loading) {
         return super.onTouchEvent(event)
      }
         when (event?.action) {
         MotionEvent.ACTION_MOVE -> applyState(State.PRESSING)
         else -> applyState(State.DEFAULT)
      }
      return super.onTouchEvent(event)
   }

   /**
    * Returning true without calling super consumes the click, so no OnClickListener runs while
    * loading.
    */
   final override fun performClick(): Boolean {
      if (loading) // 正在 loading 状态时，不让点击它
         return true
      return super.performClick()
   }

   /**
    * While loading, the loading look stays whether enabled or not; otherwise enabled maps to
    * DEFAULT and disabled to DISABLED.
    */
   override fun setEnabled(enabled: Boolean) {
      super.setEnabled(enabled)
      if (enabled) {
         if (loading) applyState(State.LOADING)
         else applyState(State.DEFAULT)
      }else {
          if (loading) applyState(State.LOADING)
            else applyState(State.DISABLED)
      }

   }

   /**
    * Called once from init after the attributes are read, to set the starting colours, text and
    * icon drawable.
    */
   abstract fun applyStyle()
   @StyleRes
   abstract fun getStyleId(): Int

   /**
    * Maps a State to its subclass show method; it changes neither the loading flag nor the window
    * flag.
    */
   fun applyState(state: State) {
      when(state) {
         State.LOADING -> showLoading()
         State.PRESSING -> showPressing()
         State.DEFAULT -> showDefault()
         State.DISABLED -> showDisabled()
      }
   }

   abstract fun showDefault()
   abstract fun showDisabled()
   abstract fun showPressing()
   abstract fun showLoading()
}
