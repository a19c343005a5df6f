/*
 * Wraps a label, an input box and a sub-info line inflated from InputBinding, and recolors them
 * for the FOCUSED, UNFOCUSED and ERROR states. Focus changes of the inner BaseInput call
 * onInputFocusChanged, which asks the optional validator to pick a state and passes it to
 * setState. setState then updates the texts and calls the input's own focus hooks. setInputLayout
 * swaps the inflated box for another BaseInput and moves the focus listener to it. Setters such as
 * setInputType and setMaxInputLength act on whichever input is current, so calls made before a
 * swap do not reach the new input.
 */
package com.thoughtworks.ezlink.ui.input

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import com.thoughtworks.ezlink.ui.R
import com.thoughtworks.ezlink.ui.databinding.InputBinding
import com.thoughtworks.ezlink.ui.input.format.IFormat
import com.thoughtworks.ezlink.ui.input.validator.IValidator
import kotlin.jvm.JvmOverloads

class SearchFormInput : LinearLayout {
    enum class State {
        FOCUSED, UNFOCUSED, ERROR
    }

    fun interface OnCustomFocusChangedListener {
        fun onCustomFocusChanged(focused: Boolean)
    }

    /**
     * Starts as the inflated inputBox and is replaced by setInputLayout.
     */
    private lateinit var realInput: BaseInput
    private val binding: InputBinding
    /**
     * When true, sub-info stays visible in FOCUSED and UNFOCUSED as well.
     */
    private val alwaysShowSubInfo: Boolean
    private var validator: IValidator? = null
    private val showLabel: Boolean
    var focusChangedListener: OnCustomFocusChangedListener? = null

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Targets the inflated inputBox, which is the current input only until setInputLayout removes
     * it.
     */
    private fun setHint(string: String) {
        binding.inputBox.hint = string
    }

    fun setState(state: State) {
        when (state) {
            State.FOCUSED -> {
                binding.labelView.setTextColor(resources.getColor(R.color.palette_primary_dark_blue))
                binding.subInfoView.setTextColor(resources.getColor(R.color.palette_secondary_dark))
                updateSubInfoVisibility(false)
                realInput.onFocused()
                // If the input already holds focus, requestFocus changes nothing and the listener
                // does not fire again.
                realInput.requestFocus()
            }
            State.UNFOCUSED -> {
                binding.labelView.setTextColor(resources.getColor(R.color.palette_secondary_black))
                binding.subInfoView.setTextColor(resources.getColor(R.color.palette_secondary_dark))
                updateSubInfoVisibility(false)
                realInput.onUnfocused()
                realInput.clearFocus()
            }
            // ERROR leaves focus as it is and forces sub-info visible.
            State.ERROR -> {
                binding.labelView.setTextColor(resources.getColor(R.color.palette_hint_emergency))
                binding.subInfoView.setTextColor(resources.getColor(R.color.palette_hint_emergency))
                updateSubInfoVisibility(true)
                realInput.showError()
            }
        }
    }

    fun updateSubInfoVisibility(always: Boolean) {
        // true forces VISIBLE; false falls back to the alwaysShowSubInfo attribute.
        binding.subInfoView.visibility = if (always) {
            View.VISIBLE
        } else {
            if (alwaysShowSubInfo) View.VISIBLE else View.GONE
        }
    }

    val editText
        get() = realInput

    var subInfo: String
        get() = binding.subInfoView.text.toString()
        set(subInfo) {
            binding.subInfoView.text = subInfo
        }

    fun getText(): String {
        // Null text reads as an empty string.
        return realInput.text?.toString() ?: ""
    }

    fun setText(str: String) {
        realInput.setText(str)
    }

    fun getTextLength() : Int {
        return realInput.length()
    }

