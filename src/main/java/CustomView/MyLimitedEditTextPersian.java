/*
 * Edit field styled like MyLimitedEditText, but its filter keeps only characters from U+0600 to
 * U+06E0. Latin letters, digits below that range, spaces and anything above U+06E0 are all
 * refused.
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

public class MyLimitedEditTextPersian extends AppCompatEditText
{
    public MyLimitedEditTextPersian(Context context) {
        this(context, null);
    }

    public MyLimitedEditTextPersian(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLimitedEditTextPersian(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusableInTouchMode(true);

        int px6 = MyFunctions.convertDpToPixel(6);
        int px3 = px6/2;
        setPadding(px6,px3,px6,px3);
        setTypeface(MyFunctions.getTypefaceIranSansBold(context));
        setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        setTextColor(getResources().getColor(R.color.textColorBlack));
        // only arabic-block characters up to 0x06E0 are accepted
        InputFilter filter = new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                // Any character outside the range rejects the whole inserted chunk, so a paste
                // that mixes Arabic-block letters with one space is dropped entirely. An empty
                // source from a deletion skips the loop and passes.
                for (int i = start; i < end; i++) {
                    // The ordinary space U+0020 lies below 0x0600, so this range test already
                    // rejects it before the whitespace test runs.
                    if (source.charAt(i) < 0x0600 || source.charAt(i) > 0x06E0) {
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
