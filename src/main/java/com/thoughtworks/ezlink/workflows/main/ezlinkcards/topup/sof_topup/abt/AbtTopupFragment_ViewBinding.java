/*
 * Butter Knife binding that adds two optional views of AbtTopupFragment to the base top-up
 * fragment binding. The base binds first in the constructor and unbinds last in unbind().
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.ui.notification.StaticBannerView;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment_ViewBinding;

public final class AbtTopupFragment_ViewBinding extends BaseTopupFragment_ViewBinding {
    public AbtTopupFragment target;

    @UiThread
    public AbtTopupFragment_ViewBinding(AbtTopupFragment abtTopupFragment, View view) {
        super(abtTopupFragment, view);
        this.target = abtTopupFragment;
        int ignored = 0;
        // findViewById returns null when the layout lacks the id, and a null passes through
        // castView, so tipView and topupTipView may be null and callers must allow for that.
        abtTopupFragment.tipView = (StaticBannerView) Utils.castView(view.findViewById(R.id.topup_before_after_ride_bus_tip), R.id.topup_before_after_ride_bus_tip, "field 'tipView'", StaticBannerView.class);
        abtTopupFragment.topupTipView = view.findViewById(R.id.topup_tip_view);
    }

    @Override
    public final void unbind() {
        AbtTopupFragment abtTopupFragment = this.target;
        if (abtTopupFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before super.unbind(), so a second call throws here and the base
            // binding is not unbound twice.
            this.target = null;
            abtTopupFragment.tipView = null;
            abtTopupFragment.topupTipView = null;
            super.unbind();
        }
    }
}
