// Stand-in for TSnackbar (top snackbar): a bar built in code, added at the top of the given view's content frame and removed after its duration.
package com.androidadvance.topsnackbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the bar's views once, attaches them on show and removes them later on the main looper,
 * with none of the library's slide animation.
 */
public class TSnackbar {

    // Durations: LENGTH_LONG (0) or a positive number of milliseconds.
    public static final int LENGTH_LONG = 0;
    private static final int LONG_MS = 2750;

    // Only one bar shows at a time: showing a new one dismisses the previous one.
    private static TSnackbar current;

    private final FrameLayout parent;
    private final LinearLayout view;
    private final TextView messageView;
    private final Button actionView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = this::dismiss;
    private int duration;

    private TSnackbar(FrameLayout parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;

        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(0xFF323232);
        view.setPadding((int) (12 * density), (int) (14 * density), (int) (12 * density), (int) (14 * density));
        view.setClickable(true);

        messageView = new TextView(context);
        messageView.setId(android.support.design.R.id.snackbar_text);
        messageView.setTextColor(0xFFFFFFFF);
        messageView.setText(text);
        view.addView(messageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        actionView = new Button(context, null, android.R.attr.borderlessButtonStyle);
        actionView.setId(android.support.design.R.id.snackbar_action);
        actionView.setVisibility(View.GONE);
        view.addView(actionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        return new TSnackbar(findParent(view), text, duration);
    }

    // The activity's (or dialog's) content frame, else the nearest FrameLayout above the view.
    private static FrameLayout findParent(View view) {
        // Unlike the library, a CoordinatorLayout gets no preference here, and the fallback kept
        // is the nearest FrameLayout rather than the outermost one.
        FrameLayout fallback = null;
        for (View v = view; v != null; ) {
            if (v instanceof FrameLayout) {
                if (v.getId() == android.R.id.content) {
                    return (FrameLayout) v;
                }
                if (fallback == null) {
                    fallback = (FrameLayout) v;
                }
            }
            ViewParent p = v.getParent();
            v = p instanceof View ? (View) p : null;
        }
        if (fallback == null) {
            throw new IllegalArgumentException("No FrameLayout found above the given view.");
        }
        return fallback;
    }

    public View getView() {
        return view;
    }

    public TSnackbar setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public TSnackbar setActionTextColor(int color) {
        actionView.setTextColor(color);
        return this;
    }

    /**
     * Unlike the library, which hides the action when the text is empty or the listener is null,
     * this always shows the button.
     */
    public TSnackbar setAction(CharSequence text, final View.OnClickListener listener) {
        actionView.setText(text);
        actionView.setVisibility(View.VISIBLE);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        });
        return this;
    }

    public TSnackbar setIconRight(int drawableRes, float sizeDp) {
        Drawable icon = view.getContext().getDrawable(drawableRes);
        int size = (int) (sizeDp * view.getResources().getDisplayMetrics().density);
        icon.setBounds(0, 0, size, size);
        messageView.setCompoundDrawables(null, null, icon, null);
        return this;
    }

    public TSnackbar setIconPadding(int padding) {
        messageView.setCompoundDrawablePadding(padding);
        return this;
    }

    public TSnackbar setMaxWidth(int maxWidth) {
        messageView.setMaxWidth(maxWidth);
        return this;
    }

    public void show() {
        if (current != null && current != this) {
            current.dismiss();
        }
        current = this;
        if (view.getParent() == null) {
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        handler.removeCallbacks(dismissRunnable);
        // Any duration of zero or less falls back to LONG_MS, so the library's indefinite and
        // short lengths are not kept.
        handler.postDelayed(dismissRunnable, duration > 0 ? duration : LONG_MS);
    }

    // Safe to call on a bar that was never shown or is already gone.
    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        if (view.getParent() != null) {
            parent.removeView(view);
        }
        if (current == this) {
            current = null;
        }
    }
}
