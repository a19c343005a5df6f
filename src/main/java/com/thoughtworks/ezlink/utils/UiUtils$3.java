package com.thoughtworks.ezlink.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * Forwards the link's URL to the listener instead of opening it. A null colour keeps the paint's
 * colour; underlining follows the flag.
 */
class UiUtils$3 extends ClickableSpan {
	public final UiUtils.HtmlLinkClickListener listener;
	public final URLSpan span;
	public final Integer color;
	public final boolean underlineText;

	public UiUtils$3(UiUtils.HtmlLinkClickListener listener, URLSpan span, Integer integer, boolean flag) {
		this.listener = listener;
		this.span = span;
		color = integer;
		underlineText = flag;
	}

	@Override
	public final void onClick(View view) {
		String url = span.getURL();
		// A null listener throws on click.
		listener.onLinkClick(url);
	}

	@Override
	public final void updateDrawState(TextPaint textpaint) {
		if (color != null) {
			textpaint.setColor(color.intValue());
		}
		textpaint.setUnderlineText(underlineText);
	}
}
