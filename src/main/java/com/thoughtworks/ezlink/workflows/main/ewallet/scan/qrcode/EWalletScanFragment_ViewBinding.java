/*
 * Binds the scanner fragment's toolbar, barcode view and light icon from its root view, and nulls
 * them in unbind. Every view here goes through findRequiredView, so a layout missing any of the
 * three ids fails during binding instead of leaving a null field.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.scan.qrcode;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.zxing.DecoratedBarcodeView;

public final class EWalletScanFragment_ViewBinding implements Unbinder {
  public EWalletScanFragment target;

  @UiThread
  public EWalletScanFragment_ViewBinding(EWalletScanFragment eWalletScanFragment, View view) {
    this.target = eWalletScanFragment;
    eWalletScanFragment.toolbar = Utils.castView(Utils.findRequiredView(view, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The scan result handler re-arms this view with decodeSingle after each result; it is null
    // once unbind has run.
    eWalletScanFragment.barcodeScannerView = Utils.castView(Utils.findRequiredView(view, R.id.scan_box_view, "field 'barcodeScannerView'"), R.id.scan_box_view, "field 'barcodeScannerView'", DecoratedBarcodeView.class);
    eWalletScanFragment.lightLabel = Utils.castView(Utils.findRequiredView(view, R.id.light_label, "field 'lightLabel'"), R.id.light_label, "field 'lightLabel'", ImageView.class);
  }

  @Override
  public final void unbind() {
    EWalletScanFragment eWalletScanFragment = this.target;
    if(eWalletScanFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // A second unbind finds target null and throws.
    this.target = null;
    eWalletScanFragment.toolbar = null;
    eWalletScanFragment.barcodeScannerView = null;
    eWalletScanFragment.lightLabel = null;
  }
}
