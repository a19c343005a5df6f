/*
 * Collects the details needed to activate the service, checks them, and hands them to the hosting
 * FWDActivity. A feature toggle read at view creation chooses between the new flow (NRIC,
 * birthday, address) and the old one (NRIC only); both also need a subscription channel and the
 * terms checkbox. refreshActivateState keeps the activate button's enabled look current as inputs
 * change, and linkNow validates again on click, flags errors and opens the activity's terms dialog
 * with a submit action that carries the collected values.
 */
package com.thoughtworks.ezlink.workflows.fwd;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.utils.DateFormatUtils;
import com.thoughtworks.ezlink.utils.StringUtils;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils;

import java.util.Date;
import java.util.regex.Pattern;

public class FWDDescFragment extends Fragment {
    public static final int defaultValue = 0;

    @BindView(R.id.cb_nric_terms_and_use)
    AppCompatCheckBox cbNricTermsAndUse;

    @BindView(R.id.title_terms)
    TextView termsTitleView;

    @BindView(R.id.channel_tip)
    TextView channelTip;


    /**
     * The order is email, SMS, phone; linkNow reads the channels by these indices 0, 1 and 2.
     */
    @BindViews({R.id.channel_email, R.id.channel_sms, R.id.channel_phone})
    SwitchCompat[] channelViews;

    @BindView(R.id.button_activate)
    Button activateButton;


    @BindView(R.id.button_container)
    View buttonContainer;

    @BindView(R.id.tv_nric_hint)
    TextView tvNricTips;

