/*
 * Button that is always clickable and focusable and draws its text in the typeface from
 * MyFunctions.getTypefaceIranSansBold, all set in the three-argument constructor that the other
 * two chain to.
 */
package CustomView;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import util.MyFunctions;

public class MyButton extends AppCompatButton {

    public MyButton(Context context) {
        this(context, null);
    }

    public MyButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        setTypeface(MyFunctions.getTypefaceIranSansBold(context));
    }

}
