/*
 * onCreateView binds every view, reads the arguments, and builds a KycHelper tied to the
 * fragment's lifecycle and an ATUNFCPresenter. The host activity must implement
 * NfcHelper.NfcDispatcher. The presenter is started in onResume and unsubscribed in onPause, so
 * its work runs only while the page is resumed. showPage switches the visible page by hiding a
 * fixed set of views and showing at most two, and it also resets atuing. Both change-payment
 * controls first check KYC status through ChangeSofKycCallback.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.models.atu.ATUStatus;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper;

/**
 * The auto top-up's NFC setup page for "arg_can_id" ("arg_atu_status", "arg_atu_amount" in cents): an
 * activated status shows success at once; a pending one is written onto the card the user taps
 * (ATUNFCPresenter), and is then activated on the server. The host is the NFC dispatcher.
 */
public class ATUNFCFragment extends Fragment implements ATUNFCContract.View {
    public ATUNFCContract.Presenter presenter;
    public Toolbar toolbar;
    public View scrollView, scrollViewSuccess, scrollViewSim;
    public View layoutTap, layoutUpdating, layoutOpenNFC, layoutError, btnOpenNFC;
    public View viewAtuSuccessInfo, viewAtuSuccessDetail, atuInfoLayout, btnChangePaymentOption, tvChangeSOF;
    public TextView tvAmount, paymentOption;
    public AppCompatDialog nfcHelpDialog;
    public boolean isAtuDone;
    /**
     * True only between showSimUpdating and the next showPage call.
     */
    public boolean atuing;
    /**
     * Read from "arg_atu_amount"; 0 when the argument is missing.
     */
    public int amount;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_atu_nfc, container, false);
        toolbar = root.findViewById(R.id.atu_nfc_toolbar);
        scrollView = root.findViewById(R.id.atu_nfc_scroll);
        scrollViewSuccess = root.findViewById(R.id.atu_nfc_scroll_success);
        scrollViewSim = root.findViewById(R.id.atu_nfc_scroll_sim);
        layoutTap = root.findViewById(R.id.atu_nfc_layout_tap);
        layoutUpdating = root.findViewById(R.id.atu_nfc_layout_updating);
        layoutOpenNFC = root.findViewById(R.id.atu_nfc_layout_open_nfc);
        layoutError = root.findViewById(R.id.atu_nfc_layout_error);
        btnOpenNFC = root.findViewById(R.id.atu_nfc_btn_open_nfc);
        viewAtuSuccessInfo = root.findViewById(R.id.atu_nfc_success_info);
        viewAtuSuccessDetail = root.findViewById(R.id.atu_nfc_success_detail);
        atuInfoLayout = root.findViewById(R.id.atu_nfc_info);
        tvAmount = root.findViewById(R.id.atu_nfc_amount);
        paymentOption = root.findViewById(R.id.atu_nfc_payment_option);
        btnChangePaymentOption = root.findViewById(R.id.atu_nfc_btn_change_payment);
        tvChangeSOF = root.findViewById(R.id.atu_nfc_change_sof);
        toolbar.setTitle(R.string.setup_auto_topup);

        Bundle args = requireArguments();
        // Must be present: status.isActivated() below throws a NullPointerException if it is
        // missing.
        ATUStatus status = args.getParcelable("arg_atu_status");
        amount = args.getInt("arg_atu_amount");
        ((TextView) root.findViewById(R.id.atu_nfc_tap_text)).setText(getString(R.string.cc_atu_nfc_tap, args.getString("arg_card_name", "")));
        AppComponent appComponent = ((TalriTixApplication) requireContext().getApplicationContext()).appComponent;
        // The helper uses the activity's result registry, and adding it as an observer ties it to
        // this fragment's lifecycle.
        KycHelper kycHelper = new KycHelper(appComponent.dataSource(), appComponent.schedulerProvider(), requireActivity().getActivityResultRegistry());
        getLifecycle().addObserver(kycHelper);
        ATUNFCPresenter atuPresenter = new ATUNFCPresenter(this, appComponent.dataSource(), appComponent.nfcHelper(),
                (NfcHelper.NfcDispatcher) requireActivity(), appComponent.schedulerProvider(), appComponent.firebaseHelper(),
                args.getString("arg_can_id"), status, status.isActivated(), amount, kycHelper);
        presenter = atuPresenter;

        // The help text is a single link whose clicks go to ATUNFCCallbackHandler.
        UiUtils.setHtmlTextWithLinks(root.findViewById(R.id.atu_nfc_help), "<a href=\"help\">" + getString(R.string.need_help) + "</a>",
                null, new ATUNFCCallbackHandler(this), true);
        // Opens the system NFC settings so the user can switch NFC on.
        btnOpenNFC.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_NFC_SETTINGS)));
        root.findViewById(R.id.atu_nfc_sim_start).setOnClickListener(v -> atuPresenter.startCardTap());
        View.OnClickListener changeSof = v -> {
            // The spinner shows while the KYC status is fetched.
            UiUtils.setProgressVisible(getActivity(), true);
            kycHelper.checkKycStatus(new ChangeSofKycCallback(atuPresenter));
        };
        btnChangePaymentOption.setOnClickListener(changeSof);
        tvChangeSOF.setOnClickListener(changeSof);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so each resume restarts the presenter.
        presenter.start();
    }

    @Override
    public void onPause() {
        // Unsubscribes before the page leaves the foreground.
        presenter.unsubscribe();
        super.onPause();
    }

    public void showPaymentOption(SOFEntity sof) {
        // A null source throws a NullPointerException here.
        paymentOption.setText(getString(R.string.kyc_atu_sof, sof.maskedCardNumber));
    }

    /** The SIM's card is being written. */
    public void showSimUpdating() {
        // showPage resets atuing to false, so the flag is set only afterwards.
        showPage(scrollView, layoutUpdating);
        atuing = true;
    }

    /** Writing to the SIM's card failed: the SIM page again, to retry. */
    public void showSimError() {
        showPage(scrollViewSim, null);
        // Code 0 goes to getErrorText together with the message.
        showError(0, getString(R.string.cc_atu_nfc_failed));
    }

    /** The tapped card could not be written: the tap page again, to retry. */
    public void showNfcError() {
        showPage(scrollView, layoutTap);
        showError(0, getString(R.string.cc_atu_nfc_failed));
    }

    public void showError(int code, String message) {
        // Skipped when the fragment is detached, because requireActivity would throw.
        if (getActivity() != null) {
            NotificationBarsView.Companion.showMessagesWithDismiss(requireActivity().findViewById(android.R.id.content),
                    new String[]{ErrorUtils.getErrorText(requireContext(), message, code)}, NotificationBarsView.errorLayoutRes, NotificationBarsView.mediumOffset);
        }
    }

    private void showPage(View page, View part) {
        // Any page switch ends the updating state.
        atuing = false;
        // For example, showPage(scrollView, layoutTap) shows those two and hides scrollViewSim,
        // layoutUpdating, layoutOpenNFC, layoutError and btnOpenNFC. A null part leaves only the
        // page visible. scrollViewSuccess is not in the list and is left as it is.
        for (View v : new View[]{scrollView, scrollViewSim, layoutTap, layoutUpdating, layoutOpenNFC, layoutError, btnOpenNFC}) {
            v.setVisibility(v == page || v == part ? View.VISIBLE : View.GONE);
        }
    }
}
