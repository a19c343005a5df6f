package com.thoughtworks.ezlink.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.thoughtworks.ezlink.base.functors.Action1;

/**
 * Passes the full current text as a String on every change, before the Editable settles.
 */
class UiUtils$1 implements TextWatcher {
	public final EditText editText;
	public final Action1 callback;

	public UiUtils$1(EditText editText, Action1 action1) {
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
		// Only the field is null-checked; a null callback throws here.
		if (editText == null) {
			return;
		} else {
			callback.apply(charsequence.toString());
			return;
		}
	}
}
