package CustomView;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import util.MyFunctions;

public class MyRadioButton extends AppCompatRadioButton {

    public MyRadioButton(Context context) {
        this(context, null);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors chain here, so every instance is clickable, focusable and uses
     * getTypefaceIranSansBold, whether built in code or from XML.
     */
    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        setTypeface(MyFunctions.getTypefaceIranSansBold(context));
    }

}
