package com.thoughtworks.ezlink.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A line of text drawn as a compound drawable of a text field (e.g. "Get OTP" at the end of the OTP
 * field): the size is in sp, the bounds fit the text and the field's line height.
 */
public class TextDrawable extends Drawable {
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextDrawable(Context context, String text, int textSizeSp, int color, Paint.Align align, TextView view) {
        this.text = text == null ? "" : text;
        paint.setColor(color);
        paint.setTextAlign(align);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                context.getResources().getDisplayMetrics()));
        int height = view == null ? (int) paint.getFontSpacing() : Math.max(view.getLineHeight(), (int) paint.getFontSpacing());
        setBounds(0, 0, (int) paint.measureText(this.text), height);
    }

    @Override
    public void draw(Canvas canvas) {
        float x = paint.getTextAlign() == Paint.Align.RIGHT ? getBounds().right
                : paint.getTextAlign() == Paint.Align.CENTER ? getBounds().exactCenterX() : getBounds().left;
        float y = getBounds().exactCenterY() - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