    @BindView(R.id.et_nric)
    TextInputEditText etNric;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.til_nric)
    TextInputLayout tilNric;

    @BindView(R.id.til_address)
    TextInputLayout tilAdress;

    @BindView(R.id.et_address)
    TextInputEditText edAddress;

    @BindView(R.id.til_dob)
    TextInputLayout tilBirthday;

    @BindView(R.id.et_dob)
    TextInputEditText edBirthday;

    @BindView(R.id.lo_nric_container)
    View loNricContainer;

    /**
     * Compiled in onCreateView; it accepts one of S, T, F, G or M, then seven digits, then one
     * uppercase letter, so "S1234567D" matches and "S123456D" does not.
     */
    public Pattern nricPattern;

    /**
     * Read once in onCreateView, so a toggle change takes effect only when the view is created
     * again.
     */
    public boolean newFlowEnabled;

    /**
     * Holds the chosen birthday as ddMMyyyy, is set to empty when the selection is cleared, and is
     * null until a date is picked.
     */
    public String birthdayCode;

    /**
     * A null date clears both the code and the field. Otherwise a date of 5 March 2001 shows
     * "05/03/2001" and stores "05032001". Either way the button state is then refreshed.
     */
    public static void onBirthdaySelected(FWDDescFragment fragment, Date date) {
        if (date == null) {
            fragment.birthdayCode = "";
            fragment.edBirthday.setText("");
            fragment.refreshActivateState();
        } else {
            String displayDate = DateFormatUtils.formatDate("dd/MM/yyyy", date);
            fragment.birthdayCode = DateFormatUtils.formatDate("ddMMyyyy", date);
            fragment.edBirthday.setText(displayDate);
            // move focus to the next field below the birthday input
            View next = fragment.edBirthday.focusSearch(View.FOCUS_DOWN);
            if (next != null) {
                next.requestFocus();
            }
            fragment.refreshActivateState();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fwd_desc, container, false);
        ButterKnife.bind(this, view);

        newFlowEnabled = FeatureToggleUtils.isFwdNewFlowEnabled();
        // The pattern is case sensitive; the AllCaps filter added below uppercases typed input so
        // lowercase entries can still match.
        nricPattern = Pattern.compile("[STFGM]\\d{7}[A-Z]");

        termsTitleView.setText(Html.fromHtml(getString(R.string.label_fwd_terms_amp_conditions)));

        termsTitleView.setOnClickListener(new FWDClickListener(this, 0));

        UiUtils.addInputFilters(etNric, new InputFilter.AllCaps());

        // Only the new flow shows the birthday and address fields and attaches their listeners;
        // the old flow hides them and attaches NRIC listeners alone.
        if (newFlowEnabled) {
            tilBirthday.setVisibility(View.VISIBLE);
            tilAdress.setVisibility(View.VISIBLE);

            UiUtils.addTextChangedCallback(etNric, new com.alipay.iap.android.loglite.fwd.FWDDescInputAction(this, 0));

            UiUtils.setFocusChangeCallbacks(etNric, new FWDFocusListener(this, 0), new FWDFocusListener(this, 1));

            UiUtils.setFocusChangeCallbacks(edBirthday, new FWDFocusListener(this, 2), new FWDFocusListener(this, 3));
            edBirthday.setOnClickListener(new FWDClickListener(this, 1));

            UiUtils.addAfterTextChangedListener(edAddress, new com.alipay.iap.android.loglite.fwd.FWDDescInputAction(this, 1));
        } else {

            tilBirthday.setVisibility(View.GONE);
            tilAdress.setVisibility(View.GONE);

            UiUtils.addTextChangedCallback(etNric, new com.alipay.iap.android.loglite.fwd.FWDDescInputAction(this, 2));

            UiUtils.setFocusChangeCallbacks(etNric, new FWDFocusListener(this, 4), new com.alipay.iap.android.loglite.t0.a(20));

        }

        cbNricTermsAndUse.setOnCheckedChangeListener(new com.alipay.iap.android.loglite.fwd.FWDDescCheckedListener(this));

        Bundle arguments = getArguments();
        // Without the action button the NRIC input area is hidden too; a missing key reads as
        // false.
        boolean withActionButton = arguments.getBoolean("arg_with_action_button", false);
        if (withActionButton) {
            activateButton.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.VISIBLE);
            loNricContainer.setVisibility(View.VISIBLE);
        } else {
            activateButton.setVisibility(View.GONE);
            buttonContainer.setVisibility(View.GONE);
            loNricContainer.setVisibility(View.GONE);
        }
        // Run once at creation so the button starts out in the state that matches the still empty
        // fields.
        refreshActivateState();
        return view;
    }

    /**
     * Returns when the fragment has no context, since getString would need one. An error shows the
     * invalid NRIC message and hides the hint; clearing it does the reverse.
     */
    public final void setNricError(boolean isError) {
        if (getContext() == null) {
            return;
        }
        tilNric.setError(isError ? getString(R.string.invalid_nric) : null);

        tvNricTips.setVisibility(isError ? View.GONE : View.VISIBLE);
    }

    /**
     * Unlike setNricError this uses requireContext, which throws if the fragment is detached.
     */
    public final void setChannelTipError(boolean isError) {
        channelTip.setTextColor(isError ? ContextCompat.getColor(requireContext(),
                R.color.talritix_dark_red) : ContextCompat.getColor(requireContext(),
                R.color.talritix_black));
    }

    @OnClick(R.id.button_activate)
    public void linkNow() {
        UiUtils.hideSoftInput(requireContext(), etNric);
        if (newFlowEnabled) {
            boolean isNricValid = isNricValid(etNric.getText().toString());

            setNricError(!isNricValid);
            boolean hasBirthday = StringUtils.isNotEmpty(birthdayCode);
            boolean hasAddress = StringUtils.isNotEmpty(edAddress.getText());
            boolean hasEnableSubscriptionChannel = anyChannelChecked();
            setChannelTipError(!hasEnableSubscriptionChannel);
            // The terms checkbox is required here but, unlike NRIC and channels, gets no error
            // marking when unchecked.
            if (isNricValid && hasEnableSubscriptionChannel && hasBirthday && hasAddress && cbNricTermsAndUse.isChecked()) {

                FWDActivity activity = (FWDActivity) requireActivity();
                String nric = etNric.getText().toString();
                String birthday = birthdayCode;
                String address = edAddress.getText().toString();
                boolean enableEmailSubscription = channelViews[0].isChecked();
                boolean enableSMSSubscription = channelViews[1].isChecked();
                boolean enablePhoneSubscription = channelViews[2].isChecked();

                DialogInterface.OnClickListener action = new FWDFullSubmitAction(activity,
                        nric,
                        birthday,
                        address,
                        enableEmailSubscription,
                        enableSMSSubscription, enablePhoneSubscription);

                activity.showTermsDialog(action);


            }
        } else {
            // The old flow applies the same check as isNricValid, written out inline.
            boolean hasCustomerNric = StringUtils.isNotEmpty(etNric.getText()) && nricPattern.matcher(etNric.getText().toString()).matches();

            boolean hasEnableSubscriptionChannel = anyChannelChecked();
            setNricError(!hasCustomerNric);
            setChannelTipError(!hasEnableSubscriptionChannel);

            if (hasCustomerNric && hasEnableSubscriptionChannel && cbNricTermsAndUse.isChecked()) {

                FWDActivity activity = (FWDActivity) requireActivity();
                String nric = etNric.getText().toString();
                boolean enableEmailSubscription = channelViews[0].isChecked();
                boolean enableSMSSubscription = channelViews[1].isChecked();
                boolean enablePhoneSubscription = channelViews[2].isChecked();

                DialogInterface.OnClickListener action = new FWDSubmitAction(activity, nric,
                        enableEmailSubscription,
                        enableSMSSubscription, enablePhoneSubscription);

                activity.showTermsDialog(action);

            }
        }
    }

    /**
     * ORs every switch, so one checked channel is enough; an empty array would give false.
     */
    public final boolean anyChannelChecked() {
        boolean checked = false;
        for (SwitchCompat switchCompat : channelViews) {
            checked |= switchCompat.isChecked();
        }
        return checked;
    }

    /**
     * Toggling a channel only updates the tip color; the activate button's state is left as it is.
     */
    @OnClick({R.id.channel_email, R.id.channel_sms, R.id.channel_phone})
    public void updateActivateButton() {
        boolean hasEnableSubscriptionChannel = anyChannelChecked();
        setChannelTipError(!hasEnableSubscriptionChannel);
    }

    public final boolean isNricValid(String nric) {
        return StringUtils.isNotEmpty(nric) && nricPattern.matcher(nric).matches();
    }


    /**
     * Turning clickability off stops clicks from reaching linkNow, and the grey color shows the
     * disabled state.
     */
    public final void setActivateEnabled(boolean enable) {
        activateButton.setBackgroundColor(enable ? ContextCompat.getColor(requireContext(),
                R.color.dark_blue) : ContextCompat.getColor(requireContext(), R.color.talritix_grey_hint));
        activateButton.setClickable(enable);
    }

    /**
     * Channels are not checked here, only at click time. In the old flow the NRIC only has to be
     * non-empty, so "S12" with the box checked enables the button, and the pattern check in
     * linkNow then flags the error.
     */
    public final void refreshActivateState() {
        if (newFlowEnabled) {
            boolean hasCustomerNric = StringUtils.isNotEmpty(etNric.getText()) && nricPattern.matcher(etNric.getText().toString()).matches();

            boolean hasBirthday = StringUtils.isNotEmpty(birthdayCode);

            boolean hasAddress = StringUtils.isNotEmpty(edAddress.getText());

            setActivateEnabled(hasCustomerNric && hasBirthday && hasAddress && cbNricTermsAndUse.isChecked());
        } else {
            setActivateEnabled(StringUtils.isNotEmpty(etNric.getText()) && cbNricTermsAndUse.isChecked());
        }

    }
}
