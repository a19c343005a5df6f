/*
 * Toggles the barcode scanner's torch on each click, keeping the current on or off state as a
 * Boolean tag on the light button.
 */
package com.alipay.iap.android.loglite.zxing;

import android.view.View;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.zxing.DecoratedBarcodeView;

public final class TorchToggleClickListener implements View.OnClickListener
{
    public final DecoratedBarcodeView barcodeView;
    
    public TorchToggleClickListener(final DecoratedBarcodeView barcodeView) {
        this.barcodeView = barcodeView;
    }
    
    @Override
    public final void onClick(final View view) {
        final DecoratedBarcodeView barcodeView = this.barcodeView;
        // The button's tag holds the current torch state; flip it
        final boolean torchOn = !(Boolean)barcodeView.lightButton.getTag(R.id.san_light_flag);
        if (torchOn) {
            barcodeView.barcodeView.setTorch(true);
        }
        else {
            barcodeView.barcodeView.setTorch(false);
        }
        // For example, a tag of false gives torchOn true, so the torch turns on and true is
        // stored, and the next click turns it off.
        barcodeView.lightButton.setTag(R.id.san_light_flag, Boolean.valueOf(torchOn));
    }
}
