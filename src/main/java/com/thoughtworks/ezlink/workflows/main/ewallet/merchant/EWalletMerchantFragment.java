/*
 * Shows the scanned merchant and takes the amount, then drives the PIN sheet and the outcomes of a
 * payment. onCreate builds the presenter from the arguments, and onCreateView reads its qrDetail,
 * so the presenter must exist before the view is made. "Pay" checks the amount and opens an
 * InputPinCodeDialog. The dialog calls back with the PIN, and the presenter pays with it. The
 * presenter then calls showPaid, showWrongPin, showPinLocked, showInsufficientBalance or
 * dismissPinDialog, which close or update the same pinDialog.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.merchant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alipay.iap.android.loglite.ewallet.ResetPinClickListener;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.models.card.QrDetail;
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity;
import com.thoughtworks.ezlink.models.ewallet.EWalletPayment;
import com.thoughtworks.ezlink.utils.EventBus;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.InputPinCodeDialog;
import com.thoughtworks.ezlink.workflows.main.ewallet.merchant.congrats.EWalletCongratsFragment;

/**
 * The merchant and the amount to pay (typed in when the QR code has none); "Pay" asks for the PIN
 * and pays from the wallet.
 */
public class EWalletMerchantFragment extends Fragment implements InputPinCodeDialog.Callback {
    public EWalletMerchantPresenter presenter;
    public EventBus eventBus;
    public EditText inputAmountEd;
    private InputPinCodeDialog pinDialog;

    /**
     * The argument keys match the ones onCreate reads back into the presenter.
     */
    public static EWalletMerchantFragment newInstance(EWalletEntity entity, QrDetail qrDetail, String orderId) {
        Bundle args = new Bundle();
        args.putParcelable("extra_wallet_entity", entity);
        args.putParcelable("extra_wallet_qr_detail", qrDetail);
        args.putString("extra_wallet_order_id", orderId);
        EWalletMerchantFragment fragment = new EWalletMerchantFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event bus and data source come from the application-wide component.
        AppComponent component = ((TalriTixApplication) requireContext().getApplicationContext()).appComponent;
        eventBus = component.getEventBus();
        Bundle args = requireArguments();
        presenter = new EWalletMerchantPresenter(this, component.getDataSource(), args.getParcelable("extra_wallet_entity"),
                args.getParcelable("extra_wallet_qr_detail"), args.getString("extra_wallet_order_id"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ewallet_merchant, container, false);
        QrDetail qrDetail = presenter.qrDetail;
        ((TextView) view.findViewById(R.id.merchant_name)).setText(qrDetail.merchantName);
        inputAmountEd = view.findViewById(R.id.ed_input_amount);
        // A positive amount (in cents) means the QR code fixes the price, so the field is filled
        // with the dollar form and locked. A zero or negative amount leaves the field for the user
        // to type.
        if (qrDetail.amount > 0) {
            inputAmountEd.setText(qrDetail.amountInDollar);
            inputAmountEd.setEnabled(false);
        }
        inputAmountEd.setOnClickListener(new MerchantClickListener(this, 1));
        view.findViewById(R.id.close_img).setOnClickListener(new MerchantClickListener(this, 0));
        view.findViewById(R.id.pay_now).setOnClickListener(v -> onPayClick());
        return view;
    }

    private void onPayClick() {
        String amount = inputAmountEd.getText().toString();
        // With a fixed amount, only emptiness is checked, since the text came from the QR code. A
        // typed amount must also parse as a float; for example, "abc" marks the field with an
        // error and no PIN sheet opens.
        if (TextUtils.isEmpty(amount) || (presenter.qrDetail.amount <= 0 && !isNumber(amount))) {
            inputAmountEd.setError(getString(R.string.label_amount));
            return;
        }
        // A new sheet replaces any earlier one, and the show and dismiss methods below act on this
        // latest sheet.
        pinDialog = new InputPinCodeDialog(requireContext(), this);
        pinDialog.show();
    }

    private static boolean isNumber(String text) {
        try {
            Float.parseFloat(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The amount in cents: the QR code's, or the one typed in. */
    public int getAmountInCents() {
        // Example of the typed path: "12.34" parses to a float near 12.34, and times 100 rounds to
        // 1234 cents. Math.round absorbs the float's small error.
        if (presenter.qrDetail.amount > 0) {
            return presenter.qrDetail.amount;
        }
        return Math.round(Float.parseFloat(inputAmountEd.getText().toString()) * 100);
    }

    @Override
    public void onPinEntered(String pin) {
        // Clears an earlier wrong-PIN message before this attempt is sent.
        pinDialog.hideError();
        presenter.pay(pin);
    }

    /**
     * Cancelling starts no payment and leaves the screen as it is.
     */
    @Override
    public void onPinCancelled() {
    }

    @Override
    public void onForgotPin() {
        // Uses the same reset flow as the locked-PIN alert's reset button.
        new ResetPinClickListener(this).onClick(null, 0);
    }

    public void setProgressVisible(boolean visible) {
        if (getActivity() != null) {
            UiUtils.setProgressVisible(getActivity(), visible);
        }
    }

    /**
     * The success screen goes on the activity's whole content area and on the back stack, so it
     * covers the merchant screen and Back returns to it. The PIN is passed along with the payment.
     */
    public void showPaid(EWalletPayment payment, String pin) {
        if (pinDialog != null) {
            pinDialog.dismiss();
        }
        Bundle args = new Bundle();
        args.putParcelable("extra_wallet_payment", payment);
        args.putParcelable("extra_wallet_qr_detail", presenter.qrDetail);
        args.putString("extra_wallet_pin_code", pin);
        EWalletCongratsFragment congrats = new EWalletCongratsFragment();
        congrats.setArguments(args);
        UiUtils.addFragmentToBackStack(requireActivity().getSupportFragmentManager(), congrats, android.R.id.content,
                "EWalletCongratsFragment");
    }

    /**
     * The sheet stays open so the user can type the PIN again, which calls onPinEntered.
     */
    public void showWrongPin(String message) {
        if (pinDialog != null) {
            pinDialog.showError(message);
        }
    }

    public void showPinLocked(String message) {
        if (pinDialog != null) {
            pinDialog.dismiss();
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.payment_pin_locked)
                .setMessage(message)
                .setPositiveButton(R.string.reset_payment_pin, new ResetPinClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Not enough in the wallet: offers a top-up of it. */
    public void showInsufficientBalance(String message) {
        if (pinDialog != null) {
            pinDialog.dismiss();
        }
        // The top-up option hands the paying wallet to MerchantPaymentCallback.
        new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(R.string.wallet_pay_top_up,
                        (dialog, which) -> new MerchantPaymentCallback(requireActivity()).accept(presenter.walletEntity))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The presenter calls this before passing any other error to the generic error handling.
     */
    public void dismissPinDialog() {
        if (pinDialog != null) {
            pinDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Disposes any payment still in flight, so its answer does not reach a destroyed fragment.
        presenter.unsubscribe();
        super.onDestroy();
    }
}
