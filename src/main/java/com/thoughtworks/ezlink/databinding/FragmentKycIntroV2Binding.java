package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the KYC intro binding. Only ivRetrieve and tvDescription are kept as fields, and they
 * are set once in the constructor.
 */
public abstract class FragmentKycIntroV2Binding extends ViewDataBinding {
    public static final int DEFAULT_BINDING_INDEX = 0;

    public final ImageView ivRetrieve;

    public final TextView tvDescription;

    public FragmentKycIntroV2Binding(Object component, View view, ImageView ivRetrieve,
			TextView tvDescription) {
		super(view, 0, component);
		this.ivRetrieve = ivRetrieve;
		this.tvDescription = tvDescription;
	}
}
