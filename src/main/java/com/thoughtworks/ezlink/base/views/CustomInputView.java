/*
 * Compound text input with a title, an edit field, an end icon, an underline and an error tip. The
 * constructor inflates the layout, binds the child views through ButterKnife and fixes its colours
 * from styled attributes or defaults. After that, each state change runs refreshState, which picks
 * one colour for the title, underline and visible tip and sets the field's text colour from the
 * enabled state. The setters end by refreshing, and drawableStateChanged refreshes on framework
 * state changes such as focus.
 */
package com.thoughtworks.ezlink.base.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.thoughtworks.ezlink.R;

public class CustomInputView extends RelativeLayout {

    /**
     * Filled in by CustomInputView_ViewBinding when the constructor calls ButterKnife.bind, and
     * cleared by its unbind.
     */
    @BindView(R.id.input_edit_view)
    TextInputEditText inputEditView;
    @BindView(R.id.input_end_icon)
    ImageView      inputEndIcon;
    @BindView(R.id.input_error_tip_view)
    TextView         inputErrorTipView;
    @BindView(R.id.input_title_view)
    TextView         inputTitleView;
    @BindView(R.id.input_underline_view)
    View             inputUnderlineView;
    /**
     * Set only by setErrorTips; while true and enabled, the error colour wins over focus.
     */
    public boolean          hasError;
    public final int       defaultColor;
    public final int       disabledColor;
    public final int       disabledTextColor;
    public final int       enabledTextColor;
    public final int       errorColor;
    /**
     * Gate for setErrorTips: while false, any tip text clears the error instead of showing it.
     */
    public boolean          errorTipVisible;
    /**
     * Gate for setEndIconListener: while false, listeners are not attached.
     */
    public boolean          endIconVisible;
    public final int       focusedColor;

    public CustomInputView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Puts the caret after the last character, so for text 12.5 the selection index is 4.
     */
    public final void moveCursorToEnd() {
        TextInputEditText textInputEditText = this.inputEditView;
        textInputEditText.setSelection(this.inputEditView.getText().length());
    }

    public final void updateColors() {
        View view;
        boolean isEnabled = isEnabled();
        boolean isFocused = isFocused();
        // Focus held by the inner edit field counts as focus of the whole view.
        if (!isFocused && (view = this.inputEditView) != null && view.hasFocus()) {
            isFocused = true;
        }
        // Priority is disabled, then error, then focused, then default: an enabled, focused view
        // with hasError true gets errorColor, and a disabled view gets disabledColor whatever its
        // error or focus.
        int color = !isEnabled ? this.disabledColor : this.hasError ? this.errorColor : isFocused ? this.focusedColor : this.defaultColor;
        this.inputTitleView.setTextColor(color);
        this.inputUnderlineView.setBackgroundColor(color);
        // A hidden tip keeps its old colour until it is shown and refreshed again.
        if (this.inputErrorTipView.getVisibility() == View.VISIBLE) {
            this.inputErrorTipView.setTextColor(color);
        }
    }

    public final void refreshState() {
        updateColors();
        this.inputEditView.setTextColor(ColorStateList.valueOf(!isEnabled() ? this.disabledTextColor : this.enabledTextColor));
    }