    fun setInputLayout(realInput: BaseInput) {
        // The replacement does not inherit the inputType, margins or text size set on the removed
        // box in the constructor.
        binding.rootLayout.removeView(binding.inputBox)
        binding.rootLayout.addView(realInput, 1)
        this.realInput = realInput
        // Re-attaching the listener makes the new input drive the state changes.
        realInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> onInputFocusChanged(hasFocus) }
    }

    fun setInputType(inputType: Int) {
        realInput.inputType = inputType
    }

    fun setLabel(label: String) {
        binding.labelView.text = label
    }

    fun setMaxInputLength(maxInputLength: Int) {
        // Replaces every filter on the input with a single length limit.
        realInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxInputLength))
    }

    fun setPasswordMode(isPasswordMode: Boolean) {
        // false leaves any existing password mode untouched.
        if (isPasswordMode) {
            realInput.enablePasswordMode()
        }
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = DEFAULT_VALUE)
            : super(context, attrs, defStyle) {
        val inflater = LayoutInflater.from(context)
        binding = InputBinding.inflate(inflater, this, true)
        val label = binding.labelView
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormInput)
        val inputBox = binding.inputBox
        try {
            val labelText = typedArray.getString(R.styleable.FormInput_label)
            val subInfoText = typedArray.getString(R.styleable.FormInput_subInfo)
            alwaysShowSubInfo = typedArray.getBoolean(R.styleable.FormInput_alwaysShowSubInfo,
                    false)
            showLabel = typedArray.getBoolean(R.styleable.FormInput_isShowLabel,
                    false)
            // -1 marks a missing inputBoxId, in which case the generated id stays.
            val inputBoxId = typedArray.getResourceId(R.styleable.FormInput_inputBoxId, -1)
            label.text = labelText

            subInfo = subInfoText ?: ""
            if (inputBoxId != -1) {
                inputBox.id = inputBoxId
            }
        } finally {
            typedArray.recycle()
        }

        // android:inputType is read separately from the same attributes, defaulting to plain text.
        val textAttr = intArrayOf(android.R.attr.inputType)
        val textType = context.obtainStyledAttributes(attrs, textAttr)
        inputBox.inputType = textType.getInt(0, EditorInfo.TYPE_CLASS_TEXT)
        textType.recycle()

        // The cast assumes margin-capable layout params; margins are zeroed and text size is set
        // to 14 sp.
        val layoutParams = inputBox.layoutParams as MarginLayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
        inputBox.layoutParams = layoutParams
        inputBox.textSize = 14F

        realInput = inputBox
        updateSubInfoVisibility(alwaysShowSubInfo)
        // The label is shown only when isShowLabel is true.
        label.visibility = if (!showLabel && !showLabel) View.GONE else View.VISIBLE
        realInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> onInputFocusChanged(hasFocus) }
    }

    fun getValidator(): IValidator? {
        return validator
    }

    fun setValidator(validator: IValidator) {
        this.validator = validator
    }

    fun setFormatter(formatter: IFormat) {
        // No formatting is applied to the input
    }

    fun setOnCustomFocusChangedListener(focusChangedListener: OnCustomFocusChangedListener) {
        this.focusChangedListener = focusChangedListener
    }

    /**
     * Focused: empty or duplicate text shows FOCUSED. Unfocused: empty or valid text shows
     * UNFOCUSED. Otherwise ERROR. Then the validator and the custom listener are told.
     */
    private fun onInputFocusChanged(hasFocus: Boolean) {
        val text = getText()
        val validator = getValidator()
        // Without a validator both flags are true, so focused text gives FOCUSED and unfocused
        // text gives UNFOCUSED.
        val isValid = validator?.validate(text) ?: true
        val isDuplicate = validator?.isDuplicate(text) ?: true
        setState(
            when {
                // Example: focusing on text the validator reports as not duplicate gives ERROR,
                // and leaving the field with invalid text gives ERROR.
                hasFocus && (text.isEmpty() || isDuplicate) -> State.FOCUSED
                !hasFocus && (text.isEmpty() || isValid) -> State.UNFOCUSED
                else -> State.ERROR
            }
        )
        // The validator and listener run after setState, so they see the new colors already
        // applied.
        validator?.showState(text, isValid, hasFocus)
        focusChangedListener?.onCustomFocusChanged(hasFocus)
    }
}
