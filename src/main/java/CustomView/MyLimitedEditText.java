/*
 * Edit field with fixed padding, a bold typeface, 12sp black text and an input filter. The filter
 * drops any typed or pasted chunk that contains a character in U+0600–U+06E0 or U+06F0–U+06F9, or
 * any whitespace.
 */
package CustomView;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.sanags.ubaar.customerLast.R;

import util.MyFunctions;

public class MyLimitedEditText extends AppCompatEditText
{
    public MyLimitedEditText(Context context) {
        this(context, null);
    }

    public MyLimitedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLimitedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusableInTouchMode(true);
        setFocusable(true);
        setClickable(true);
        int px6 = MyFunctions.convertDpToPixel(6);
        // Vertical padding is half the horizontal padding, rounded down by integer division; for
        // example, 15 px gives 7.
        int px3 = px6/2;
        setPadding(px6,px3,px6,px3);
        setTypeface(MyFunctions.getTypefaceIranSansBold(context));
        setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        setTextColor(getResources().getColor(R.color.textColorBlack));
        // filter: rejects arabic letters, persian digits and whitespace
        InputFilter filter = new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                // A single disallowed character rejects the whole inserted chunk by returning "",
                // while null keeps the source unchanged. A deletion has start equal to end, skips
                // the loop and always passes.
                for (int i = start; i < end; i++) {
                    // && binds tighter than ||, so this tests two separate ranges.
                    if (source.charAt(i) >= 0x0600 && source.charAt(i) <= 0x06E0 || source.charAt(i) >= 0x06f0 && source.charAt(i) <= 0x06f9) {
                        return "";
                    }
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        setFilters(new InputFilter[]{filter});
    }

}
