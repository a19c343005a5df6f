/*
 * Base type for the KYC intro v2 layout binding: it holds the ImageView and TextView that callers
 * use, and inflate() builds the concrete binding through the library's default component.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentKycIntroV2Binding extends ViewDataBinding {
    public static final int DEFAULT_BINDING_INDEX = 0;

    public final ImageView ivRetrieve;

    public final TextView tvDescription;

    public FragmentKycIntroV2Binding(Object component, View view, ImageView ivRetrieve,
			TextView tvDescription) {
		// A local field count of 0, so this binding observes nothing.
		super(component, view, 0);
		this.ivRetrieve = ivRetrieve;
		this.tvDescription = tvDescription;
	}

    public static FragmentKycIntroV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentKycIntroV2Binding>inflateInternal(inflater, R.layout.fragment_kyc_intro_v2, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
