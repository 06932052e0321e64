// Stand-in for InkPageIndicator: one dot per ViewPager page, with a filled dot that follows the pager's scroll.
package com.pixelcan.inkpageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class InkPageIndicator extends View {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotDiameter;
    private final float gap;
    private ViewPager viewPager;
    private int page;
    private float pageOffset;

    public InkPageIndicator(Context context) {
        this(context, null);
    }

    public InkPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InkPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Dot size, gap and colours are fixed here and attrs is not read, unlike the library,
        // which takes them from its XML attributes.
        float density = getResources().getDisplayMetrics().density;
        dotDiameter = 8 * density;
        gap = 12 * density;
        dotPaint.setColor(0xFFBDBDBD);
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true) && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            selectedPaint.setColor(value.data);
        } else {
            selectedPaint.setColor(0xFF616161);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        page = viewPager.getCurrentItem();
        pageOffset = 0;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                page = position;
                pageOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                page = position;
                pageOffset = 0;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int width = Math.round(count * dotDiameter + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(dotDiameter) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float r = dotDiameter / 2;
        float total = count * dotDiameter + (count - 1) * gap;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + r + i * (dotDiameter + gap), cy, r, dotPaint);
        }
        // The selected dot only slides with the scroll offset; the library draws an animated ink
        // join between dots.
        canvas.drawCircle(left + r + (page + pageOffset) * (dotDiameter + gap), cy, r, selectedPaint);
    }
}
