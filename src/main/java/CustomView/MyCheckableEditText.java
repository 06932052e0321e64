/*
 * Wraps an inflated EditText and a check-mark icon in a framed layout, and validates the text on
 * every change by one of five rules chosen by the validationType attribute. The constructor reads
 * the attributes and sets gravity, text size and an input filter for the rule. It then attaches a
 * TextWatcher that calls setValid, which swaps the icon, may fade it in, and reports validity and
 * text to the OnInputChangedListener. Focus changes of the inner field swap the frame's background
 * and reach the same listener.
 */
package CustomView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sanags.ubaar.customerLast.R;

import java.util.Locale;

import util.MyFunctions;

public class MyCheckableEditText extends FrameLayout implements View.OnFocusChangeListener {
    public interface OnInputChangedListener {
        void onInputChanged(boolean isValid, String text);

        void onGetFocus(boolean focused);
    }

    private FrameLayout root_frame;
    private EditText edit;
    private ImageView check;
    /**
     * Rule selector: 0 is a 10-character code checked by isValidMelliCode; 1 is exactly 11
     * characters starting with "09"; 2 is exactly 7 characters; 3 accepts only characters passing
     * the static filter and needs more than 2 of them; 4 is read-only and valid unless its text
     * contains a fixed literal. Any other value gets no filter and no validation.
     */
    private int validationType;
    private OnInputChangedListener listener;

    public MyCheckableEditText(Context context) {
        this(context, null);
    }

