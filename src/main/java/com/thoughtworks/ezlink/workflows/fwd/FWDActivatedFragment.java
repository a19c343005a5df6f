/*
 * Shows the screen for an already activated service in one of two layouts, chosen by the boolean
 * argument "arg_with_action_button". With the argument true, the spacer, divider and info label
 * are hidden and the service detail button is shown and wired to a click listener. With it false,
 * the button is hidden and the info layout is drawn on a white background with a flat header.
 */
package com.thoughtworks.ezlink.workflows.fwd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.thoughtworks.ezlink.R;

public class FWDActivatedFragment extends Fragment {

    @BindView(R.id.header)
    View header;

    @BindView(R.id.split)
    View split;

    @BindView(R.id.label_fwd_info)
    View fwdInfoLabelView;

    @BindView(R.id.space)
    View topSpace;

    @BindView(R.id.button_service_detail)
    View serviceDetailButton;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_fwd_activated, container, false);
        ButterKnife.bind(this, rootView);

        // Arguments must be set before the view is created, because getBoolean is called on them
        // with no null check; a missing key reads as false.
        final Bundle arguments = getArguments();

        boolean withActionButton = arguments.getBoolean("arg_with_action_button", false);
        if (withActionButton) {
            topSpace.setVisibility(View.GONE);
            split.setVisibility(View.GONE);
            fwdInfoLabelView.setVisibility(View.GONE);
            serviceDetailButton.setVisibility(View.VISIBLE);
            // Clicks go to FWDClickListener, which gets this fragment and the selector value 2.
            serviceDetailButton.setOnClickListener(new FWDClickListener(this, 2));
        } else {
            rootView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.talritix_white));
            // Elevation 0 removes the header's shadow so it sits flush on the white background set
            // just above.
            header.setElevation(0);
            topSpace.setVisibility(View.VISIBLE);
            split.setVisibility(View.VISIBLE);
            fwdInfoLabelView.setVisibility(View.VISIBLE);
            serviceDetailButton.setVisibility(View.GONE);
        }

        return rootView;
    }


}
