/*
 * Handles the clicks of two FWD fragments through one listener class, choosing the action by the
 * type number given at construction.
 */
package com.thoughtworks.ezlink.workflows.fwd;

import android.view.View;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity;

/**
 * Clicks of the FWD screens. 0: the terms title opens the terms page; 1: the birthday field
 * opens the date picker; 2: the service detail button opens the service page.
 */
class FWDClickListener implements View.OnClickListener {
    /**
     * Cast on each click to the fragment its type expects: FWDDescFragment for 0 and 1,
     * FWDActivatedFragment otherwise; a mismatch throws ClassCastException.
     */
    private final Object target;
    private final int type;

    FWDClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                FWDDescFragment fragment = (FWDDescFragment) target;
                // The page title comes from the fragment's string resources.
                WebViewActivity.start(fragment.requireActivity(), fragment.getString(R.string.label_fwd_terms_amp_conditions),
                        "https://www.transitcard.example/fwd/terms/");
                break;
            }
            case 1: {
                FWDDescFragment fragment = (FWDDescFragment) target;
                // The picked date goes to the static FWDDescFragment.onBirthdaySelected together
                // with this fragment.
                UiUtils.showDatePicker(fragment.requireContext(), null,
                        date -> FWDDescFragment.onBirthdaySelected(fragment, date));
                break;
            }
            // Every type other than 0 and 1 lands here, not just 2.
            default: {
                FWDActivatedFragment fragment = (FWDActivatedFragment) target;
                WebViewActivity.start(fragment.requireActivity(), fragment.getString(R.string.label_free_card_value_protection),
                        "https://www.transitcard.example/fwd/");
                break;
            }
        }
    }
}
