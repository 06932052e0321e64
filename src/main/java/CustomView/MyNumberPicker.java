/*
 * A NumberPicker that restyles itself as it is built. Each constructor stops focus from reaching
 * its children, so the input field won't take keyboard focus, and recolors the selection divider
 * through setDividerColor. Every addView overload passes the new child to updateView, which gives
 * the EditText the app font, an 18sp size and the TitleBlue color, whichever overload attaches it.
 * The two constructors that take attributes wrap the context in NumberPickerTextColorStyle; the
 * code-only constructor does not.
 */
package CustomView;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.sanags.ubaar.customerLast.R;

import java.lang.reflect.Field;

import util.MyFunctions;

public class MyNumberPicker extends NumberPicker {
    public MyNumberPicker(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setDividerColor(this, getResources().getColor(R.color.DividerBlue));
    }

    public MyNumberPicker(Context context, AttributeSet attrs) {
        // The themed wrapper is given to super, so the style applies while NumberPicker builds its
        // own child views.
        super(new ContextThemeWrapper(context, R.style.NumberPickerTextColorStyle), attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setDividerColor(this, getResources().getColor(R.color.DividerBlue));

    }

    public MyNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(new ContextThemeWrapper(context, R.style.NumberPickerTextColorStyle), attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setDividerColor(this, getResources().getColor(R.color.DividerBlue));

    }




    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        updateView(child);
    }

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    /**
     * Applies the app font, text size and color to the picker's input field.
     *
     * @param view the child view that was added
     */
    private void updateView(View view) {
        // Children that are not an EditText pass through unstyled.
        if (view instanceof EditText) {
            Typeface font = MyFunctions.getTypeface(getContext());
            ((EditText) view).setTypeface(font);
            ((EditText) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            ((EditText) view).setTextColor(getResources().getColor(R.color.TitleBlue));
        }
    }

    // NumberPicker has no public setter for the divider, so the private field is set via reflection
    private void setDividerColor(NumberPicker picker, int color) {
        try {
            // Fields are matched by name, so if no field named mSelectionDivider exists nothing
            // changes. Any exception from the lookup or the assignment is printed and swallowed,
            // which leaves the default divider in place.
            Field[] pickerFields=NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    // setAccessible is needed because the field is private; the new ColorDrawable
                    // replaces the divider drawable on the given picker only.
                    pf.setAccessible(true);
                    pf.set(picker, new ColorDrawable(color));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String times[];
}
