/*
 * Inflates custom_dialog_with_two_input with no parent and holds its eleven child views, found by
 * id in the constructor. The root must be a LinearLayout, since inflate casts it. Because no
 * parent is given, the root's own layout_ attributes are not turned into layout params until the
 * caller attaches the view, for example as a dialog's content. The two-button row and the
 * three-button row are both exposed, and showing one and hiding the other is left to the caller.
 */
package com.thoughtworks.ezlink.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.thoughtworks.ezlink.ui.R;
import com.thoughtworks.ezlink.ui.input.FormInput;

/**
 * A plain view holder for custom_dialog_with_two_input: title, message, two inputs, a two-button
 * row and a three-button row.
 */
public final class CustomDialogWithTwoInputBinding {
    private final LinearLayout rootView;
    public final TextView titleTv;
    public final TextView msgTv;
    public final FormInput input1;
    public final FormInput input2;
    public final LinearLayout ll2button;
    public final TextView cancelTv2;
    public final TextView confirmTv2;
    public final LinearLayout ll3button;
    public final TextView cancelTv3;
    public final TextView middleTv;
    public final TextView confirmTv3;

    private CustomDialogWithTwoInputBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleTv = rootView.findViewById(R.id.titleTv);
        this.msgTv = rootView.findViewById(R.id.msgTv);
        this.input1 = rootView.findViewById(R.id.input1);
        this.input2 = rootView.findViewById(R.id.input2);
        this.ll2button = rootView.findViewById(R.id.ll2button);
        this.cancelTv2 = rootView.findViewById(R.id.cancelTv2);
        this.confirmTv2 = rootView.findViewById(R.id.confirmTv2);
        this.ll3button = rootView.findViewById(R.id.ll3button);
        this.cancelTv3 = rootView.findViewById(R.id.cancelTv3);
        this.middleTv = rootView.findViewById(R.id.middleTv);
        this.confirmTv3 = rootView.findViewById(R.id.confirmTv3);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * The only factory, since the constructor is private. Each call inflates a new, unattached
     * view tree.
     */
    public static CustomDialogWithTwoInputBinding inflate(LayoutInflater inflater) {
        return new CustomDialogWithTwoInputBinding(
                (LinearLayout) inflater.inflate(R.layout.custom_dialog_with_two_input, null, false));
    }
}
