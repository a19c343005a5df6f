package com.thoughtworks.ezlink.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.thoughtworks.ezlink.base.functors.Action2;

/**
 * A fragment holding a form: errors and notices are shown in a bar over the form's main layout;
 * clearing them puts the form back in its normal state (onFormResumed). formListener, when a form
 * sets one, hears (true, null) when an error is shown and (false, null) when the form is back to normal.
 */
public abstract class FormFragment extends Fragment {

    @SuppressWarnings("rawtypes")
    public Action2 formListener;
    private Snackbar snackbar;

    /** Sets up the host's toolbar and colours for this form; called each time the form resumes. */
    public void setupToolbar() {
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
    }

    /** The layout messages are shown over; the fragment's view when a form names none. */
    public View getMainLayout() {
        return getView();
    }

    public void showFormError(int code, String message) {
        showBar(message);
        if (formListener != null) {
            //noinspection unchecked
            formListener.apply(true, null);
        }
    }

    public void showInfoMessage(int code, String message) {
        showBar(message);
    }

    public void clearFormErrors() {
        clearError();
        onFormResumed();
    }

    /** Takes the shown error or notice away. */
    public void clearError() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    public void onFormResumed() {
        if (formListener != null) {
            formListener.apply(false, null);
        }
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
