/*
 * Wires FWDDescFragment's layout views into its fields and click handlers, and undoes all of it in
 * unbind. The constructor runs once, after the fragment's view exists. Each lookup throws if the
 * id is missing or the view has the wrong type, so a layout change that drops an id fails at bind
 * time. A tap on the activate button calls linkNow, and a tap on any of the three channel switches
 * calls updateActivateButton. unbind clears the fragment's view fields and detaches every listener
 * this class attached.
 */
package com.thoughtworks.ezlink.workflows.fwd;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.thoughtworks.ezlink.R;

public class FWDDescFragment_ViewBinding implements Unbinder {
    private FWDDescFragment target;
    /**
     * Kept only so unbind can detach the activate button's listener.
     */
    private View viewActivate;
    /**
     * Holds the three channel switches in email, SMS, phone order so unbind can detach each one's
     * listener.
     */
    private View[] viewChannels;

    @UiThread
    public FWDDescFragment_ViewBinding(final FWDDescFragment target, View source) {
        this.target = target;
        // Each string names the field for the exception message thrown when the view is absent.
        target.cbNricTermsAndUse = Utils.findRequiredViewAsType(source, R.id.cb_nric_terms_and_use, "field 'cbNricTermsAndUse'", AppCompatCheckBox.class);
        target.termsTitleView = Utils.findRequiredViewAsType(source, R.id.title_terms, "field 'termsTitleView'", TextView.class);
        target.channelTip = Utils.findRequiredViewAsType(source, R.id.channel_tip, "field 'channelTip'", TextView.class);
        // The activate button is both a field and a click source, so it is found as a plain view
        // first and cast separately.
        viewActivate = Utils.findRequiredView(source, R.id.button_activate, "field 'activateButton' and method 'linkNow'");
        target.activateButton = Utils.castView(viewActivate, R.id.button_activate, "field 'activateButton'", Button.class);
        // Debounced, so a quick double tap does not call linkNow twice.
        viewActivate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.linkNow();
            }
        });
        target.buttonContainer = Utils.findRequiredView(source, R.id.button_container, "field 'buttonContainer'");
        target.tvNricTips = Utils.findRequiredViewAsType(source, R.id.tv_nric_hint, "field 'tvNricTips'", TextView.class);
        target.etNric = Utils.findRequiredViewAsType(source, R.id.et_nric, "field 'etNric'", TextInputEditText.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.tilNric = Utils.findRequiredViewAsType(source, R.id.til_nric, "field 'tilNric'", TextInputLayout.class);
        target.tilAdress = Utils.findRequiredViewAsType(source, R.id.til_address, "field 'tilAdress'", TextInputLayout.class);
        target.edAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'edAddress'", TextInputEditText.class);
        target.tilBirthday = Utils.findRequiredViewAsType(source, R.id.til_dob, "field 'tilBirthday'", TextInputLayout.class);
        target.edBirthday = Utils.findRequiredViewAsType(source, R.id.et_dob, "field 'edBirthday'", TextInputEditText.class);
        target.loNricContainer = Utils.findRequiredView(source, R.id.lo_nric_container, "field 'loNricContainer'");
        // The order here fixes the meaning of target.channelViews: index 0 is email, 1 is SMS and
        // 2 is phone. Both arrays share this length and order.
        int[] channelIds = {R.id.channel_email, R.id.channel_sms, R.id.channel_phone};
        viewChannels = new View[channelIds.length];
        target.channelViews = new SwitchCompat[channelIds.length];
        for (int i = 0; i < channelIds.length; i++) {
            viewChannels[i] = Utils.findRequiredView(source, channelIds[i], "field 'channelViews' and method 'updateActivateButton'");
            target.channelViews[i] = Utils.castView(viewChannels[i], channelIds[i], "field 'channelViews'", SwitchCompat.class);
            viewChannels[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.updateActivateButton();
                }
            });
        }
    }

    @Override
    public void unbind() {
        FWDDescFragment target = this.target;
        // target is nulled just below, so a second unbind call hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.cbNricTermsAndUse = null;
        target.termsTitleView = null;
        target.channelTip = null;
        target.activateButton = null;
        target.buttonContainer = null;
        target.tvNricTips = null;
        target.etNric = null;
        target.scrollView = null;
        target.tilNric = null;
        target.tilAdress = null;
        target.edAddress = null;
        target.tilBirthday = null;
        target.edBirthday = null;
        target.loNricContainer = null;
        target.channelViews = null;
        // The listeners are removed because each anonymous listener holds the fragment; left in
        // place, they would let the views keep it reachable.
        viewActivate.setOnClickListener(null);
        viewActivate = null;
        for (View v : viewChannels) {
            v.setOnClickListener(null);
        }
        viewChannels = null;
    }
}
