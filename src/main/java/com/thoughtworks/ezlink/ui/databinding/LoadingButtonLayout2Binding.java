package com.thoughtworks.ezlink.ui.databinding;

import android.view.View;
import android.widget.ProgressBar;

import com.google.android.material.button.MaterialButton;

/**
 * Plain holder for the second loading button layout's root view, material button and progress bar.
 * The caller fills all three through the constructor, and nothing is inflated here.
 */
public final class LoadingButtonLayout2Binding {
    public final View rootView;
    public final MaterialButton button;
    public final ProgressBar progressBar;

    public LoadingButtonLayout2Binding(View rootView, MaterialButton materialButton, ProgressBar progressBar) {
        this.rootView = rootView;
        this.button = materialButton;
        this.progressBar = progressBar;
    }
}
