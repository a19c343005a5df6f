/*
 * Abstract base for the create-group button binding: it holds the button view plus the cell and
 * click listener that an implementation reads when it binds, and it observes no fields.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.CreateGroupButtonCell;

public abstract class EpoxyCreateGroupButtonBinding extends ViewDataBinding {
    public final Button button;

    public CreateGroupButtonCell mCreateGroupCell;

    public View.OnClickListener mClickListener;

    public EpoxyCreateGroupButtonBinding(Object _bindingComponent, View _root, Button button) {
        super(_bindingComponent, _root, 0);
        this.button = button;
    }
}
