package com.thoughtworks.ezlink.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.thoughtworks.ezlink.base.functors.Action0;

/**
 * Removes the default underline and leaves colour to the paint, so a ForegroundColorSpan on the
 * same range decides the link colour.
 */
class UiUtils$5 extends ClickableSpan {
	public final Action0 callback;

	public UiUtils$5(Action0 action) {
		callback = action;
	}

	@Override
	public final void onClick(View view) {
		callback.call();
	}

	@Override
	public final void updateDrawState(TextPaint textpaint) {
		textpaint.setUnderlineText(false);
	}
}
