/*
 * ButterKnife binding for QrCodeFragment. The constructor looks up each view by id in the inflated
 * layout and stores it in the fragment's field, and unbind clears those fields again. Each binding
 * allows exactly one unbind.
 */
package com.thoughtworks.ezlink.workflows.alipay.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.workflows.alipay.qrcode.widgets.widget.CompositePaymentCodeView;

public final class QrCodeFragment_ViewBinding implements Unbinder {
  public QrCodeFragment target;

  @UiThread
  public QrCodeFragment_ViewBinding(QrCodeFragment qrCodeFragment, View view) {
    this.target = qrCodeFragment;
    // findRequiredView throws IllegalStateException naming the field if the id is missing, and
    // castView throws if the view is not a MaterialButton, so a layout mismatch fails here.
    qrCodeFragment.btnError = Utils.castView(Utils.findRequiredView(view, R.id.error_button, "field 'btnError'"), R.id.error_button, "field 'btnError'", MaterialButton.class);
    // Kept as a plain View, so there is no cast check; the same applies to qrcodeLayout, root and
    // spinner.
    qrCodeFragment.errorLayout = Utils.findRequiredView(view, R.id.error_container, "field 'errorLayout'");
    qrCodeFragment.tvErrorDescription = Utils.castView(Utils.findRequiredView(view, R.id.error_description, "field 'tvErrorDescription'"), R.id.error_description, "field 'tvErrorDescription'", TextView.class);
    qrCodeFragment.ivError = Utils.castView(Utils.findRequiredView(view, R.id.error_monzee, "field 'ivError'"), R.id.error_monzee, "field 'ivError'", ImageView.class);
    qrCodeFragment.tvErrorTitle = Utils.castView(Utils.findRequiredView(view, R.id.error_title, "field 'tvErrorTitle'"), R.id.error_title, "field 'tvErrorTitle'", TextView.class);
    qrCodeFragment.qrcodeLayout = Utils.findRequiredView(view, R.id.qrcode_container, "field 'qrcodeLayout'");
    // The layout must supply a CompositePaymentCodeView under this id, or castView throws.
    qrCodeFragment.mCompositePaymentCodeView = Utils.castView(Utils.findRequiredView(view, R.id.standard_payment_code_view, "field 'mCompositePaymentCodeView'"), R.id.standard_payment_code_view, "field 'mCompositePaymentCodeView'", CompositePaymentCodeView.class);
    qrCodeFragment.root = Utils.findRequiredView(view, R.id.root_container, "field 'root'");
    qrCodeFragment.spinner = Utils.findRequiredView(view, R.id.spinner_container, "field 'spinner'");
  }

  @Override
  public final void unbind() {
    QrCodeFragment qrCodeFragment = this.target;
    // A second unbind finds target already null and throws.
    if(qrCodeFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so the check above catches any repeat call.
    this.target = null;
    qrCodeFragment.btnError = null;
    qrCodeFragment.errorLayout = null;
    qrCodeFragment.tvErrorDescription = null;
    qrCodeFragment.ivError = null;
    qrCodeFragment.tvErrorTitle = null;
    qrCodeFragment.qrcodeLayout = null;
    qrCodeFragment.mCompositePaymentCodeView = null;
    qrCodeFragment.root = null;
    qrCodeFragment.spinner = null;
  }
}