    /**
     * Runs when the view's drawable state changes, for example on focus or enabled changes,
     * keeping the colours in step.
     */
    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        refreshState();
    }

    /**
     * Returns an empty string rather than null when the field has no text.
     */
    public String getText() {
        return this.inputEditView.getText() == null ? "" : this.inputEditView.getText().toString();
    }

    /**
     * Enables the field and end icon together with the container; the recolouring arrives through
     * drawableStateChanged.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.inputEditView.setEnabled(enabled);
        this.inputEndIcon.setEnabled(enabled);
    }

    /**
     * Attaches the listener only when it is non-null and the end icon is visible; otherwise the
     * call does nothing and any earlier listener stays attached.
     */
    public void setEndIconListener(View.OnClickListener onClickListener) {
        if (onClickListener != null && this.endIconVisible) {
            this.inputEndIcon.setClickable(true);
            this.inputEndIcon.setOnClickListener(onClickListener);
        }
    }

    public void setEndIconViewVisible(boolean visible) {
        this.endIconVisible = visible;
        this.inputEndIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        refreshState();
    }

    public void setErrorTipViewVisible(boolean visible) {
        this.errorTipVisible = visible;
        this.inputErrorTipView.setVisibility(visible ? View.VISIBLE : View.GONE);
        refreshState();
    }

    /**
     * Shows the tip and sets hasError only when tips are enabled and the text is non-empty; null,
     * an empty string or tips turned off hide the tip and clear the error.
     */
    public void setErrorTips(String errorTips) {
        if (this.errorTipVisible && !TextUtils.isEmpty(errorTips)) {
            this.hasError = true;
            this.inputErrorTipView.setVisibility(View.VISIBLE);
            this.inputErrorTipView.setText(errorTips);
            refreshState();
            return;
        }
        this.hasError = false;
        this.inputErrorTipView.setVisibility(View.GONE);
        refreshState();
    }

    /**
     * Applies the same colours as refreshState, written out in place.
     */
    public void setText(String text) {
        this.inputEditView.setText(text);
        updateColors();
        this.inputEditView.setTextColor(ColorStateList.valueOf(!isEnabled() ? this.disabledTextColor : this.enabledTextColor));
    }

    public void setTitle(String title) {
        this.inputTitleView.setText(title);
        refreshState();
    }

    /**
     * The layout is inflated into this view before binding, so the annotated fields exist; each
     * branch below must assign every final colour field.
     */
    public CustomInputView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(getContext(), R.layout.custom_input_view_layout, this);
        ButterKnife.bind(this);
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.CustomInputView, defStyleAttr, 0);
            try {
                ColorStateList titleColors = typedArray.getColorStateList(R.styleable.CustomInputView_civ2TitleColor);
                // A stateful list supplies the default colour from its default, and the disabled,
                // focused and error colours from its not-enabled, focused and state_empty entries,
                // falling back to the resource colours when no entry matches.
                if (titleColors != null && titleColors.isStateful()) {
                    this.defaultColor = titleColors.getDefaultColor();
                    this.disabledColor = titleColors.getColorForState(new int[]{-android.R.attr.state_enabled},
                            getResources().getColor(R.color.lighter));
                    this.focusedColor = titleColors.getColorForState(new int[]{android.R.attr.state_focused},
                            getResources().getColor(R.color.brand_primary));
                    this.errorColor = titleColors.getColorForState(new int[]{android.R.attr.state_empty},
                            getResources().getColor(R.color.emergency));
                } else {
                    this.defaultColor = getResources().getColor(R.color.black);
                    this.disabledColor = getResources().getColor(R.color.lighter);
                    this.focusedColor = getResources().getColor(R.color.brand_primary);
                    this.errorColor = getResources().getColor(R.color.emergency);
                }
                ColorStateList textColors = typedArray.getColorStateList(R.styleable.CustomInputView_civ0TextColor);
                if (textColors != null && textColors.isStateful()) {
                    this.enabledTextColor = textColors.getDefaultColor();
                    this.disabledTextColor = textColors.getColorForState(new int[]{-android.R.attr.state_enabled},
                            getResources().getColor(R.color.lighter));
                } else {
                    this.disabledTextColor = getResources().getColor(R.color.lighter);
                    this.enabledTextColor = getResources().getColor(R.color.black);
                }
                // The tip starts hidden even when enabled by attribute, so it appears only through
                // setErrorTips; both flags default to true when the attribute is absent.
                boolean errorTipEnabled = typedArray.getBoolean(R.styleable.CustomInputView_civ4ErrorTip, true);
                this.inputErrorTipView.setVisibility(View.GONE);
                this.errorTipVisible = errorTipEnabled;
                boolean endIconEnabled = typedArray.getBoolean(R.styleable.CustomInputView_civ3EndIcon, true);
                this.inputEndIcon.setVisibility(endIconEnabled ? View.VISIBLE : View.GONE);
                this.endIconVisible = endIconEnabled;
                // These run last because they call refreshState, which reads the colour fields set
                // above.
                if (typedArray.hasValue(R.styleable.CustomInputView_civ5Title)) {
                    setTitle(typedArray.getString(R.styleable.CustomInputView_civ5Title));
                }
                if (typedArray.hasValue(R.styleable.CustomInputView_civ1Error)) {
                    setErrorTips(typedArray.getString(R.styleable.CustomInputView_civ1Error));
                }
            } finally {
                typedArray.recycle();
            }
        } else {
            // Without attributes the tip and icon views are shown, but errorTipVisible and
            // endIconVisible stay false, so setErrorTips hides the tip and setEndIconListener
            // ignores listeners until the matching setters turn them on.
            this.defaultColor = getResources().getColor(R.color.black);
            this.disabledColor = getResources().getColor(R.color.lighter);
            this.focusedColor = getResources().getColor(R.color.brand_primary);
            this.errorColor = getResources().getColor(R.color.emergency);
            this.disabledTextColor = getResources().getColor(R.color.lighter);
            this.enabledTextColor = getResources().getColor(R.color.black);
            this.inputErrorTipView.setVisibility(View.VISIBLE);
            this.inputEndIcon.setVisibility(View.VISIBLE);
        }
    }

    public TextInputEditText getEditTextView() {
        return inputEditView;
    }
}
