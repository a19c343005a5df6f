/*
 * Data-binding base for the block result screen. It holds five views and no variables, and can
 * inflate its layout through inflate, which returns the generated binding for that layout.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityAbtBlockResultBinding extends ViewDataBinding {
    /**
     * Fixed to 0 in the static block below.
     */
    public static final int DEFAULT_VALUE;

    public final Button continueButton;

    public final TextView titleText;

    public final TextView detailText;

    public final ImageView markImage;

    public final TextView detailCcText;

    static {
        DEFAULT_VALUE = 0;
    }

    public ActivityAbtBlockResultBinding(Object _bindingComponent, View _root,
                                            Button continueButton, TextView titleText, TextView detailText,
                                            ImageView markImage, TextView detailCcText) {
        // 0 local fields are observed, so the subclass's onFieldChange() never has a field to handle.
        super(_bindingComponent, _root, 0);
        this.continueButton = continueButton;
        this.titleText = titleText;
        this.detailText = detailText;
        this.markImage = markImage;
        this.detailCcText = detailCcText;
    }

    /**
     * Inflates activity_abt_block_result with no parent, attachToRoot false and the default
     * binding component. The caller is responsible for placing the returned binding's root.
     */
    public static ActivityAbtBlockResultBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<ActivityAbtBlockResultBinding>inflateInternal(inflater, R.layout.activity_abt_block_result, null, false, DataBindingUtil.getDefaultComponent());
    }
}
