/*
 * Stand-in for betterpickers (com.code-troopers.betterpickers:library; the served 3.1.0 is built on the
 * old support library, not androidx):
 * the date picker dialog, here the framework's DatePickerDialog limited to the date range, opened on the
 * preselected date, with the given button texts; Done reports the picked date to the listener.
 */
package com.codetroopers.betterpickers.calendardatepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class CalendarDatePickerDialogFragment extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth);
    }

    private final Calendar mCalendar = Calendar.getInstance();
    private OnDateSetListener mCallBack;
    private int mWeekStart = mCalendar.getFirstDayOfWeek();
    private MonthAdapter.CalendarDay mMinDate;
    private MonthAdapter.CalendarDay mMaxDate;
    private String mDoneText;
    private String mCancelText;
    private int mStyleResId;

    public CalendarDatePickerDialogFragment setOnDateSetListener(OnDateSetListener listener) {
        mCallBack = listener;
        return this;
    }

    public CalendarDatePickerDialogFragment setFirstDayOfWeek(int startOfWeek) {
        if (startOfWeek < Calendar.SUNDAY || startOfWeek > Calendar.SATURDAY) {
            throw new IllegalArgumentException("Value must be between Calendar.SUNDAY and Calendar.SATURDAY");
        }
        mWeekStart = startOfWeek;
        return this;
    }

    public CalendarDatePickerDialogFragment setPreselectedDate(int year, int monthOfYear, int dayOfMonth) {
        mCalendar.set(year, monthOfYear, dayOfMonth);
        return this;
    }

    public CalendarDatePickerDialogFragment setDateRange(MonthAdapter.CalendarDay startDate, MonthAdapter.CalendarDay endDate) {
        if (startDate != null && endDate != null && endDate.compareTo(startDate) < 0) {
            throw new IllegalArgumentException("End date must be larger than start date");
        }
        mMinDate = startDate;
        mMaxDate = endDate;
        return this;
    }

    public CalendarDatePickerDialogFragment setDoneText(String doneText) {
        mDoneText = doneText;
        return this;
    }

    public CalendarDatePickerDialogFragment setCancelText(String cancelText) {
        mCancelText = cancelText;
        return this;
    }

    /** The library's own dialog theme; the framework picker used here keeps its default look. */
    public CalendarDatePickerDialogFragment setThemeCustom(int styleResId) {
        mStyleResId = styleResId;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), null,
                mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setFirstDayOfWeek(mWeekStart);
        if (mMinDate != null) dialog.getDatePicker().setMinDate(mMinDate.getDateInMillis());
        if (mMaxDate != null) dialog.getDatePicker().setMaxDate(mMaxDate.getDateInMillis());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, mDoneText != null ? mDoneText : "Done", (d, which) -> {
            int year = dialog.getDatePicker().getYear();
            int month = dialog.getDatePicker().getMonth();
            int day = dialog.getDatePicker().getDayOfMonth();
            mCalendar.set(year, month, day);
            if (mCallBack != null) mCallBack.onDateSet(this, year, month, day);
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mCancelText != null ? mCancelText : "Cancel", (d, which) -> {
        });
        return dialog;
    }
}
