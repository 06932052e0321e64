/*
 * Span that draws its text with a fixed typeface, colour and pixel size; the size and typeface are
 * applied for both measuring and drawing, so layout and painting match, while the colour is
 * applied only when drawing.
 */
package util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Draws the spanned text with the given typeface, colour and text size (px).
 */
public class CustomTypeFaceSpan extends TypefaceSpan {

    private final Typeface typeface;
    private final int color;
    private final int sizePx;

    public CustomTypeFaceSpan(String family, Typeface typeface, int color, int sizePx) {
        super(family);
        this.typeface = typeface;
        this.color = color;
        this.sizePx = sizePx;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Sets the typeface and size before the colour; only the drawing pass needs the colour.
        apply(ds);
        ds.setColor(color);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring uses the same typeface and size as drawing; otherwise line breaks would be
        // computed for different glyph widths than the ones painted.
        apply(paint);
    }

    private void apply(Paint paint) {
        paint.setTypeface(typeface);
        // The size is set in pixels as given, with no density scaling: 42 stays 42 px on every
        // screen.
        paint.setTextSize(sizePx);
    }
}
