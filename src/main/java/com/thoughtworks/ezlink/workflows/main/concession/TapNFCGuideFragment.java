/*
 * Creates the guide's view and fills its title and text from the arguments. It builds its
 * presenter through TapNFCGuideComponentImpl, using a module that holds this fragment. The
 * presenter is subscribed on each resume and unsubscribed on each pause, and it calls back into
 * setNfcSettingsVisible() with the NFC state.
 */
package com.thoughtworks.ezlink.workflows.main.concession;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;

/**
 * The tap guide: asks the user to hold a card to the phone ("arg_title"/"arg_content"); when NFC
 * is off it offers the system NFC settings instead. The tapped card is read by the host activity.
 */
public class TapNFCGuideFragment extends Fragment implements TapNFCGuideContract.TapNFCGuideView {
    private TapNFCGuideContract.Presenter presenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tap_nfc_guide, container, false);
        Bundle args = getArguments();
        // Without arguments the layout's own texts stay; a missing key sets null, which shows as
        // empty text.
        if (args != null) {
            ((TextView) root.findViewById(R.id.tap_nfc_title)).setText(args.getString("arg_title"));
            ((TextView) root.findViewById(R.id.tap_nfc_content)).setText(args.getString("arg_content"));
        }
        root.findViewById(R.id.tap_nfc_open_settings).setOnClickListener(
                v -> startActivity(new Intent(Settings.ACTION_NFC_SETTINGS)));
        // A new component and presenter are built each time the view is made, so a recreated view
        // never shares the old presenter.
        presenter = (TapNFCGuideContract.Presenter) new DaggerTapNFCGuideComponent.TapNFCGuideComponentImpl(new TapNFCGuideModule(this),
                ((TalriTixApplication) requireContext().getApplicationContext()).appComponent).presenterProvider.get();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the check runs on every resume, returning from the NFC settings screen re-reads
        // the state and updates the button.
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        presenter.unsubscribe();
        super.onPause();
    }

    public void setNfcSettingsVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button takes no space. requireView() throws if
        // there is no view yet.
        requireView().findViewById(R.id.tap_nfc_open_settings).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
