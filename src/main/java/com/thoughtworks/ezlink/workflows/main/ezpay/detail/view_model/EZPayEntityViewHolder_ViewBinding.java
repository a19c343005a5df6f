/*
 * Fills twelve view fields of an EZPayEntityViewHolder from its item view and nulls the same
 * twelve on unbind. The field types range from plain text views to ChoiceBannerView and a generic
 * ViewGroup, and each id is looked up only within source, the holder's own item view. The holder
 * reference is the only state: it is set in the constructor and cleared on the first unbind, so
 * construction and unbind pair one to one and a second unbind throws.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.detail.view_model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.ui.options.ChoiceBannerView;

public final class EZPayEntityViewHolder_ViewBinding implements Unbinder {
  public EZPayEntityViewHolder target;

  @UiThread
  public EZPayEntityViewHolder_ViewBinding(EZPayEntityViewHolder target, View source) {
    this.target = target;

    target.tvTerminateTip = Utils.castView(source.findViewById(R.id.terminate_tip), R.id.terminate_tip, "field 'tvTerminateTip'", TextView.class);
    target.tvInformation54 = Utils.castView(source.findViewById(R.id.information54), R.id.information54, "field 'tvInformation54'", TextView.class);
    target.button54 = Utils.castView(source.findViewById(R.id.button54), R.id.button54, "field 'button54'", Button.class);
    target.tvStaticDescription = Utils.castView(source.findViewById(R.id.static_description), R.id.static_description, "field 'tvStaticDescription'", TextView.class);
    target.staticLayout = Utils.castView(source.findViewById(R.id.static_content), R.id.static_content, "field 'staticLayout'", LinearLayout.class);
    target.layout54 = Utils.castView(source.findViewById(R.id.layout54), R.id.layout54, "field 'layout54'", LinearLayout.class);
    target.tvVehicleNumber = Utils.castView(source.findViewById(R.id.vehicle_number), R.id.vehicle_number, "field 'tvVehicleNumber'", TextView.class);
    target.imStatus = Utils.castView(source.findViewById(R.id.image_status), R.id.image_status, "field 'imStatus'", ImageView.class);
    // tvBankInfo is bound as ChoiceBannerView, not TextView, so the layout's bank_info view must
    // be that class or a subclass, or castView fails.
    target.tvBankInfo = Utils.castView(source.findViewById(R.id.bank_info), R.id.bank_info, "field 'tvBankInfo'", ChoiceBannerView.class);
    target.tvServiceStartDate = Utils.castView(source.findViewById(R.id.service_start_date), R.id.service_start_date, "field 'tvServiceStartDate'", TextView.class);
    // Bound as ViewGroup, so any container type in the layout satisfies the cast.
    target.sofInfoLayout = Utils.castView(source.findViewById(R.id.sof_info), R.id.sof_info, "field 'sofInfoLayout'", ViewGroup.class);
    target.tvStatus = Utils.castView(source.findViewById(R.id.status), R.id.status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public final void unbind() {
    // The local copy lets the fields below be cleared after this.target is set to null.
    EZPayEntityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTerminateTip = null;
    target.tvInformation54 = null;
    target.button54 = null;
    target.tvStaticDescription = null;
    target.staticLayout = null;
    target.layout54 = null;
    target.tvVehicleNumber = null;
    target.imStatus = null;
    target.tvBankInfo = null;
    target.tvServiceStartDate = null;
    target.sofInfoLayout = null;
    target.tvStatus = null;
  }
}
