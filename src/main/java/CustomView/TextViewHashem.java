/*
 * A text view with the bold app font that keeps any textSize given in XML but reapplies it in sp,
 * defaulting to 14sp.
 */
package CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import util.MyFunctions;

public class TextViewHashem extends AppCompatTextView {
    public TextViewHashem(Context context) {
        this(context, null);
    }

    public TextViewHashem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public TextViewHashem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(MyFunctions.getTypefaceIranSansBold(context));
        int[] attrsArray = new int[]{
                android.R.attr.textSize,
                android.R.attr.textColor
        };
        TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
        // -1 marks a missing textSize, since a real pixel size is never negative; without one the
        // view uses 14sp.
        int textSize = ta.getDimensionPixelSize(0, -1);
        int textSizeSP = 14;
        if (textSize != -1) {
            // convertPixelToSP returns an int, so the size is reapplied in whole sp.
            textSizeSP = MyFunctions.convertPixelToSP(context, textSize);
        }
        ta.recycle();
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP);
    }
}
