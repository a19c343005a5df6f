package com.thoughtworks.ezlink.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/** An activity hosting the fragments of one flow in its layout, given by getLayoutResId(). */
public abstract class RouterActivity extends BaseActivity {

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }
}
