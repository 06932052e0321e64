/*
 * A span that sets one fixed typeface on the paint for both measuring and drawing, so text is laid
 * out with the same glyph widths it is drawn with.
 */
package util;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.graphics.Typeface;

/**
 * Draws the spanned text with the given typeface.
 */
public class CustomTypefaceSpanHashem extends MetricAffectingSpan {

    private final Typeface typeface;

    public CustomTypefaceSpanHashem(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
