/*
 * A title text view with the bold app font at 16sp, 10dp horizontal padding and vertical padding
 * that can be turned off from XML.
 */
package CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.sanags.ubaar.customerLast.R;

import util.MyFunctions;

public class MyTitleTextView extends AppCompatTextView {

    public MyTitleTextView(Context context) {
        this(context, null);
    }

    public MyTitleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusableInTouchMode(true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTitleTextView, 0, 0);
        // Index 0 is the first attribute of the MyTitleTextView styleable. It defaults to true
        // when absent, so vertical padding is on unless the layout turns it off.
        boolean hasVerticalPadding = typedArray.getBoolean(0, true);
        typedArray.recycle();

        int padding = MyFunctions.convertDpToPixel(10);
        if(hasVerticalPadding) {
            // Vertical padding is half the horizontal padding, using integer division; for
            // example, 25px gives 12px top and bottom.
            int margin = padding/2;
            setPadding(padding, margin, padding, margin);
        } else {
            setPadding(padding, 0, padding, 0);
        }
        setTypeface(MyFunctions.getTypefaceIranSansBold(context));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

}
