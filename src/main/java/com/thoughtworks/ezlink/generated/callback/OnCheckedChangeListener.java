/*
 * Adapts a compound button's checked-state callback to the registration success binding. Each
 * toggle writes the new checked state into the bound view model's request as its marketing flag. A
 * toggle made while no view model is bound is ignored.
 */
package com.thoughtworks.ezlink.generated.callback;

import android.widget.CompoundButton;

import com.thoughtworks.ezlink.databinding.RegisterV2SuccessFragmentBindingImpl;
import com.thoughtworks.ezlink.workflows.register_v2.result.RegisterSuccessViewModel;

public final class OnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Listener listener;

    public OnCheckedChangeListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener is cast to the binding implementation, so any other Listener implementation
        // fails here with a ClassCastException.
        RegisterSuccessViewModel model = ((RegisterV2SuccessFragmentBindingImpl) this.listener).viewModel;
        if(model != null) {
            model.registerRequest.setMarketingFlag(isChecked);
        }
    }

    public interface Listener {
    }

}
