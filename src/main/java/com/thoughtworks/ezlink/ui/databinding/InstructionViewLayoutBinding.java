/*
 * Holds the text view and the left and right icons of an instruction view. It only stores
 * references handed in by the caller and does no inflation.
 */
package com.thoughtworks.ezlink.ui.databinding;

import android.widget.ImageView;
import android.widget.TextView;

public final class InstructionViewLayoutBinding {
    public final TextView textView;
    public final ImageView leftIcon;
    public final ImageView rightIcon;

    public InstructionViewLayoutBinding(TextView textView, ImageView leftIcon, ImageView rightIcon) {
        this.textView = textView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }
}
