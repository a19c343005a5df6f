/*
 * Shows a payment failure screen whose message comes from its arguments and whose two actions are
 * wired through its generated binding. Close finishes the host activity. Retry pops the back stack
 * when there is one, then asks the merchant fragment's presenter to retry. The message is set in
 * onViewCreated, so the binding must already have assigned errorMessageTv during onCreateView.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.merchant;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.thoughtworks.ezlink.R;

public class EWalletPaymentFailFragment extends Fragment {

    @BindView(R.id.error_message)
    TextView errorMessageTv;

    @OnClick(R.id.close_img)
    public void onCloseClick() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Nullable
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ewallet_pay_fail, container, false);
        // Binding here, before onViewCreated runs, is what makes errorMessageTv non-null when the
        // message is set; the returned Unbinder is not kept.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.retry_tv)
    public void onRetryClick() {
        FragmentActivity activity = getActivity();
        // Under any other host activity, retry does nothing at all.
        if (activity instanceof EWalletMerchantActivity) {
            FragmentManager fragmentManager = ((EWalletMerchantActivity) activity).getSupportFragmentManager();
            if (EWalletMerchantActivity.hasBackStack(fragmentManager)) {
                // This synchronously removes the top back stack entry before the lookup and retry
                // below; that entry is the failure screen when MerchantPaymentCallback added it.
                fragmentManager.popBackStackImmediate();
            }
            // Ask the merchant screen's presenter to try the payment again
            Fragment merchantFragment = fragmentManager.findFragmentByTag("EWalletMerchantFragment");
            if (merchantFragment instanceof EWalletMerchantFragment) {
                ((EWalletMerchantPresenter) ((EWalletMerchantFragment) merchantFragment).presenter).retryPayment();
            }
        }
    }

    @Override
    public final void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // With no arguments the text view keeps its layout text; with arguments but no string
        // under "extra_wallet_qr_detail", the generic something_went_wrong text is shown.
        if (bundle != null) {
            String errorMessage = bundle.getString("extra_wallet_qr_detail");
            if (errorMessage != null) {
                errorMessageTv.setText(errorMessage);
            } else {
                errorMessageTv.setText(R.string.something_went_wrong);
            }
        }
    }
}
