/*
 * Connects an e-wallet row holder of TalriTixCardsRecyclerViewAdapter to its inflated row. The
 * constructor looks up eight child views by id in the passed view and stores them in the holder's
 * fields. unbind later sets the same eight fields back to null. Each lookup goes through
 * ButterKnife's Utils, which throws with the quoted field name when the id is absent or holds
 * another widget type. target holds the holder and also records whether unbind may still run.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mainpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public class TalriTixCardsRecyclerViewAdapter$EWalletViewHolder_ViewBinding implements Unbinder {
  private TalriTixCardsRecyclerViewAdapter.EWalletViewHolder target;

  @UiThread
  public TalriTixCardsRecyclerViewAdapter$EWalletViewHolder_ViewBinding(TalriTixCardsRecyclerViewAdapter.EWalletViewHolder target, View source) {
    this.target = target;

    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'tvBalance'", TextView.class);
    // eWalletCardDetail and topUpContainer are taken as plain View, so any widget type at those
    // ids passes the check.
    target.eWalletCardDetail = Utils.findRequiredViewAsType(source, R.id.eWallet_card_detail, "field 'eWalletCardDetail'", View.class);
    target.ivTopUp = Utils.findRequiredViewAsType(source, R.id.ewallet_top_up, "field 'ivTopUp'", ImageView.class);
    target.ivScanToPay = Utils.findRequiredViewAsType(source, R.id.ewallet_scan_to_pay, "field 'ivScanToPay'", ImageView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ewallet_qrcode, "field 'ivQrCode'", ImageView.class);
    target.topUpContainer = Utils.findRequiredViewAsType(source, R.id.ewallet_top_up_container, "field 'topUpContainer'", View.class);
    target.infoIcon = Utils.findRequiredViewAsType(source, R.id.info_icon, "field 'infoIcon'", ImageView.class);
    target.pbwBanner = Utils.findRequiredViewAsType(source, R.id.pbw_banner, "field 'pbwBanner'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalriTixCardsRecyclerViewAdapter.EWalletViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.eWalletCardDetail = null;
    target.ivTopUp = null;
    target.ivScanToPay = null;
    target.ivQrCode = null;
    target.topUpContainer = null;
    target.infoIcon = null;
    target.pbwBanner = null;
  }
}
