/*
 * Wraps an input with a label above it and a sub-info line, and colours all three by one of three
 * states. Construction inflates the layout and applies the label, sub-info, id and inputType
 * attributes. It then registers focus and text listeners on realInput through initEvent. Each
 * focus change or edit runs validate, which picks FOCUSED, UNFOCUSED or ERROR using the optional
 * validator. applyState then recolours the views and forwards the state to the input's IInputState
 * methods. setInputLayout swaps in another input and registers the listeners again.
 */
package com.thoughtworks.ezlink.ui.input

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.thoughtworks.ezlink.ui.R
import com.thoughtworks.ezlink.ui.databinding.InputBinding
import com.thoughtworks.ezlink.ui.input.format.IFormat
import com.thoughtworks.ezlink.ui.input.validator.IValidator

/**
 * 带标签和提示信息的输入框
 */
class FormInput
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : LinearLayout(
        context,
        attrs,
        defStyleAttr,
    ) {
    enum class State { FOCUSED, UNFOCUSED, ERROR }

    private var binding: InputBinding

    // When true, the sub info stays visible whatever the state.
    private var alwaysShowSubInfo: Boolean = false

    private var showLabel: Boolean

    // Starts as the inflated inputBox and can be replaced by setInputLayout. Every listener and
    // setter acts on whichever input is current.
    private lateinit var realInput: BaseInput

    // Only its presence matters here: any non-null formatter turns on four-character grouping in
    // afterTextChanged.
    private var formatter: IFormat? = null

    private var validator: IValidator? = null

    init {
        binding =
            InputBinding.inflate(
                LayoutInflater.from(context),
                this,
                true,
            )

        val typedArray =
            getContext().obtainStyledAttributes(
                attrs,
                R.styleable.FormInput,
            )

        val label: String?
        val subInfo: String?
        val inputBoxId: Int
        // Values are copied into locals inside the try block and applied after recycle, because a
        // recycled typed array can no longer be read.
        try {
            label =
                typedArray.getString(
                    R.styleable.FormInput_label,
                )
            subInfo =
                typedArray.getString(
                    R.styleable.FormInput_subInfo,
                )
            alwaysShowSubInfo =
                typedArray.getBoolean(
                    R.styleable.FormInput_alwaysShowSubInfo,
                    false,
                )
            showLabel =
                typedArray.getBoolean(
                    R.styleable.FormInput_isShowLabel,
                    true,
                )
            inputBoxId =
                typedArray.getResourceId(
                    R.styleable.FormInput_inputBoxId,
                    View.NO_ID,
                )
        } finally {
            typedArray.recycle()
        }
        binding.labelView.text = label
        setSubInfo(subInfo ?: "")
        // Gives the inner input the id from the inputBoxId attribute, so it can be looked up by
        // that id.
        if (inputBoxId != View.NO_ID) {
            binding.inputBox.id = inputBoxId
        }
        // android:inputType
        val attrsId =
            intArrayOf(android.R.attr.inputType)
        val attrsArray =
            getContext().obtainStyledAttributes(
                attrs,
                attrsId,
            )
        // android:inputType is read separately and defaults to plain text when absent.
        val inputType =
            attrsArray.getInt(
                0,
                InputType.TYPE_CLASS_TEXT,
            )

        binding.inputBox.inputType = inputType

        attrsArray.recycle()

        // android:layout_margin
        (binding.inputBox.layoutParams as ViewGroup.MarginLayoutParams)
            .apply {
                // Margins are cleared on the inner input's layout params, and the params are
                // assigned back so the change takes effect.
                setMargins(0, 0, 0, 0)
            }.also {
                binding.inputBox.layoutParams = it
            }
        realInput = binding.inputBox
        // Sub info starts hidden unless alwaysShowSubInfo is set.
        setSubInfoVisible(alwaysShowSubInfo)
        binding.labelView.visibility =
            if (!showLabel && !showLabel) GONE else VISIBLE
        initEvent()
    }

    private fun initEvent() {
        // Validates with the new focus flag, so entering the field checks for duplication and
        // leaving it checks validity.
        realInput.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                validate(getText(), hasFocus)
            }

        realInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    /* no op */
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    /* no op */
                }

                override fun afterTextChanged(s: Editable?) {
                    // The watcher removes itself before setText and adds itself back at the end.
                    // Otherwise setText would call afterTextChanged again and recurse.
                    realInput.removeTextChangedListener(this)

                    formatter?.also {
                        // Strips spaces, then inserts one before every fourth character, so "12345
                        // 6789" becomes "1234 5678 9". The cursor is then moved to the end.
                        val theText =
                            s.toString().replace(" ", "")
                        val stringBuffer = StringBuffer()

                        for (i in theText.indices) {
                            // 每隔四个字符添加一个空格
                            if (i != 0 && i % 4 == 0) {
                                stringBuffer.append(' ')
                            }
                            stringBuffer.append(theText[i])
                        }

                        realInput.setText(stringBuffer.toString())
                        realInput.setSelection(
                            realInput.text?.length ?: 0,
                        )
                    }

                    // Validation runs on every edit, grouped or not, using the input's current
                    // focus.
                    validate(
                        realInput.text?.toString() ?: "",
                        realInput.hasFocus(),
                    )

                    realInput.addTextChangedListener(this)
                }
            },
        )
    }

    // Each state sets the label and sub-info colours and the sub-info visibility, then calls the
    // matching IInputState method on the inner input.
    private fun applyState(state: State) {
        with(state) {
            when (this) {
                State.FOCUSED -> {
                    binding.labelView.setTextColor(
                        resources.getColor(
                            R.color.palette_primary_dark_blue,
                        ),
                    )
                    binding.subInfoView.setTextColor(
                        resources.getColor(
                            R.color.palette_secondary_dark,
                        ),
                    )
                    // Hides the sub info unless alwaysShowSubInfo keeps it shown.
                    setSubInfoVisible(false)
                    realInput.onFocused()
                }

                State.UNFOCUSED -> {
                    binding.labelView.setTextColor(
                        resources.getColor(
                            R.color.palette_secondary_black,
                        ),
                    )
                    binding.subInfoView.setTextColor(
                        resources.getColor(
                            R.color.palette_secondary_dark,
                        ),
                    )
                    setSubInfoVisible(false)
                    realInput.onUnfocused()
                }

                State.ERROR -> {
                    binding.labelView.setTextColor(
                        resources.getColor(
                            R.color.palette_hint_emergency,
                        ),
                    )
                    binding.subInfoView.setTextColor(
                        resources.getColor(
                            R.color.palette_hint_emergency,
                        ),
                    )
                    // ERROR is the only state that shows the sub info, so that line then serves as
                    // the error message.
                    setSubInfoVisible(true)
                    realInput.showError()
                }
            }
        }
    }

    fun showError() {
        applyState(State.ERROR)
    }

    fun setSubInfoVisible(visible: Boolean) {
        // alwaysShowSubInfo overrides a false argument.
        binding.subInfoView.visibility =
            if (visible || alwaysShowSubInfo) VISIBLE else GONE
    }

    fun validate(
        text: String,
        focused: Boolean,
    ): Unit =
        with(text) {
            val isEmpty = isEmpty()
            // Without a validator, both checks count as passed, so the state never becomes ERROR.
            val isValidation =
                validator?.validate(text) ?: true
            val isDuplication =
                validator?.isDuplicate(text) ?: true

            // While focused, non-empty text is an error only when isDuplicate returns false. Once
            // focus is lost, it is an error only when validate returns false. Empty text never
            // shows an error. The validator then receives the result through showState.
            if (focused) {
                if (isEmpty || isDuplication) {
                    applyState(State.FOCUSED)
                } else {
                    applyState(State.ERROR)
                }
            } else {
                if (isEmpty || isValidation) {
                    applyState(State.UNFOCUSED)
                } else {
                    applyState(State.ERROR)
                }
            }

            validator?.showState(
                text,
                isValidation,
                focused,
            )
        }

    fun getEditText(): BaseInput = realInput

    fun getText(): String = realInput.text?.toString() ?: ""

    fun getTextLength(): Int = realInput.length()

    /**
     * 设置 input 布局
     */
    fun setInputLayout(input: BaseInput) {
        // 获取旧的 input
        val oldInput: BaseInput = realInput

        // 移除旧的 input
        binding.rootLayout.removeView(oldInput)
        // 添加新的 input
        binding.rootLayout.addView(input, 1)

        // initEvent runs after realInput points at the new input, so the listeners attach to the
        // replacement, which was added at index 1 of rootLayout.
        this.realInput = input

        initEvent()
    }

    /**
     * 根据 @see [android.text.InputType]
     */
    fun setInputType(inputType: Int) {
        realInput.inputType = inputType
    }

    fun setLabel(s: String) {
        binding.labelView.text = s
    }

    fun setMaxInputLength(maxLength: Int) {
        // Replaces the whole filter array, so earlier filters, such as BoxInput's length limit,
        // are dropped.
        realInput.filters =
            arrayOf<InputFilter>(
                InputFilter.LengthFilter(maxLength),
            )
    }

    fun setPasswordMode(passwordMode: Boolean) {
        // Passing false leaves the input as it is.
        if (passwordMode) {
            realInput.enablePasswordMode()
        }
    }

    fun setSubInfo(s: String) {
        binding.subInfoView.text = s
    }

    fun setText(s: String) {
        realInput.setText(s)
    }

    fun getValidator(): IValidator? = validator

    fun setFormatter(formatter: IFormat) {
        this.formatter = formatter
    }

    fun setAlwaysShowSubInfo(always: Boolean) {
        // Only stores the flag. Visibility changes at the next setSubInfoVisible call, such as the
        // next state change.
        alwaysShowSubInfo = always
    }

    fun setValidator(validator: IValidator) {
        this.validator = validator
    }
}
