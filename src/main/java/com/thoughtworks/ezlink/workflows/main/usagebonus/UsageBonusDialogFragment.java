/*
 * Shows a bonus tip dialog built from its fragment arguments, with a close action on the dialog
 * container and a link that opens the e-wallet detail screen for the wallet passed in.
 * onCreateDialog inflates the layout and binds its views, and onDestroy later releases that
 * binding. Both click handlers end by dismissing, and every dismissal posts an empty
 * "home_dialog_bonus" result to the parent fragment manager.
 */
package com.thoughtworks.ezlink.workflows.main.usagebonus;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity;
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailActivity;

public class UsageBonusDialogFragment extends DialogFragment {

  @BindView(R.id.tv_wallet_bonus_tip)
  TextView tvBonusTip;

  public Unbinder unbinder;

  @OnClick(R.id.dialog_container)
  public void close() {
    dismiss();
  }

  @OnClick(R.id.tv_view_digital_wallet)
  public void gotoDigitalWallet() {
    // The wallet arrives under "EXTRA_DIGITAL_WALLET_ENTITY" and is forwarded unchanged as
    // "arg_ewallet", so the arguments bundle must be set before this runs.
    Bundle args = getArguments();
    EWalletEntity eWallet = args.getParcelable("EXTRA_DIGITAL_WALLET_ENTITY");

    Intent intent = new Intent(getContext(), EWalletDetailActivity.class);
    intent.putExtra("arg_ewallet", eWallet);
    requireActivity().startActivity(intent);
    dismiss();
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // Committing with state loss allowed lets the dialog be added even after the host has saved
    // its state, where a plain commit would throw.
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.add(this, tag);
    transaction.commitAllowingStateLoss();
  }

  @Override
  public void onStart() {
    super.onStart();
    if (getDialog() == null) {
      return;
    }
    Window window = getDialog().getWindow();
    if (window == null) {
      return;
    }
    DisplayMetrics displaymetrics = new DisplayMetrics();
    requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    // Width is 72% of the screen width, truncated, so a 1080-pixel display gives 777 pixels; the
    // height follows the content.
    int width = (int) (displaymetrics.widthPixels * 0.72);
    window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    window.setBackgroundDrawableResource(android.R.color.transparent);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    LayoutInflater inflater = LayoutInflater.from(requireContext());
    View view = inflater.inflate(R.layout.dialog_fragment_usage_bonus, null);
    // Binding fills tvBonusTip, so it must come before the setText below, and it sets the unbinder
    // that onDestroy releases.
    unbinder = ButterKnife.bind(this, view);

    Bundle args = getArguments();
    // A missing key reads as 0.
    int bonusAmount = args.getInt("EXTRA_BONUS_AMOUNT");
    int transactionsAmount = args.getInt("EXTRA_TRANSACTIONS_AMOUNT");
    String bonusTipFormatter = getText(R.string.wallet_bonus_tip_formatter) + "";
    // The transaction count fills the formatter's first placeholder and the bonus the second, and
    // the result is parsed as HTML so markup in the string resource is rendered.
    String bonusTip = String.format(bonusTipFormatter, transactionsAmount, bonusAmount);
    this.tvBonusTip.setText(HtmlCompat.fromHtml(bonusTip, HtmlCompat.FROM_HTML_MODE_LEGACY));

    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
    builder.setView(view);
    return builder.create();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    this.getParentFragmentManager().setFragmentResult("home_dialog_bonus", new Bundle());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }
}
