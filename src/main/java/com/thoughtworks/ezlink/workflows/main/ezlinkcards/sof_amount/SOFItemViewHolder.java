/*
 * Renders one funding source as a card row and reports taps on it. bind() stores the entity and
 * styles the row by its type, and both the row and the optional radio mark call the listener with
 * that stored entity. Because rows are reused, bind() first re-enables the views, and each branch
 * sets visibility, background and checked state again. A row is greyed out and disabled only when
 * three things hold: fromType is the CBT ATU value, the source is a bank card of a disallowed
 * type, and the radio mark exists.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.definitions.SofType;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.main.sof.ezpay.SOFMappingHelper;

public class SOFItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Holds the entity from the latest bind(); it is null until then, and a click before binding
     * reports that null.
     */
    public SOFEntity sofEntity;

    public OnClickSOFListener clickListener;

    @BindView(R.id.bank_card_view)
    ConstraintLayout constraintLayout;

    @BindView(R.id.bank_type)
    ImageView imBankTypeImage;

    /**
     * Optional in the layout; when it is absent, the row has no selection mark and cannot be
     * disabled by the CBT ATU rule.
     */
    @BindView(R.id.selected_mark)
    @Nullable
    RadioButton selectedMarkButton;

    @BindView(R.id.bank_name)
    TextView tvBankName;

    @BindView(R.id.bank_number)
    TextView tvBankNumber;

    public final View itemView;

    /**
     * Compared against the CBT ATU value in bind(); the empty default never matches, so disabling
     * stays off until a caller sets this field.
     */
    public String fromType = "";

    public interface OnClickSOFListener {
        void onSofClick(SOFEntity sofEntity);
    }

    public SOFItemViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        itemView = view;
        // The mark is made visible and shares the row's click handler, so tapping either one
        // reports the same source.
        itemView.setOnClickListener(this::onClick);

        if (selectedMarkButton != null) {
            this.selectedMarkButton.setVisibility(View.VISIBLE);
            this.selectedMarkButton.setOnClickListener(this::onClick);
        }
    }

    private void onClick(View view) {
        // Taps are ignored until a listener has been assigned.
        if (clickListener == null) {
            return;
        }
        clickListener.onSofClick(sofEntity);
    }

    public final void bind(Context context, SOFEntity entity, boolean isChecked) {
        sofEntity = entity;
        // Resets any disabled state that a previous bind may have left on this reused row.
        itemView.setEnabled(true);
        if (selectedMarkButton != null) {
            selectedMarkButton.setEnabled(true);
        }
        String sofType = entity.getSofType();
        if (SofType.PAYLAH.getValue().equals(sofType)) {
            tvBankName.setVisibility(View.INVISIBLE);
            tvBankNumber.setVisibility(View.INVISIBLE);
            imBankTypeImage.setVisibility(View.INVISIBLE);
            SharedPreferences pref = context.getSharedPreferences("PREF_TOPUP_SOF",
                    Context.MODE_PRIVATE);
            // The PayLah background depends on whether the stored flag says PayLah was ever used;
            // a missing flag counts as unused and picks the new-style background.
            boolean isPaylahUsed = pref.getBoolean("KEY_IS_PAYLAH_EVER_USED", false);
            int background = isPaylahUsed ? R.drawable.topup_sof_paylah_bg : R.drawable.topup_sof_paylah_bg_new;
            constraintLayout.setBackgroundResource(background);
            if (selectedMarkButton != null) {
                selectedMarkButton.setChecked(isChecked);
            }
        } else if (SofType.EWALLET.getValue().equals(sofType)) {
            tvBankName.setVisibility(View.INVISIBLE);
            tvBankNumber.setVisibility(View.INVISIBLE);
            imBankTypeImage.setVisibility(View.INVISIBLE);
            constraintLayout.setBackgroundResource(R.drawable.topup_sof_ewallet_bg);
            if (selectedMarkButton != null) {
                selectedMarkButton.setChecked(isChecked);
            }
        } else if (SofType.DDA.getValue().equals(sofType)) {
            tvBankName.setVisibility(View.VISIBLE);
            tvBankNumber.setVisibility(View.VISIBLE);
            imBankTypeImage.setVisibility(View.VISIBLE);
            // DDA rows show the masked number inside a formatted string at 12sp, on a fixed colour
            // with a fully opaque icon and white text.
            String bankCard = context.getString(R.string.dda_sof_card_info, sofEntity
                    .maskedCardNumber);
            tvBankNumber.setText(bankCard);
            tvBankNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            constraintLayout.setBackgroundColor(ContextCompat.getColor(context,
                    R.color.sof_dda_bg));
            imBankTypeImage.setImageResource(R.drawable.ic_abt_sof_dda);
            imBankTypeImage.setAlpha(1f);
            tvBankName.setText(context.getString(R.string.dda_sof_card_name));
            tvBankName.setTextColor(ContextCompat.getColor(context, R.color.talritix_white));
            tvBankNumber.setTextColor(ContextCompat.getColor(context, R.color.talritix_white));
            if (selectedMarkButton != null) {
                selectedMarkButton.setChecked(isChecked);
            }
        } else {
            tvBankName.setVisibility(View.VISIBLE);
            tvBankNumber.setVisibility(View.VISIBLE);
            imBankTypeImage.setVisibility(View.VISIBLE);

            // Bank cards need a numeric issuer id; a non-numeric value makes parseInt throw
            // NumberFormatException.
            int issueId = Integer.parseInt(sofEntity.getIssuerId());
            tvBankNumber.setText(sofEntity.maskedCardNumber);
            tvBankNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            SOFMappingHelper.BankType bankType = SOFMappingHelper.getBankType(issueId);
            constraintLayout.setBackgroundColor(ContextCompat.getColor(context,
                    bankType.bankColorResId));
            imBankTypeImage.setImageResource(bankType.bankLogo);
            imBankTypeImage.setAlpha(0.2f);
            tvBankName.setText(bankType.bankName);
            // Text turns white on dark bank colours and black on light ones.
            int textColor = UiUtils.isDarkColor(ContextCompat.getColor(context, bankType.bankColorResId)) ? ContextCompat.getColor(context,
                    R.color.talritix_white) : ContextCompat.getColor(context, R.color.talritix_black);
            tvBankName.setTextColor(textColor);
            tvBankNumber.setTextColor(textColor);
            if (selectedMarkButton != null) {
                selectedMarkButton.setChecked(isChecked);
            }
            if ("from_type_cbt_atu".equals(fromType) && sofEntity.isCardTypeNotAllowed()) {
                // Overrides the bank colour set above with a lighter colour for disallowed cards.
                constraintLayout.setBackgroundColor(context.getResources().getColor(R.color.lighter));
                if (selectedMarkButton != null) {
                    itemView.setEnabled(false);
                    selectedMarkButton.setEnabled(false);
                }
            }
        }

    }
}