    public MyCheckableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCheckableEditText(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init array
        int text_size_attr;
        String text_attr, gravity_attr;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyCheckableEditText);
        // read array: 0 = gravity, 1 = text, 2 = text size, 3 = validation type
        text_size_attr = array.getDimensionPixelSize(2, -1);
        text_attr = array.getString(1);
        gravity_attr = array.getString(0);
        // An absent attribute means rule 0.
        validationType = array.getInt(3, 0);
        // free resource
        array.recycle();
        // init views
        View root_view = View.inflate(context, R.layout.root_edittext, null);
        root_frame = (FrameLayout) root_view.findViewById(R.id.root_frame);
        check = (ImageView) root_view.findViewById(R.id.check);
        edit = (EditText) root_view.findViewById(R.id.edit);
        edit.setTypeface(getTypeface());
        // This runs before the TextWatcher exists, so the starting text is not validated and the
        // icon stays as laid out until the first change.
        edit.setText(text_attr);
        if (text_size_attr != -1) {
            edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_attr);
        }
        edit.setOnFocusChangeListener(this);
        // set gravity
        try {
            // A missing gravity attribute makes the switch on null throw, and the catch leaves the
            // layout's gravity in place; strings matching no case change nothing.
            switch (gravity_attr) {
                case "right":
                    edit.setGravity(Gravity.RIGHT);
                    edit.setPadding(0, 0, MyFunctions.convertDpToPixelAbbas(5), 0);
                    edit.requestLayout();
                    break;
                case "left":
                    edit.setGravity(Gravity.LEFT);
                    edit.requestLayout();
                    break;
                case "center":
                    edit.setGravity(Gravity.CENTER);
                    edit.requestLayout();
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // set filters
        if (validationType == 0) {
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else if (validationType == 1) {
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else if (validationType == 2) {
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        } else if (validationType == 3) {
            edit.setFilters(new InputFilter[]{filter});
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        } else if (validationType == 4) {
            // Rule 4 keeps the inner field from taking focus or showing a cursor. Both the inner
            // field and the frame forward taps to this view's performClick, so a click listener
            // set on the wrapper receives them.
            edit.setFocusable(false);
            edit.setCursorVisible(false);
            edit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyCheckableEditText.this.performClick();
                }
            });
            root_frame.setFocusable(false);
            root_frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyCheckableEditText.this.performClick();
                }
            });
        }
        // on text changed
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (validationType == 0) {
                    setValid(isValidMelliCode(s.toString()));
                } else if (validationType == 1) {
                    setValid(s.length() == 11 && s.toString().startsWith("09"));
                } else if (validationType == 2) {
                    setValid(s.length() == 7);
                } else if (validationType == 3) {
                    setValid(s.length() > 2);
                } else if (validationType == 4) {
                    try {
                        String txt = s.toString();
                        if (txt.contains("انتخـاب")) {
                            setValid(false);
                        } else {
                            setValid(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // add views
        addView(root_view);
    }

    /**
     * Weights the first nine digits from 10 down to 2 and sums them. The last digit must equal the
     * remainder mod 11 when that remainder is below 2, or 11 minus the remainder otherwise.
     * Example 0010350829: 8 + 18 + 25 + 24 + 4 = 79, 79 % 11 = 2, and 11 - 2 = 9 matches the last
     * digit, so the code is valid. Any length other than 10 returns false.
     */
    private boolean isValidMelliCode(String code) {
        boolean validated = false;
        if (code != null && code.length() == 10) {
            char[] digits = code.toCharArray();
            int checkDigit = Integer.parseInt(String.valueOf(digits[9]));

            int total = 0;
            for (int i = 0; i <= digits.length - 2; i++) {
                int digit = Integer.parseInt(String.valueOf(digits[i]));
                int weight = 10 - i;
                total += digit * weight;
            }
            int remainder = total % 11;
            // With remainder 0 the second test needs a check digit of 11, which a single digit
            // cannot be, so only a final 0 passes.
            if ((remainder < 2 && remainder == checkDigit) || checkDigit == 11 - remainder) {
                validated = true;
            }
        }
        return validated;
    }

    public void setListener(OnInputChangedListener listener) {
        this.listener = listener;
    }


    @Override
    public void onFocusChange(View view, boolean b) {
        if (validationType != 4) {
            root_frame.setBackgroundResource(b ? R.drawable.focused_edittext : R.drawable.not_focused_edittext);
        } else {
            root_frame.setBackgroundResource(R.drawable.focused_edittext);
        }
        if (listener != null) {
            listener.onGetFocus(b);
        }
    }

    public void selectAll() {
        try {
            edit.requestFocus();
            edit.setSelection(0, edit.getText().length());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setError(String txt) {
        edit.setError(txt);
    }

    public void selectField() {
        edit.requestFocus();
    }

    /**
     * Sets the whole text again with the character added, which fires the TextWatcher and
     * revalidates.
     */
    public void append(char c) {
        edit.setText(String.format(Locale.US, "%s%s", getText(), String.valueOf(c)));
    }


    public void setGravity(String gravity) {
        try {
            switch (gravity) {
                case "right":
                    edit.setGravity(Gravity.RIGHT);
                    edit.setPadding(0, 0, MyFunctions.convertDpToPixelAbbas(5), 0);
                    edit.requestLayout();
                    break;
                case "left":
                    edit.setGravity(Gravity.LEFT);
                    edit.requestLayout();
                    break;
                case "center":
                    edit.setGravity(Gravity.CENTER);
                    edit.requestLayout();
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Creates a new Typeface from the asset on every call; only the constructor calls it.
     */
    private Typeface getTypeface() {
        return Typeface.createFromAsset(getContext().getAssets(), "fonts/IRANSans_Regular.ttf");
    }

    /**
     * The fade-in runs for rules 0, 1, 2 and 4 and restarts on every valid change; for rule 3 the
     * icon is only swapped. The listener receives the current text whether or not it is valid.
     */
    private void setValid(boolean valid) {
        if (valid) {
            check.setImageResource(R.drawable.check_on);
            if (validationType < 3 || validationType == 4) {
                startAlphaAnimation();
            }
        } else {
            check.setImageResource(R.drawable.check_off);
        }
        if (listener != null) {
            listener.onInputChanged(valid, edit.getText().toString());
        }
    }

    public String getText() {
        return edit.getText().toString();
    }

    public void setText(String string) {
        edit.setText(string);
        edit.invalidate();
    }

    public void setText(SpannableString spannableString) {
        edit.setText(spannableString);
        edit.invalidate();
    }

    /**
     * Animates the icon's alpha from 0 to 1 over the animator's default duration, starting from
     * fully transparent each time.
     */
    private void startAlphaAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                check.setAlpha((float) valueAnimator.getAnimatedValue());
            }
        });
        animator.start();
    }


    /**
     * Shared filter used by rule 3. It keeps an inserted chunk only if the chunk is at most 300
     * characters and each character is in U+0600–U+06FF, U+FB50–U+FDFF or U+FE70–U+FEFF, or is a
     * space. Returning "" drops the whole chunk and null keeps it. An empty source from a deletion
     * matches {0,300} and passes.
     */
    public static InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String checkMe = "";
            // arabic
            for (int i = 0x0600; i < 0x0700; i++) {
                checkMe = checkMe.concat(Character.toString((char) i));
            }
            // arabic presentation forms A
            for (int i = 0xFB50; i < 0xFE00; i++) {
                checkMe = checkMe.concat(Character.toString((char) i));
            }
            // arabic presentation forms B
            for (int i = 0xFE70; i < 0xFF00; i++) {
                checkMe = checkMe.concat(Character.toString((char) i));
            }
            // and spaces
            checkMe = checkMe.concat("  ");
            return (source != null && !source.toString().matches("[" + checkMe + "]{0,300}")) ? "" : null;
        }
    };
}
