/*
 * Drawing depends only on the paint and the text. Each setter changes one of them and calls
 * invalidateSelf so the host redraws. The intrinsic size is recomputed from them on every call, so
 * a view sizing itself from this drawable only sees a new width when it asks again.
 */
package com.fenvelia.mobilock.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * A Drawable that draws one line of text in the set colour and typeface. Its intrinsic size is the
 * size of the text, so it can sit beside a TextView as a compound drawable.
 */
public class TextDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";

    public TextDrawable(Context context) {
        // 16sp, the size of body text
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    public void setText(CharSequence text) {
        this.text = text;
        invalidateSelf();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // Rounded up so the last partial pixel of text is not clipped; for example, a measured
        // 40.2 px gives 41.
        return (int) Math.ceil(paint.measureText(text, 0, text.length()));
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // ascent is negative, so this is the full line height; for example, ascent -15 and descent
        // 4 give 19.
        return metrics.descent - metrics.ascent;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Baseline placed so the text is centred vertically in the bounds
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // For example, with bounds top 0 and height 40, and ascent -15 and descent 5, the baseline
        // is (40 - 20) / 2 + 15 = 25, so the 20-pixel line spans 10 to 30.
        float baseline = bounds.top + (bounds.height() - (metrics.descent - metrics.ascent)) / 2f - metrics.ascent;
        canvas.drawText(text, 0, text.length(), bounds.left, baseline, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
