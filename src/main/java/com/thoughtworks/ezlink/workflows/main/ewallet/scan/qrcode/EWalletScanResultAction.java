/*
 * Handles scan results and errors, taking one argument and always returning Unit. The kind set at
 * construction fixes both the target type and the argument type: kind 0 expects an
 * EWalletScanFragment and a Pair of QrDetail and order id, kind 1 expects an EWalletScanFragment
 * and a Throwable, and any other kind expects a MainActivity and a Throwable. Both fragment
 * branches hide the progress indicator and re-arm the scanner for one more decode.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.scan.qrcode;

import android.content.Intent;

import com.thoughtworks.ezlink.base.zxing.DecoratedBarcodeView;
import com.thoughtworks.ezlink.models.card.QrDetail;
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.merchant.EWalletMerchantActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EWalletScanResultAction implements Function1 {
    public final int kind;
    public final Object target;

    public EWalletScanResultAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int currentKind = this.kind;
        Object receiver = this.target;
        switch (currentKind) {
            case 0:
                EWalletScanFragment eWalletScanFragment = (EWalletScanFragment) receiver;
                Pair pair = (Pair) obj;
                // getActivity is null once the fragment is detached; both checks then skip the UI
                // work instead of failing.
                if (eWalletScanFragment.getActivity() != null) {
                    UiUtils.setProgressVisible(eWalletScanFragment.getActivity(), false);
                }
                QrDetail qrDetail = (QrDetail) pair.getFirst();
                String orderId = (String) pair.getSecond();
                if (eWalletScanFragment.getActivity() != null) {
                    // The host must be an EWalletScanActivity, because its eWalletEntity is
                    // forwarded; any other host throws ClassCastException.
                    EWalletScanActivity eWalletScanActivity = (EWalletScanActivity) eWalletScanFragment.getActivity();
                    EWalletEntity eWalletEntity = eWalletScanActivity.eWalletEntity;
                    // Starts the merchant screen with the wallet, QR detail and order id as
                    // extras, then finishes the scanner so back does not return to it.
                    Intent intent = new Intent(eWalletScanActivity, EWalletMerchantActivity.class);
                    intent.putExtra("extra_wallet_entity", eWalletEntity);
                    intent.putExtra("extra_wallet_qr_detail", qrDetail);
                    intent.putExtra("extra_wallet_order_id", orderId);
                    eWalletScanActivity.startActivity(intent);
                    eWalletScanActivity.finish();
                }
                DecoratedBarcodeView decoratedBarcodeView = eWalletScanFragment.barcodeScannerView;
                // The view is null after unbind, so decoding restarts only while the fragment's
                // views are bound.
                if (decoratedBarcodeView != null) {
                    decoratedBarcodeView.decodeSingle(eWalletScanFragment);
                }
                return unit;
            case 1:
                EWalletScanFragment eWalletScanFragment2 = (EWalletScanFragment) receiver;
                Throwable error = (Throwable) obj;
                eWalletScanFragment2.getClass();
                // Errors go through the callback form, and each reported code and message becomes
                // a toast on the fragment's context.
                ErrorUtils.handleErrorWithCallbacks(error, (code, message) -> ErrorUtils.showErrorToast(eWalletScanFragment2.getContext(), (String) message, (Integer) code), true);
                if (eWalletScanFragment2.getActivity() != null) {
                    UiUtils.setProgressVisible(eWalletScanFragment2.getActivity(), false);
                }
                DecoratedBarcodeView decoratedBarcodeView2 = eWalletScanFragment2.barcodeScannerView;
                if (decoratedBarcodeView2 != null) {
                    decoratedBarcodeView2.decodeSingle(eWalletScanFragment2);
                }
                return unit;
            default:
                MainActivity mainActivity = (MainActivity) receiver;
                Throwable mainError = (Throwable) obj;
                mainActivity.getClass();
                // The main screen shows its error as a toast with the third argument fixed at 1 in
                // place of a code, then hides the progress indicator.
                ErrorUtils.handleError(mainError, message -> ErrorUtils.showErrorToast(mainActivity, message, 1));
                UiUtils.setProgressVisible(mainActivity, false);
                return unit;
        }
    }
}
