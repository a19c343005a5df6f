/*
 * Builds the dialog from two NumberPickers in a horizontal LinearLayout and keeps the month
 * picker's lower bound tied to the year picker. The bound is set once from the starting year and
 * again on each year change. The listener is read only when OK is pressed.
 */
package com.thoughtworks.ezlink.base.views;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.thoughtworks.ezlink.R;

/**
 * Month (1-12) and year picker. Arguments: "title", "arg_min_month", "arg_min_year", "arg_max_year",
 * "arg_current_month", "arg_current_year". In the minimum year no month before the minimum can be
 * picked. OK reports the pick to onMonthYearPickListener.
 */
public class MonthYearPickerDialog extends DialogFragment {

    public interface OnMonthYearPickListener {
        void onMonthYearPick(int month, int year);
    }

    public OnMonthYearPickListener onMonthYearPickListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Without a minimum month every month from 1 is allowed. arg_min_year has no default and
        // reads 0 when absent.
        int minMonth = args.getInt("arg_min_month", 1);
        int minYear = args.getInt("arg_min_year");
        NumberPicker monthPicker = new NumberPicker(requireContext());
        NumberPicker yearPicker = new NumberPicker(requireContext());
        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(args.getInt("arg_max_year"));
        // Defaults to the minimum year, which also makes the minimum month apply below.
        yearPicker.setValue(args.getInt("arg_current_year", minYear));
        monthPicker.setMaxValue(12);
        // For example, with a minimum of 6/2024, a starting year of 2024 allows months 6 to 12,
        // while a starting year of 2025 allows 1 to 12.
        monthPicker.setMinValue(yearPicker.getValue() == minYear ? minMonth : 1);
        monthPicker.setValue(args.getInt("arg_current_month", minMonth));
        // Moving onto the minimum year raises the month bound to minMonth, and moving to any other
        // year lowers it to 1.
        yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> monthPicker.setMinValue(newVal == minYear ? minMonth : 1));
        LinearLayout layout = new LinearLayout(requireContext());
        layout.addView(monthPicker);
        layout.addView(yearPicker);
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setView(layout)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    // Cancel reports nothing, and OK does nothing when no listener has been set.
                    if (onMonthYearPickListener != null) {
                        onMonthYearPickListener.onMonthYearPick(monthPicker.getValue(), yearPicker.getValue());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
