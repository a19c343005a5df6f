/*
 * Works as a no-argument callback for the verify form's fields and as the birthday wheel's date
 * listener. In apply, even codes up to 12 act on the fragment itself, by blanking a field's error
 * tip, running a focus handler or refreshing field state. Odd codes and every other value call the
 * matching presenter method, which is skipped while the presenter is inactive.
 */
package com.thoughtworks.ezlink.workflows.main.kyc.verify;

import com.thoughtworks.ezlink.base.functors.Action0;
import com.thoughtworks.ezlink.base.views.WheelDatePickerView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public final class KycVerifyPickerListener implements Action0, WheelDatePickerView.OnDatePickListener {
    public final KycVerifyFragment fragment;
    public final int type;

    public KycVerifyPickerListener(KycVerifyFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void apply() {
        switch (this.type) {
            case 0:
                fragment.addressEditView.setErrorTips("");
                break;
            case 1:
                ((KycVerifyPresenter) fragment.presenter).clearAddressError();
                break;
            case 2:
                fragment.nationalityEditView.setErrorTips("");
                break;
            case 3:
                ((KycVerifyPresenter) fragment.presenter).clearNationalityError();
                break;
            case 4:
                fragment.onBirthdayFieldFocused();
                break;
            case 5:
                ((KycVerifyPresenter) fragment.presenter).clearBirthdayError();
                break;
            case 6:
                fragment.nricEditView.setErrorTips("");
                break;
            case 7:
                ((KycVerifyPresenter) fragment.presenter).validateNric();
                break;
            case 8:
                fragment.onGenderFieldFocused();
                break;
            case 9:
                ((KycVerifyPresenter) fragment.presenter).clearGenderError();
                break;
            case 10:
                fragment.updateFieldState();
                break;
            case 11:
                ((KycVerifyPresenter) fragment.presenter).updateFragmentState();
                break;
            case 12:
                fragment.updateFieldState();
                break;
            // Reached for 13 and above as well as for negative codes.
            default:
                ((KycVerifyPresenter) fragment.presenter).updateFragmentState();
                break;
        }
    }

    @Override
    public final void onDatePicked(int year, int month, int day) {
        KycVerifyFragment fragment = this.fragment;
        // The "00" pattern pads to at least two digits: 7 becomes "07", and 12 stays "12".
        NumberFormat decimalFormat = new DecimalFormat("00");
        String yearText = String.valueOf(year);
        String monthText = decimalFormat.format((long) month);
        String dayText = decimalFormat.format((long) day);
        String birthday = String.format(Locale.getDefault(), "%s/%s/%s", yearText, monthText, dayText);
        fragment.birthdayEditView.setText(birthday);
        ((KycVerifyPresenter) fragment.presenter).storageRequest.dateOfBirth = birthday;
    }
}
