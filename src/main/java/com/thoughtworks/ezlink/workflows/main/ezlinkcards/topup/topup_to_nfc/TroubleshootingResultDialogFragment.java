/*
 * Shows a dialog with the result of a failed top up: either a refund message with the amount, or
 * an unknown-status message with an optional date and clickable links. onCreate copies the
 * arguments into Icepick-saved fields. onCreateDialog inflates the layout, builds the AlertDialog
 * and binds its text views. populateResult reads both the dialog and the bound views, so it can
 * only work after onCreateDialog has run.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.utils.UiUtils;

import icepick.State;

/**
 * Dialog showing the result of a failed top up to NFC: a refund notice or an unknown status notice.
 */
public class TroubleshootingResultDialogFragment extends DialogFragment {

  public static final int REFUND_RESULT_TYPE = 0;

  public Unbinder unbinder;
  @State
  int resultType;
  @State
  String amount;
  @State
  String date;
  @BindView(R.id.tv_state)
  TextView tvResultTitle;
  @BindView(R.id.tv_state_desc)
  TextView tvResultDesc;
  public AlertDialog alertDialog;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    // Only one of amount and date is read, depending on the type, and the other stays null.
    resultType = arguments.getInt("EXTRA_RESULT_TYPE");
    if (resultType == REFUND_RESULT_TYPE) {
      amount = arguments.getString("EXTRA_AMOUNT");
    } else {
      date = arguments.getString("EXTRA_DATE");
    }
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    View revokeDialogContentView =
        LayoutInflater.from(requireContext()).inflate(R.layout.dialog_fragment_refund, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
    builder.setView(revokeDialogContentView);
    builder
        .setPositiveButton(
            R.string.ok,
            (dialog, which) -> requireActivity().finish());
    alertDialog = builder.create();
    alertDialog.setOnShowListener(
        new com.alipay.iap.android.loglite.dialog.DialogShowListener(this, 5));
    alertDialog.setOnKeyListener(
        new com.alipay.iap.android.loglite.dialog.DialogKeyListener(this, 1));
    // Views are bound to the inflated content view rather than to the fragment's own view, because
    // the dialog supplies the layout.
    unbinder = ButterKnife.bind(this, revokeDialogContentView);
    return alertDialog;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Both null checks cover the case where onDestroy arrives without onCreateDialog ever having
    // run.
    if (unbinder != null) {
      unbinder.unbind();
    }
    if (alertDialog != null && alertDialog.isShowing()) {
      alertDialog.cancel();
    }
  }

  public static void populateResult(TroubleshootingResultDialogFragment fragment) {
    fragment.alertDialog.setCancelable(true);
    // Back can still close the dialog, but a touch outside it cannot.
    fragment.alertDialog.setCanceledOnTouchOutside(false);
    fragment.tvResultTitle.setText(R.string.top_up_to_nfc_failed_title);

    if (fragment.resultType == REFUND_RESULT_TYPE) {
      String text = String.valueOf(fragment.getText(R.string.top_up_failed_refund_desc));
      // The refund string is a format string; an amount of "10.00" fills its placeholder, and the
      // result is parsed as HTML.
      String description = String.format(text, fragment.amount);
      fragment.tvResultDesc.setText(HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY));
    } else if (fragment.resultType == 1) {
      String unknownDescriptionString = fragment.getString(R.string.top_up_failed_unknown_desc);
      String description;
      // For a date string d, the text becomes the unknown message plus " made on d"; a null or
      // empty date adds nothing.
      if (fragment.date != null && !fragment.date.isEmpty()) {
        String date = String.format(" made on %s", fragment.date);
        description = new StringBuilder(unknownDescriptionString)
            .append(date)
            .toString();
      } else {
        description = unknownDescriptionString;
      }
      UiUtils.setHtmlTextWithLinks(
          fragment.tvResultDesc, description, null, 
          url -> fragment.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))), true);
    }
  }
}
