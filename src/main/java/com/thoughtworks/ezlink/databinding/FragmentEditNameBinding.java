package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Base binding for the edit name layout. Both views are annotated non-null, and there are no
 * observed local fields.
 */
public abstract class FragmentEditNameBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;

    public FragmentEditNameBinding(Object bindingComponent, View root
        , ConstraintLayout constraintLayout, TextInputEditText editName
        ) {
        super(root, 0, bindingComponent);
        this.constraintLayout = constraintLayout;
        this.editName = editName;
    }
    @androidx.annotation.NonNull
    public final ConstraintLayout constraintLayout;
    @androidx.annotation.NonNull
    public final TextInputEditText editName;
}
