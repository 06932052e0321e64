// Stand-in for AVLoadingIndicatorView: a ring of fading dots that turns while the view is visible; show() and hide() switch it on and off.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws eight dots on a ring sized to 40 dp plus padding, unless the parent fixes the size,
 * lighting the next dot every 100 ms; each onDraw schedules the next redraw. It reads no indicator
 * attributes from XML.
 */
public class AVLoadingIndicatorView extends View {

    private static final int DOTS = 8;
    private static final int STEP_MS = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The dots take the theme's accent colour.
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true) && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            paint.setColor(value.data);
        } else {
            paint.setColor(0xFF9E9E9E);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        // The library's hide() ends at GONE; this one leaves the view taking its space.
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;
        float radius = Math.min(w, h) / 2;
        float dot = radius / 5;
        int head = (int) ((SystemClock.uptimeMillis() / STEP_MS) % DOTS);
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            // The head dot is opaque; the ones behind it fade out.
            int age = (head - i + DOTS) % DOTS;
            paint.setAlpha(255 * (DOTS - age) / DOTS);
            canvas.drawCircle(cx + (float) ((radius - dot) * Math.sin(angle)),
                    cy - (float) ((radius - dot) * Math.cos(angle)), dot, paint);
        }
        postInvalidateDelayed(STEP_MS);
    }
}
