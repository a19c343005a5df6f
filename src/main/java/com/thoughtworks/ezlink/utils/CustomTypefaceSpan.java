package com.thoughtworks.ezlink.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span which allows us to replace Typeface of text in TextView
 */
public class CustomTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;

    /**
     * @param typeface the custom typeface to set
     */
    public CustomTypefaceSpan(Typeface typeface) {
        // The family name given to TypefaceSpan is never used, because both update methods apply
        // the stored Typeface directly.
        super("");
        this.typeface = typeface;
    }

    /**
     * @param typeface    the custom typeface to set
     * @param unusedFlags ignored
     */
    public CustomTypefaceSpan(Typeface typeface, int unusedFlags) {
        super("");
        this.typeface = typeface;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        applyTypeface(textPaint, typeface);
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    /**
     * Styles that the paint's current typeface has but tf lacks are synthesized: bold as fake bold
     * text, italic as a -0.25 skew. For example, an old BOLD_ITALIC and a NORMAL tf fakes both. A
     * null current typeface counts as style 0. tf must be non-null.
     */
    public static void applyTypeface(Paint paint, Typeface tf) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();

        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }
}
