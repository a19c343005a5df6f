/*
 * Plain view holder for the custom dialog layout, without data binding. inflate builds the layout
 * unattached and looks up the bottom action stub, title and message views by id. getRoot returns
 * the outer linear layout, and the stub is left uninflated for the caller.
 */
package com.thoughtworks.ezlink.ui.databinding;

import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CustomDialogBinding {
    public final LinearLayout rootLayout;
    public final ViewStub bottomActionStub;
    public final TextView titleTv;
    public final TextView msgTv;

    public CustomDialogBinding(LinearLayout rootLayout, ViewStub bottomStub, TextView titleView, TextView msg) {
        this.rootLayout = rootLayout;
        this.bottomActionStub = bottomStub;
        this.titleTv = titleView;
        this.msgTv = msg;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static CustomDialogBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's top-level view to be a LinearLayout; otherwise it throws
        // a ClassCastException.
        LinearLayout root = (LinearLayout) inflater.inflate(com.thoughtworks.ezlink.ui.R.layout.custom_dialog, null, false);
        // findViewById returns null for an id that is absent from the inflated tree, which would
        // leave that field null.
        return new CustomDialogBinding(root, root.findViewById(com.thoughtworks.ezlink.ui.R.id.bottomActionStub),
                root.findViewById(com.thoughtworks.ezlink.ui.R.id.titleTv), root.findViewById(com.thoughtworks.ezlink.ui.R.id.msgTv));
    }
}
