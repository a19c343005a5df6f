/*
 * Shows a bottom sheet listing saved payment sources (SOFEntity) for the amount screen. Its
 * arguments give the list, the highlighted position and an origin type; onCreateDialog inflates
 * and binds the views, fills the list, shows a limit message, shows the add button only below six
 * sources, and shows a credit-card notice only for the "from_type_cbt_atu" origin when some source
 * has a bank card type. It then sizes the sheet to its content, capped at the available height,
 * peeks at most two thirds of that height, and keeps the add button at the bottom edge of the
 * visible part while the sheet is dragged. selectedPosition is shared with SOFItemClickListener,
 * which changes it on each click.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.utils.SOFLimitationHelper;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.main.simplygo.ScreenType;
import com.thoughtworks.ezlink.workflows.main.simplygo.SwitchToSPLActivity;

import java.util.ArrayList;
import java.util.List;

public class SOFSelectorFragment extends BottomSheetDialogFragment {

    /**
     * Key of the parcelable source list read in onCreateDialog.
     */
    static final String ARG_SOF_LIST = "arg_sof_list";
    private static final String ARG_SELECTED_POSITION = "arg_selected_position";

    public static final int DEFAULT_POSITION = 0;
    @BindView(R.id.sof_list) RecyclerView recyclerView;
    @BindView(R.id.add_sof_btn) View addSofBtn;
    @BindView(R.id.sof_limitation_msg) TextView sofLimitationMsg;
    @BindView(R.id.card_notice) TextView sofCardNotice;
    @BindView(R.id.add_new_sof) TextView addNewSofTv;
    @BindView(R.id.add_new_sof_text) TextView addNewSofText;
    /**
     * Index of the highlighted row; set from the arguments, changed by SOFItemClickListener and
     * compared in onBindViewHolder.
     */
    public int selectedPosition;
    /**
     * Copied into each view holder as it is created.
     */
    public String fromType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A target, when set, must be the amount screen that takes the chosen source.
        if (getTargetFragment() != null && !(getTargetFragment() instanceof SOFAmountFragment)) {
            throw new ClassCastException();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_sof_selector, null);
        // Must run before any bound field is used below; the Unbinder it returns is not kept.
        ButterKnife.bind(this, contentView);

        // getArguments() must be set, or these calls throw NullPointerException; a missing
        // position key reads as 0.
        ArrayList<SOFEntity> sofHelpList = getArguments().getParcelableArrayList(ARG_SOF_LIST);
        selectedPosition = getArguments().getInt(ARG_SELECTED_POSITION);
        fromType = getArguments().getString("arg_from_type");

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new SOFSelectorAdapter(sofHelpList));

        int count = SOFLimitationHelper.countNonPaylahSofs(sofHelpList);
        String msg = SOFLimitationHelper.getSofLimitationMessage(requireContext(), count);
        sofLimitationMsg.setText(msg);
        sofLimitationMsg.setVisibility(View.VISIBLE);
        // With five sources the add button shows; with six or more it is hidden and the list's
        // padding is cleared.
        if (sofHelpList.size() < 6) {
            addSofBtn.setVisibility(View.VISIBLE);
        } else {
            addSofBtn.setVisibility(View.GONE);
            recyclerView.setPadding(0, 0, 0, 0);
        }

        addNewSofTv.setText(R.string.label_add_a_new_bank_card);
        addNewSofText.setVisibility(View.VISIBLE);
        //show credits sof card cardNotice
        if ("from_type_cbt_atu".equals(fromType)) {
            boolean hasBankCardType = false;
            for (SOFEntity u : sofHelpList) {
                if (!TextUtils.isEmpty(u.bankCardType)) {
                    hasBankCardType = true;
                    sofCardNotice.setVisibility(View.VISIBLE);
                    sofCardNotice.setText(R.string.only_credit_cards_prepaid);
                    break;
                }
            }
            if (!hasBankCardType) {
                sofCardNotice.setVisibility(View.GONE);
            }
        } else {
            sofCardNotice.setVisibility(View.GONE);
        }

        int totalHeight = UiUtils.getAvailableHeight(requireActivity());
        // Width is unspecified and height is at most the available height, so the measured height
        // is the content height capped at that height.
        contentView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(totalHeight,
                        View.MeasureSpec.AT_MOST));
        int measuredHeight = contentView.getMeasuredHeight();
        // A fixed height makes the sheet's content exactly the measured height.
        contentView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, measuredHeight));
        dialog.setContentView(contentView);

        BottomSheetBehavior behavior =
                BottomSheetBehavior.from((View) contentView.getParent());
        // With an available height of 1800 and content of 1500 the peek is min(1500, 1200) = 1200;
        // content of 900 peeks at 900.
        int peekHeight = Math.min(measuredHeight , totalHeight * 2 / 3);
        behavior.setPeekHeight(peekHeight);
        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
                new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View view, int state) {
                        if (state == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View view, float v) {
                        // Negative offsets mean the sheet is moving below its peek toward hidden;
                        // the button is left where it is.
                        if(v < 0){
                            return;
                        }
                        int p = behavior.getPeekHeight();
                        // Interpolates the visible height from the peek at v = 0 to the full
                        // height at v = 1, e.g. peek 1200, full 1500, v = 0.5 gives 1350; the
                        // button is then moved so its bottom sits at that height.
                        int h = (int) ((measuredHeight - p) * v + p);
                        addSofBtn.animate().translationY(h - addSofBtn.getHeight()).setDuration(0).start();
                    }
                };
        behavior.setBottomSheetCallback(bottomSheetCallback);
        // Measured height is used because the button has not been laid out yet, so getHeight()
        // could still be 0.
        addSofBtn.animate().translationY(peekHeight - addSofBtn.getMeasuredHeight()).setDuration(0).start();
        return dialog;
    }

    /** A bank card is added on the add bank card screen, as the app's other add buttons do. */
    @OnClick(R.id.add_sof_btn)
    public void onClick() {
        SwitchToSPLActivity.Companion.launch(requireContext(), ScreenType.ADD_BANK_CARD.name());
        // Allowing state loss avoids an exception if the state is saved while the new screen
        // starts.
        dismissAllowingStateLoss();
    }

    /**
     * An inner class, so it reads the fragment's selectedPosition and fromType directly and can
     * hand the fragment to SOFItemClickListener.
     */
    public class SOFSelectorAdapter extends RecyclerView.Adapter<SOFItemViewHolder> {
        public final List<SOFEntity> sofList;

        public SOFSelectorAdapter(ArrayList<SOFEntity> sofList) {
            this.sofList = sofList;
        }

        // the fragment this adapter belongs to
        SOFSelectorFragment getFragment() {
            return SOFSelectorFragment.this;
        }

        @NonNull
        @Override
        public SOFItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int intDef) {
            SOFItemViewHolder sofItemViewHolder = new SOFItemViewHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.topup_sof_selector_item_view,
                            viewGroup, false));
            sofItemViewHolder.fromType = fromType;
            sofItemViewHolder.clickListener = new SOFItemClickListener(this, sofItemViewHolder);
            return sofItemViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull SOFItemViewHolder sofItemViewHolder, int position) {
            // Only the row whose position equals selectedPosition is bound as selected.
            sofItemViewHolder.bind(getContext(),
                    sofList.get(position),
                    position == selectedPosition);
        }

        @Override
        public int getItemCount() {
            return sofList.size();
        }
    }
}
