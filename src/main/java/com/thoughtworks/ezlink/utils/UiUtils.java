/*
 * Static helpers for Android screens: fragment transactions, alert and picker dialogs, a progress
 * overlay, the soft keyboard, text watchers, clickable link spans and status-bar styling. The
 * progress methods find the overlay by looking up a view with id progress_layout under the
 * container instead of keeping a field, so toggleProgressLayout, isProgressShowing and
 * setProgressVisible agree on whether it is showing. postMainThreadDelayed and
 * removeMainThreadCallbacks share one main-looper Handler. The nested watcher and span classes are
 * created by the listener and link methods here, which attach them to an EditText or to spannable
 * text. Methods that cast the Context to AppCompatActivity need an activity of that kind.
 */
package com.thoughtworks.ezlink.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alipay.iap.android.loglite.callbacks2.FocusChangeListener;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.google.android.material.textfield.TextInputLayout;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.functors.Action0;
import com.thoughtworks.ezlink.base.functors.Action1;
import com.thoughtworks.ezlink.base.views.MonthYearPickerDialog;
import com.thoughtworks.ezlink.base.views.fullscreen_dialog.FullscreenDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class UiUtils {

    public static void removeFragment(FragmentManager manager, Fragment fragment) {
        // commit() is asynchronous and throws IllegalStateException once the activity has saved
        // its state.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(containerId, fragment, tag);
        transaction.commit();
    }

    public static void showFragment(FragmentManager manager, Fragment fragment, int containerId, String tag) {
        // commitAllowingStateLoss lets this run even after state has been saved, at the cost that
        // the add can be lost if the activity is recreated.
        manager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    public static void addFragmentToBackStack(FragmentManager manager, Fragment fragment, int containerId, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(containerId, fragment, tag);
        // The tag doubles as the back-stack entry name, which popOtpNricFragment compares against.
        // A back press pops this entry and removes the fragment again.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    public static AlertDialog showDialog(Context context, String title, String message, int positiveTextId,
                                         int negativeTextId, DialogInterface.OnClickListener positiveListener,
                                         DialogInterface.OnClickListener negativeListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_content_view, null);
        // -1 means the dialog has no negative button text
        String negativeText = negativeTextId != -1 ? context.getString(negativeTextId) : "";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(contentView);
        builder.setPositiveButton(positiveTextId, positiveListener);
        // When negativeTextId is -1 an empty label is passed; the label is set again after show
        // below.
        builder.setNegativeButton(negativeText, negativeListener);
        // not cancelable
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();

        ((TextView) contentView.findViewById(R.id.title_view)).setText(title);
        TextView messageView = contentView.findViewById(R.id.message_view);
        messageView.setText(message);
        // LinkMovementMethod lets clickable spans inside the message respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // The buttons are restyled only after show().
        dialog.show();

        // getButton returns null until the dialog has been shown, so these lookups must stay after
        // show(). Here the labels are set again, casing is turned off and the size is fixed at
        // 18sp.
        TextView positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        TextView negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveButton.setText(positiveTextId);
        positiveButton.setAllCaps(false);
        positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        if (negativeTextId != -1) {
            negativeButton.setText(negativeTextId);
        } else {
            negativeButton.setText("");
        }
        negativeButton.setAllCaps(false);
        negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        return dialog;
    }

    public static void popOtpNricFragment(final FragmentManager manager) {

        String NRIC_FRAGMENT = "OTPNricFragment";

        // The pop happens only when a fragment tagged "OTPNricFragment" exists and the top
        // back-stack entry carries that same name. An entry of that name lower in the stack is
        // left alone.
        if (manager.findFragmentByTag(NRIC_FRAGMENT) == null) {
            return;
        }

        int count = manager.getBackStackEntryCount();

        if (count == 0 ) {
            return;
        }

        FragmentManager.BackStackEntry entry = manager.getBackStackEntryAt(count - 1);

        String name = entry.getName();

        if (NRIC_FRAGMENT.equals(name)) {
            manager.popBackStack();
        }
    }

    public static void replaceFragment(FragmentManager manager, Fragment fragment, int containerId, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes the fragments currently in the container before adding this one; with no
        // back stack, a back press does not restore them.
        transaction.replace(containerId, fragment, tag);
        transaction.commit();
    }

    public static void replaceFragmentWithBackStack(FragmentManager manager, Fragment
            fragment, int containerId, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(containerId, fragment, tag);
        // A back press reverses the replace, bringing back the fragment that was in the container.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

	public static void replaceFragmentWithAnimation(FragmentManager manager, Fragment fragment, String animTag, int enterAnim, int exitAnim, int popInAnim, int popOutAnim) {
		FragmentTransaction transaction = manager.beginTransaction();

		// The four animations play on enter and exit, and on the two directions when the back
		// stack is popped. The container is always R.id.content_frame.
		transaction.setCustomAnimations(enterAnim, exitAnim, popInAnim, popOutAnim);
		transaction.replace(R.id.content_frame, fragment,animTag);
		transaction.addToBackStack(animTag);
		transaction.commit();
	}

    public static void showDatePicker(Context context, Date date, Action1<? super Date> callback) {
        Calendar calendar = Calendar.getInstance();
        // With no date given, the picker opens on the same month and day ten years back.
        int year = calendar.get(Calendar.YEAR) - 10;
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        if (date != null) {
            Calendar selected = Calendar.getInstance();
            selected.setTime(date);
            year = selected.get(Calendar.YEAR);
            month = selected.get(Calendar.MONTH);
            day = selected.get(Calendar.DAY_OF_MONTH);
        }

        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(1900, Calendar.JANUARY, 1);

        CalendarDatePickerDialogFragment dialog = new CalendarDatePickerDialogFragment();
        // The picker's month is zero-based like Calendar's, so it goes straight into set. The time
        // of day in the result is the current time.
        dialog.setOnDateSetListener((picker, y, m, dd) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(y, m, dd);
            callback.apply(picked.getTime());
        });
        dialog.setFirstDayOfWeek(Calendar.SUNDAY);
        dialog.setPreselectedDate(year, month, day);

        // selectable range: 1 Jan 1900 until today
        MonthAdapter.CalendarDay minDay = new MonthAdapter.CalendarDay(minCalendar);
        // The date argument went into a separate Calendar, so this one still holds the current
        // moment and caps the range there.
        MonthAdapter.CalendarDay maxDay = new MonthAdapter.CalendarDay(calendar);
        dialog.setDateRange(minDay, maxDay);
        dialog.setDoneText(context.getString(R.string.ok));
        dialog.setCancelText(context.getString(R.string.cancel));
        dialog.setThemeCustom(R.style.EZDatePickerDialog);
        // The cast requires the context to be an AppCompatActivity; the dialog is shown with an
        // empty tag.
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
    }

    public static FullscreenDialogFragment showSuccessDialog(FragmentManager fm, DialogInterface.OnDismissListener dismissListener) {
        Bundle bundle = new Bundle();
        // The display time in milliseconds and the tick layout travel as arguments under the keys
        // args_duration and args_layout_res.
        bundle.putLong("args_duration", 1500L);
        bundle.putInt("args_layout_res", R.layout.view_success_tick);
        FullscreenDialogFragment fragment = new FullscreenDialogFragment();
        fragment.setArguments(bundle);
        fragment.onDismissListener = dismissListener;
        // show() commits asynchronously, so the fragment's dialog does not exist yet when it
        // returns. The observer therefore applies the non-cancelable settings at ON_START, while
        // setCancelable below covers the fragment itself.
        fragment.getLifecycle().addObserver(new NonCancelableDialogObserver(fragment));
        fragment.show(fm, "FullscreenDialogFragment");
        fragment.setCancelable(false);
        return fragment;
    }

    public static void toggleProgressLayout(Context context, ViewGroup contentView, boolean show) {
        View progressLayout = contentView.findViewById(R.id.progress_layout);

        // A new overlay is added only when none is found, which keeps repeated show calls from
        // stacking overlays as long as the view_progress_bar root carries the progress_layout id.
        // Inflating with the container as parent but unattached gives the view the container's
        // layout params before addView.
        if (show) {
            if (progressLayout == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View progressBar = inflater.inflate(R.layout.view_progress_bar, contentView, false);
                contentView.addView(progressBar);
            }
        } else {
            if (progressLayout != null) {
                contentView.removeView(progressLayout);
            }
        }
    }

    public static boolean isProgressShowing(Activity activity) {
        // This looks in the activity's content root, the same container setProgressVisible uses.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        View progressLayout = contentView.findViewById(R.id.progress_layout);
        return progressLayout != null;
    }

    public static void setProgressVisible(Activity activity, boolean visible) {
        // A null activity is ignored.
        if (activity != null) {
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            toggleProgressLayout(activity, contentView, visible);
        }
    }

    public static void addAfterTextChangedListener(EditText textView, Action1<? super Editable> callback) {
        // The callback gets the live Editable; changing it inside the callback fires the watchers
        // again.
        textView.addTextChangedListener(new AfterTextChangedWatcher(textView, callback));
    }

    public static void addTextChangedCallback(EditText editText, Action1<? super String> callback) {
        // The callback receives the whole current text as a String on every onTextChanged,
        // including changes made by setText.
        editText.addTextChangedListener(new TextChangedWatcher(editText, callback));
    }

    public static void setFocusChangeCallbacks(EditText editText, Action0 onFocus, Action0 onLeave) {
        // A view holds one focus listener, so this replaces any listener already set.
        editText.setOnFocusChangeListener(new FocusChangeListener(editText, onFocus, onLeave));
    }

    public static void setTextKeepSelection(EditText editText, CharSequence text) {
        // Null or empty text is ignored, so this never clears the field. The old selection is
        // clamped into 0 to the new length because setSelection throws when out of range: a
        // selection of 5..7 with new text "abc" becomes 3..3, and -1 for no selection becomes 0.
        if (editText != null && !StringUtils.isEmpty(text)) {
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            editText.setText(text.toString());

            if (start > text.toString().length()) {
                start = text.toString().length();
            }
            if (start < 0) {
                start = 0;
            }
            if (end > text.toString().length()) {
                end = text.toString().length();
            }
            if (end < 0) {
                end = 0;
            }
            editText.setSelection(start, end);
        }
    }

    public static void clearError(TextInputLayout layout) {
        layout.setError(null);
        layout.setErrorEnabled(false);
    }

    public static void setErrorMessage(TextInputLayout layout, String errorMessage) {
        layout.setErrorEnabled(true);
        layout.setError(errorMessage);
    }

    public static int getAvailableHeight(FragmentActivity activity) {
        // The result is the full display height minus the status bar, taken as the top of the
        // visible window frame, minus the theme's actionBarSize. For example, 2000 px with an 80
        // px top and a 112 px bar gives 1808.
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        TypedArray taActionBarSize = activity.getTheme().obtainStyledAttributes(new int[] { android. R.attr.actionBarSize });
        int realActionBarHeight = (int) taActionBarSize.getDimension(0, 0);
        taActionBarSize.recycle();
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;
        return screenHeight - statusBarHeight - realActionBarHeight;
    }

    public static void toggleSoftInput(Context context, boolean show) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With an activity, the target is the focused view, or the decor view when nothing has
        // focus. Any other context falls back to toggleSoftInput, which flips the current keyboard
        // state instead of setting it.
        if (context instanceof Activity) {
            View view = ((Activity) context).getCurrentFocus();
            if (view == null) {
                view = ((Activity) context).getWindow().getDecorView();
            }
            if (show) {
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            } else {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            return;
        }
        imm.toggleSoftInput(show ? InputMethodManager.SHOW_FORCED : InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void showSoftInputDelayed(final Context context, final EditText editText) {
        if (editText == null) {
            return;
        }

        // The request waits 500 ms on the view's own queue, so focus and the keyboard request run
        // on the UI thread. A missing InputMethodManager just skips the request.
        editText.postDelayed(() -> {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(editText, 0);
        }, 500L);
    }

    // A handler removes only what it posted itself, so posting and removing share this one.
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void postMainThreadDelayed(Runnable runnable, long delayMillis) {
        // The runnable runs on the main thread whatever thread posts it. Keep the same Runnable
        // instance to cancel it with removeMainThreadCallbacks.
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeMainThreadCallbacks(Runnable runnable) {
        if (runnable != null) {
            // Removes every pending post of this exact Runnable instance; a different instance of
            // the same code is not matched.
            MAIN_HANDLER.removeCallbacks(runnable);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void addInputFilters(EditText editText, InputFilter... filters) {
        List<InputFilter> inputFilters = new ArrayList<>();

        // setFilters replaces the whole array, so the existing filters are copied first and the
        // new ones appended after them, in order.
        for (InputFilter filter : editText.getFilters()) {
            inputFilters.add(filter);
        }

        for (InputFilter filter : filters) {
            inputFilters.add(filter);
        }

        InputFilter[] filterArray = new InputFilter[inputFilters.size()];
        editText.setFilters(inputFilters.toArray(filterArray));
    }

    public static void showMonthYearPicker(Context context, String title, int minMonth, int minYear, int currentMonth, int currentYear, MonthYearPickerDialog.OnMonthYearPickListener listener) {
        // The selectable maximum year is fixed at 2099, and the min and current values are passed
        // as given. The context must be an AppCompatActivity.
        int year = 2099;

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("arg_min_month", minMonth);
        bundle.putInt("arg_min_year", minYear);
        bundle.putInt("arg_max_year", year);
        bundle.putInt("arg_current_month", currentMonth);
        bundle.putInt("arg_current_year", currentYear);

        MonthYearPickerDialog dialog = new MonthYearPickerDialog();
        dialog.setArguments(bundle);
        dialog.onMonthYearPickListener = listener;
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
    }

    public static boolean isDarkColor(int color) {
        // Alpha is ignored. Brightness weights red 0.3, green 0.59 and blue 0.11, and anything up
        // to 0xC0 (192) counts as dark: mid grey 0x808080 gives 128 and is dark, while white lands
        // far above the limit.
        int red = (color & 0x00FF0000) >> 16;
        int green = (color & 0x0000FF00) >> 8;
        int blue = color & 0x000000FF;
        int brightness = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
        return brightness <= 0xC0;
    }

    public static void setStatusBarColor(Activity activity, int statusBarColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //clears the already set flag

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); //adds flag for drawing status bar

        window.setStatusBarColor(statusBarColor); //sets the color of the status bar

        // Masking the light-status-bar bit in or out keeps every other system UI visibility flag
        // as it was.
        boolean isDarkColor = isDarkColor(statusBarColor);
        int oldSysUiFlags = activity.getWindow().getDecorView().getSystemUiVisibility();
        int newSysUiFlags;
        if (isDarkColor) {
            newSysUiFlags = oldSysUiFlags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // Clear dark icon flag
        } else {
            newSysUiFlags = oldSysUiFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // Set dark icon flag
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(newSysUiFlags);
    }

    public static void setEnabledAlpha(TextView textView, boolean isEnabled) {
        if (textView == null) {
            return;
        }
        // Disabled text is dimmed to 40% opacity and stops taking clicks; a null view is ignored.
        float alpha = isEnabled ? 1.0f : 0.4f;
        textView.setAlpha(alpha);
        textView.setClickable(isEnabled);
    }

    public static void setMarginsDp(Context context, TextView view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            float density = context.getResources().getDisplayMetrics().density;
            // Each dp value is scaled by density and rounded half up: 8 dp at density 2.0 gives
            // 16.5, truncated to 16, and 5 dp at 1.5 gives 8. Views whose layout params carry no
            // margins are left unchanged.
            p.setMargins((int) (left * density + 0.5f), (int) (top  * density + 0.5f), (int) (right * density + 0.5f), (int) (bottom * density + 0.5f));
            view.requestLayout();
        }
    }

    public static SpannableString createLinkText(String wholeString, String hyperlinkString , final Action0 callback) {
        int linkColor = 0xFF3F82F7;
        // The link colour is fixed here, and HyperlinkClickSpan runs the callback and draws no
        // underline.
        SpannableString spannableString = applyClickSpan(linkColor, wholeString, hyperlinkString, new HyperlinkClickSpan(callback));

        return spannableString;
    }

    public static SpannableString applyClickSpan(int color, String wholeString, String hyperlinkString, ClickableSpan callback) {
        SpannableString spannableString = new SpannableString(wholeString);
        // Only the first occurrence of hyperlinkString is marked: in "Read the terms now" with
        // "terms", the spans cover 9 to 14. If it is absent, the text comes back without spans.
        // Taps reach the span only when the TextView uses LinkMovementMethod, which this method
        // does not set.
        if (wholeString.contains(hyperlinkString)) {
            int startPos = wholeString.indexOf(hyperlinkString);
            int endPos = startPos + hyperlinkString.length();

            spannableString.setSpan(callback, startPos, endPos
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(color)
                    , startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    public static void underlineText(TextView textView) {
        SpannableString underlineString = new SpannableString(textView.getText());
        // Flag 0 marks the whole current text, and the spanned copy then replaces the view's text.
        underlineString.setSpan(new UnderlineSpan(), 0, underlineString.length(), 0);
        textView.setText(underlineString);
    }

    public static void setHtmlTextWithLinks(TextView textView, String htmlText, Integer color, HtmlLinkClickListener listener, boolean shouldUnderlineText) {
        CharSequence sequence = Html.fromHtml(htmlText);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // Each URLSpan from the HTML is swapped for an HtmlLinkClickSpan over the same range and
        // flags, so a tap goes to the listener with the URL instead of the default link handling.
        URLSpan[] spans = strBuilder.getSpans(0, sequence.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            ClickableSpan clickable = new HtmlLinkClickSpan(listener, span, color, shouldUnderlineText);

            strBuilder.setSpan(clickable, start, end, flags);
            strBuilder.removeSpan(span);
        }

        // LinkMovementMethod is what routes taps on the text to the clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(strBuilder);
    }

    public static void setHtmlLinkTextFrom(TextView textView, String htmlText, Integer color, Integer startIndex, HtmlLinkClickListener callback) {
        CharSequence sequence = Html.fromHtml(htmlText);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // Only links overlapping the range from startIndex to the end are swapped, and these are
        // always underlined. Links lying before startIndex stay plain URLSpans.
        URLSpan[] spans = strBuilder.getSpans(startIndex, sequence.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            ClickableSpan clickable = new HtmlLinkClickSpan(callback, span, color, true);

            strBuilder.setSpan(clickable, start, end, flags);
            strBuilder.removeSpan(span);
        }

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(strBuilder);
    }

    public interface HtmlLinkClickListener {
        void onLinkClick(String url);
    }

    /**
     * The dialog showDialog builds, returned unshown: the caller shows it. -1 as negativeTextId means
     * no negative button.
     */
    public static AlertDialog createAlertDialog(Context context, String title, String message, int positiveTextId,
                                                int negativeTextId, DialogInterface.OnClickListener positiveListener,
                                                DialogInterface.OnClickListener negativeListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_content_view, null);
        ((TextView) contentView.findViewById(R.id.title_view)).setText(title);
        TextView messageView = contentView.findViewById(R.id.message_view);
        messageView.setText(message);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(contentView)
                .setPositiveButton(positiveTextId, positiveListener).setCancelable(false);
        // With -1 no negative button is added at all, whereas showDialog adds one with an empty
        // label. The buttons also keep their default style here.
        if (negativeTextId != -1) {
            builder.setNegativeButton(negativeTextId, negativeListener);
        }
        return builder.create();
    }

    /** A date picker opening on the given date (today when null); the picked day goes to the listener. */
    public static void showDatePickerDialog(Context context, Date date, Action1<Date> listener) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // No date range is set on this platform picker, unlike showDatePicker. The picked date
        // carries the current time of day.
        new android.app.DatePickerDialog(context, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            listener.apply(picked.getTime());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** A dark theme keeps light status-bar icons; a light one turns them dark. */
    public static void setStatusBarTheme(Activity activity, boolean isDark) {
        new androidx.core.view.WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(!isDark);
    }

    /** Height in px of the system navigation bar (0 when the system defines none). */
    public static int getNavigationBarHeight(Activity activity) {
        // getIdentifier returns 0 when the system defines no such dimension, hence the positive-id
        // check.
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Sets a shown dialog's two buttons to 18sp, as showDialog does. */
    public static void setDialogButtonTextSize(Context context, DialogInterface dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
    }

    /**
     * Forwards each onTextChanged as the full text string; the other two callbacks are empty.
     */
    static class TextChangedWatcher implements TextWatcher {
        public final EditText editText;
        public final Action1 callback;

        public TextChangedWatcher(EditText editText, Action1 action1) {
            this.editText = editText;
            callback = action1;
        }

        @Override
        public final void afterTextChanged(Editable editable) {
        }

        @Override
        public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        }

        @Override
        public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
            // A null editText stops forwarding. Otherwise the callback runs once per change, for
            // example once per keystroke.
            if (editText == null) {
                return;
            } else {
                callback.apply(charsequence.toString());
                return;
            }
        }
    }

    /**
     * Forwards afterTextChanged with the Editable itself; the other two callbacks are empty.
     */
    static class AfterTextChangedWatcher implements TextWatcher {
        public final EditText editText;
        public final Action1 callback;

        public AfterTextChangedWatcher(EditText editText, Action1 action1) {
            this.editText = editText;
            callback = action1;
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            if (editText == null) {
                return;
            } else {
                // The Editable is the field's own text, not a copy.
                callback.apply(editable);
                return;
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        }

        @Override
        public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        }
    }

    /**
     * Takes the place of a URLSpan, keeping it for its URL, and applies its own colour and
     * underline choice.
     */
    static class HtmlLinkClickSpan extends ClickableSpan {
        public final UiUtils.HtmlLinkClickListener listener;
        public final URLSpan span;
        public final Integer color;
        public final boolean underlineText;

        public HtmlLinkClickSpan(UiUtils.HtmlLinkClickListener listener, URLSpan span, Integer integer, boolean flag) {
            this.listener = listener;
            this.span = span;
            color = integer;
            underlineText = flag;
        }

        @Override
        public final void onClick(View view) {
            // The URL comes from the URLSpan this span replaced.
            String url = span.getURL();
            listener.onLinkClick(url);
        }

        @Override
        public final void updateDrawState(TextPaint textpaint) {
            // A null colour leaves the paint's current link colour, and the underline follows the
            // flag given at construction.
            if (color != null) {
                textpaint.setColor(color.intValue());
            }
            textpaint.setUnderlineText(underlineText);
        }
    }

    /**
     * Lifecycle observer that makes the fragment's dialog non-cancelable once it exists.
     */
    static class NonCancelableDialogObserver implements LifecycleObserver {
        public final FullscreenDialogFragment  fragment;

        public NonCancelableDialogObserver(FullscreenDialogFragment fullscreendialogfragment) {
            fragment = fullscreendialogfragment;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            // At ON_START the dialog has been created, and this runs again on each later start.
            // Back presses and touches outside both stop dismissing it.
            DialogFragment dialogfragment = fragment;
            Dialog dialog = dialogfragment.getDialog();
            dialog.setCancelable(false);

            dialogfragment = fragment;
            dialog = dialogfragment.getDialog();
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Runs an Action0 on tap. The link colour comes from the separate ForegroundColorSpan that
     * applyClickSpan adds.
     */
    static class HyperlinkClickSpan extends ClickableSpan {
        public final Action0 callback;

        public HyperlinkClickSpan(Action0 action) {
            callback = action;
        }

        @Override
        public final void onClick(View view) {
            callback.call();
        }

        @Override
        public final void updateDrawState(TextPaint textpaint) {
            // Only the default underline is turned off; the paint colour is left as it is.
            textpaint.setUnderlineText(false);
        }
    }
}
