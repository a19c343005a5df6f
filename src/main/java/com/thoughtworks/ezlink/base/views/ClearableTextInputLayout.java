/*
 * Wraps an edit text declared in XML in a TextInputLayout built from this view's own attributes,
 * and lays a clear button over the end of the field that empties the text. After inflation the
 * edit text is moved into that inner layout, and a text change callback is given this view and the
 * layout's end icon. The error accessors pass straight through to the inner layout.
 */
package com.thoughtworks.ezlink.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alipay.iap.android.loglite.dialog2.ClearableInputVisibilityAction;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.utils.UiUtils;

public class ClearableTextInputLayout extends RelativeLayout {
    public boolean alwaysShowClearIcon = true;
    public ImageView clearIcon;
    public TextInputEditTextEx editText;
    public final TextInputLayout inputLayout;

    /**
     * Requires the first XML child to be a TextInputEditTextEx, or the cast fails; it runs once
     * the children are inflated, which is why the rewiring happens here and not in the
     * constructor.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.editText = (TextInputEditTextEx) getChildAt(0);
        TextInputLayout textInputLayout = this.inputLayout;
        textInputLayout.setLayoutParams(layoutParams);
        // The inner layout is added before the edit text leaves. The edit text must be removed
        // from this view before it can join the inner layout, since a view has only one parent.
        addView(textInputLayout);
        removeView(this.editText);
        this.editText.setLayoutParams(layoutParams);
        setErrorEnabled(false);
        textInputLayout.addView(this.editText);
        CheckableImageButton checkableImageButton = textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon);
        UiUtils.addTextChangedCallback(this.editText, new ClearableInputVisibilityAction(this, checkableImageButton));
        this.clearIcon = new ImageView(getContext());
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int endMargin = 0;
        // The icon is pushed 40dp in from the end only when the password toggle is on, so it does
        // not overlap the toggle; at density 2.0 that is 80px, with a 38px top margin and 16px
        // padding.
        if (textInputLayout.isPasswordVisibilityToggleEnabled()) {
            endMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, getResources().getDisplayMetrics());
        }
        int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19.0f, getResources().getDisplayMetrics());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, getResources().getDisplayMetrics());
        iconLayoutParams.setMargins(0, topMargin, endMargin, 0);
        iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        this.clearIcon.setLayoutParams(iconLayoutParams);
        this.clearIcon.setPadding(padding, padding, padding, padding);
        // Clearing sets the empty string, so text change listeners, including the callback above,
        // see the change.
        this.clearIcon.setOnClickListener(v -> this.editText.setText(""));
        this.clearIcon.setClickable(true);
        this.clearIcon.setFocusable(true);
        this.clearIcon.setVisibility(View.GONE);
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's borderless ripple so the icon shows touch feedback.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
        this.clearIcon.setBackgroundResource(typedValue.resourceId);
        this.clearIcon.setImageResource(R.drawable.ic_delete);
        addView(this.clearIcon);
        requestLayout();
    }

    public void setAlwaysShowClearIcon(boolean alwaysShow) {
        this.alwaysShowClearIcon = alwaysShow;
    }

    public String getError() {
        CharSequence error = this.inputLayout.getError();
        return error == null ? null : error.toString();
    }

    public boolean isErrorEnabled() {
        return this.inputLayout.isErrorEnabled();
    }

    public void setError(String error) {
        this.inputLayout.setError(error);
    }

    public void setErrorEnabled(boolean enabled) {
        this.inputLayout.setErrorEnabled(enabled);
    }

    public ClearableTextInputLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.attr.textInputStyle);
    }

    /**
     * The inner layout is built here from the same attributes and style, so it exists before
     * onFinishInflate uses it and picks up options such as the password toggle set on this view.
     */
    public ClearableTextInputLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.inputLayout = new TextInputLayout(context, attributeSet, defStyleAttr);
    }
}
