package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardActivity;

/**
 * Add a card by tapping it on the phone. The presenter reads the tapped card and checks it with the
 * server; a card that may be added goes to the host ({@link AddCardActivity}), whose server answer ends
 * the page. The host is the NFC dispatcher that hands tapped tags to the reader.
 */
public class AddCardTapFragment extends Fragment implements AddCardTapContract.View {
    public static final int REQUEST_CODE = 1001;

    public AddCardTapContract.Presenter presenter;
    public FirebaseHelper analyticsHelper;
    public View progressBar;
    public View addNFCSimView;
    public TextView errorText;
    public boolean hasNfcSim;
    public AppCompatDialog dialog;
    public AppCompatDialog nfcSettingDialog;
    public AppCompatDialog nfcHelpDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_card_tap, container, false);
        progressBar = root.findViewById(R.id.add_card_tap_progress);
        addNFCSimView = root.findViewById(R.id.add_card_nfc_sim);
        errorText = root.findViewById(R.id.add_card_tap_error);
        root.findViewById(R.id.add_card_type_can).setOnClickListener(v -> ((AddCardActivity) requireActivity()).showTypeCan());
        AppComponent appComponent = ((TalriTixApplication) requireContext().getApplicationContext()).appComponent;
        analyticsHelper = appComponent.firebaseHelper();
        AddCardTapModule module = new AddCardTapModule(this, (NfcHelper.NfcDispatcher) requireActivity());
        DaggerAddCardTapComponent.AddCardTapComponentImpl component = new DaggerAddCardTapComponent.AddCardTapComponentImpl(module, appComponent);
        presenter = new AddCardTapPresenter(this, appComponent.getNfcHelper(), appComponent.dataSource(),
                appComponent.schedulerProvider(), component.provideTalriTixCardReaderObservableProvider, analyticsHelper);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.checkNfcAvailability();
    }

    @Override
    public void onPause() {
        presenter.dispose();
        super.onPause();
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /** Back to waiting for a tap: no loading, no message. */
    public void resetTapState() {
        hideLoading();
        showErrorMessage(null);
    }

    public void showErrorMessage(String message) {
        errorText.setText(message);
        errorText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /** State 4: the tapped card could not be read. */
    public void showUIState(int state, String message) {
        showErrorMessage(state == 4 ? getString(R.string.add_card_tap_read_failed) : message);
    }

    /** A request failed: its message (code 1 from the server, else a connection or system error). */
    public void showErrorDialog(int code, String message) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(requireContext())
                .setMessage(ErrorUtils.getErrorText(getContext(), message, code))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /** The user agreed to add the card (e.g. an expired one). */
    public void confirmCard(String can, String cardType) {
        addValidCard(can, cardType);
    }

    public void addValidCard(String can, String cardType) {
        showLoading();
        ((AddCardActivity) requireActivity()).addCard(can, null, cardType);
    }
}
