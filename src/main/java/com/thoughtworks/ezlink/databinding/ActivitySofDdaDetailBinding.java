/*
 * Declares the binding for the sof-dda detail layout. It holds the top-up text, its image and
 * title, and the toolbar as final fields, with no variables and no observed fields. inflate()
 * creates it from the layout resource with no parent and the default component, so the caller
 * attaches the root itself.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySofDdaDetailBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final TextView toTopUp;
    public final ImageView toTopUpImg;
    public final TextView toTopUpTitle;
    public final Toolbar toolbar;

    static {
        // Zero observed fields, matching the 0 passed to the base constructor.
        LOCAL_FIELD_COUNT = 0;
    }

    public ActivitySofDdaDetailBinding(Object _bindingComponent, View _root, final TextView toTopUp,
                                          final ImageView toTopUpImg, final TextView toTopUpTitle,
                                          final Toolbar toolbar) {
        // The 0 reserves no slots for observed fields.
        super(_bindingComponent, _root, 0);
        this.toTopUp = toTopUp;
        this.toTopUpImg = toTopUpImg;
        this.toTopUpTitle = toTopUpTitle;
        this.toolbar = toolbar;
    }

    /**
     * Passes a null parent with attachToParent false, so the returned root is not yet in any
     * hierarchy.
     */
    public static ActivitySofDdaDetailBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<ActivitySofDdaDetailBinding>inflateInternal(inflater, R.layout.activity_sof_dda_detail, null, false, DataBindingUtil.getDefaultComponent());
    }
}
