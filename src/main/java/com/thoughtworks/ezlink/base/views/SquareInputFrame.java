package com.thoughtworks.ezlink.base.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A row of square boxes for a one-time PIN, backed by one EditText. Listeners hear every change, a
 * tap, and the whole PIN once every box is filled. In error state the frame is drawn activated.
 */
public class SquareInputFrame extends FrameLayout {
    public interface OnFilledListener {
        void onOtpFilled(String otp);
    }

    public interface OnChangeListener {
        void onOtpChanged(String otp);
    }

    public interface OnClickedListener {
        void onPinClicked();
    }

    /** Hears the PIN length on each change and the PIN once complete. */
    public abstract static class PassWordChangedListener {
        public abstract void onInputLengthChanged(int len);

        public abstract void onInputFinish(String result);
    }

    /** The PIN typed so far. */
    public static final class Text {
        public final String plainTextStr;
        public final int rawLength;

        Text(String plainTextStr) {
            this.plainTextStr = plainTextStr;
            this.rawLength = plainTextStr.length();
        }
    }

    private final EditText editText;
    private int boxCount = 6;
    private OnFilledListener filledListener;
    private OnChangeListener changeListener;
    private OnClickedListener clickedListener;
    private PassWordChangedListener passWordChangedListener;

    public SquareInputFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // The layout's android:maxLength sets the number of boxes (6 when absent).
        if (attrs != null) boxCount = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", boxCount);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(boxCount)});
        editText.setOnClickListener(v -> {
            if (clickedListener != null) clickedListener.onPinClicked();
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pin = s.toString();
                if (changeListener != null) changeListener.onOtpChanged(pin);
                if (passWordChangedListener != null) passWordChangedListener.onInputLengthChanged(pin.length());
                if (pin.length() == boxCount) {
                    if (filledListener != null) filledListener.onOtpFilled(pin);
                    if (passWordChangedListener != null) passWordChangedListener.onInputFinish(pin);
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public Text getText() {
        return new Text(editText.getText().toString());
    }

    /** Sets how many boxes the PIN has. */
    public void setFillMode(int count) {
        boxCount = count;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
    }

    public void setOnFilledListener(OnFilledListener listener) {
        filledListener = listener;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        changeListener = listener;
    }

    public void setOnChangeListener(PassWordChangedListener listener) {
        passWordChangedListener = listener;
    }

    public void setOnClickedListener(OnClickedListener listener) {
        clickedListener = listener;
    }

    public void showError(boolean error) {
        setActivated(error);
    }

    public void focusInput() {
        editText.requestFocus();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    /** Drops every listener, so nothing is told after the screen is gone. */
    public void release() {
        filledListener = null;
        changeListener = null;
        clickedListener = null;
        passWordChangedListener = null;
    }

    /** Focuses the input and brings up the soft keyboard for it. */
    public void showKeyboard() {
        editText.requestFocus();
        ((android.view.inputmethod.InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard() {
        ((android.view.inputmethod.InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** Empties the boxes. */
    public void clear() {
        editText.setText("");
    }

    /** The keyboard the PIN's field asks for (digits, or capitals for a FIN's letter). */
    public void setInputType(int type) {
        editText.setInputType(type);
    }

    /** Flips the PIN between hidden and shown (the eye icon). */
    public void transformEye() {
        boolean hidden = editText.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod;
        editText.setTransformationMethod(hidden ? null : android.text.method.PasswordTransformationMethod.getInstance());
    }
}
