package com.thoughtworks.ezlink.ui.databinding;

import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain view holder. Unlike the ViewDataBinding classes, it keeps no dirty flags and takes no
 * lock.
 */
public final class CustomDialogBinding {
    public final LinearLayout rootLayout;
    public final ViewStub bottomStub;
    public final TextView titleView;
    public final TextView msg;

    public CustomDialogBinding(LinearLayout rootLayout, ViewStub bottomStub, TextView titleView, TextView msg) {
        this.rootLayout = rootLayout;
        this.bottomStub = bottomStub;
        this.titleView = titleView;
        this.msg = msg;
    }
}
