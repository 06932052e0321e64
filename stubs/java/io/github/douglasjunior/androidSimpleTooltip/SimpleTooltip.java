// Stand-in for SimpleTooltip: a PopupWindow holding a coloured TextView, placed on the chosen side of the anchor view (no arrow, no overlay, no animation).
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Builds a popup holding a padded, round-cornered TextView and, on show(), measures it and places
 * it by window coordinates next to the anchor. It goes centred below by default, beside the anchor
 * for LEFT or RIGHT (resolved for layout direction), above for TOP, and below for any other value,
 * centre included. A touch outside dismisses it, and the dismiss listener then receives this
 * tooltip.
 */
public class SimpleTooltip {

    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    private final View anchorView;
    private final int gravity;
    private final TextView textView;
    private final PopupWindow popupWindow;

    private SimpleTooltip(Builder builder) {
        anchorView = builder.anchorView;
        gravity = builder.gravity;
        float density = builder.context.getResources().getDisplayMetrics().density;

        textView = new TextView(builder.context);
        textView.setText(builder.text);
        textView.setTextColor(builder.textColor);
        int padding = Math.round(8 * density);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(4 * density);
        textView.setBackground(background);

        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside closes the tooltip; a modal one also takes the focus.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(builder.modal);
        final OnDismissListener onDismissListener = builder.onDismissListener;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(SimpleTooltip.this);
                }
            }
        });
    }

    public void show() {
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = textView.getMeasuredWidth();
        int height = textView.getMeasuredHeight();
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int x = location[0] + (anchorView.getWidth() - width) / 2;
        int y = location[1] + anchorView.getHeight();
        int side = Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection());
        if ((side & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
            x = location[0] - width;
            y = location[1] + (anchorView.getHeight() - height) / 2;
        } else if ((side & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            x = location[0] + anchorView.getWidth();
            y = location[1] + (anchorView.getHeight() - height) / 2;
        } else if ((side & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            y = location[1] - height;
        }
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private int textColor = Color.WHITE;
        private int backgroundColor = Color.DKGRAY;
        private boolean modal;
        private OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        // Accepted for the callers' chain; the stand-in draws no arrow.
        public Builder arrowDirection(int arrowDirection) {
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        // Accepted for the callers' chain; the stand-in neither animates nor dims the screen.
        public Builder animated(boolean animated) {
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            return this;
        }

        public Builder onDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public SimpleTooltip build() {
            if (anchorView == null) {
                throw new IllegalArgumentException("anchorView is required");
            }
            return new SimpleTooltip(this);
        }
    }
}
