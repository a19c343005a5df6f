package com.thoughtworks.ezlink.workflows.alipay.qrcode;

import com.thoughtworks.ezlink.AppComponent;

/** Holds what the payment-code screen is built from; the screen builds its presenter from it. */
public final class DaggerQrCodeComponent {
  private DaggerQrCodeComponent() {
  }

  public static final class Builder {
    public QrCodeModule qrCodeModule;

    public AppComponent appComponent;
  }
}
