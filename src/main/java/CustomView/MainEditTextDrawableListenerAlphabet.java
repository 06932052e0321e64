/*
 * Extends the AppCompat edit text so that lifting a finger over the left compound drawable calls
 * the registered DrawableClickListener with LEFT, instead of counting as a tap on the text. Until
 * setDrawableClickListener supplies a listener, every event goes straight to the base class.
 */
package CustomView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An edit text that reports taps on its left compound drawable to a DrawableClickListener.
 */
public class MainEditTextDrawableListenerAlphabet extends AppCompatEditText {

    private DrawableClickListener drawableClickListener;

    public MainEditTextDrawableListenerAlphabet(Context context) {
        super(context);
    }

    public MainEditTextDrawableListenerAlphabet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainEditTextDrawableListenerAlphabet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        drawableClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is tested, so one tap fires the listener once. getCompoundPaddingLeft
        // covers the drawable and its padding: if it is 48 px, a release at x = 40 reports LEFT,
        // and one at x = 60 goes to the text.
        if (drawableClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            Drawable left = getCompoundDrawables()[0];
            // the left drawable fills the strip between the left edge and the text
            if (left != null && event.getX() <= getCompoundPaddingLeft()) {
                drawableClickListener.onClick(DrawableClickListener.DrawablePosition.LEFT);
                // Passing the event on as a cancel lets the base class close the gesture it was
                // tracking without acting on the release.
                event.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(event);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
