package com.thoughtworks.ezlink.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

/**
 * A fragment holding a form: errors and notices are shown in a bar over the form's main layout;
 * clearing them puts the form back in its normal state (onFormResumed).
 */
public abstract class FormFragment extends Fragment {

    private Snackbar snackbar;

    /** The layout messages are shown over; the fragment's view when a form names none. */
    public View getMainLayout() {
        return getView();
    }

    public void showFormError(int code, String message) {
        showBar(message);
    }

    public void showInfoMessage(int code, String message) {
        showBar(message);
    }

    public void clearFormErrors() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
        onFormResumed();
    }

    public void onFormResumed() {
    }

    private void showBar(String message) {
        View anchor = getMainLayout() != null ? getMainLayout() : getView();
        if (anchor == null || message == null) {
            return;
        }
        snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}
