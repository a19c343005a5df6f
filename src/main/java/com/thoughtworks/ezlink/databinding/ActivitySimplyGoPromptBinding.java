/*
 * Declares the binding for the prompt layout. It holds twelve views as final fields and has no
 * variables. The base class is told to track no observed fields, matching LOCAL_FIELD_COUNT. The
 * static inflate() builds the binding from the layout resource through the library's internal
 * inflate path, using the default binding component.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ActivitySimplyGoPromptBinding extends ViewDataBinding {
    /**
     * Zero, the number of observed fields. It matches the 0 the constructor passes to the base
     * class.
     */
    public static final int LOCAL_FIELD_COUNT;
    public final MaterialButton btnDownload;
    public final ConstraintLayout cvPlaceHolder;
    public final Group group9;
    public final ConstraintLayout huaweiFooter;
    public final TextView textView37;
    public final TextView textView39;
    public final TextView textView40;
    public final TextView textView42;
    /**
     * Typed as a LinearLayout, not a TextView.
     */
    public final LinearLayout tvPoint2;
    public final TextView tvDismissableButton;
    public final TextView tvFeedback;
    public final View view3;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public ActivitySimplyGoPromptBinding(Object _bindingComponent, View _root,
                                        MaterialButton btnDownload, ConstraintLayout cvPlaceHolder,
                                        Group group9, ConstraintLayout huaweiFooter, TextView textView37,
                                        TextView textView39, TextView textView40, TextView textView42,
                                        LinearLayout tvPoint2, TextView tvDismissableButton,
                                        TextView tvFeedback, View view3) {
        // The 0 tells the base binding to reserve no slots for observed fields.
        super(_bindingComponent, _root, 0);
        this.btnDownload = btnDownload;
        this.cvPlaceHolder = cvPlaceHolder;
        this.group9 = group9;
        this.huaweiFooter = huaweiFooter;
        this.textView37 = textView37;
        this.textView39 = textView39;
        this.textView40 = textView40;
        this.textView42 = textView42;
        this.tvPoint2 = tvPoint2;
        this.tvDismissableButton = tvDismissableButton;
        this.tvFeedback = tvFeedback;
        this.view3 = view3;
    }

    /**
     * Inflates with a null parent and attachToParent false, so the caller must add the returned
     * root view to its own hierarchy. The binding component is DataBindingUtil's default.
     */
    public static ActivitySimplyGoPromptBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<ActivitySimplyGoPromptBinding>inflateInternal(inflater, R.layout.activity_simply_go_prompt, null, false, DataBindingUtil.getDefaultComponent());
    }
}
