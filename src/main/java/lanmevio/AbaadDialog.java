/*
 * Shows a full-screen dialog where the user enters the length, width and height of an order in
 * metres and writes the accepted values into the shared AddOrderActivity.order. init wires three
 * text watchers that check each field as it changes, one per dimension: length may be up to 20 and
 * width and height up to 5. The watchers keep each field's validity flag and accepted text in
 * one-element arrays, which the accept handler reads later. On accept, the dialog stores each
 * non-empty value on the order, builds a combined label with Persian digits, and reports the
 * result through DialogActionsListener. The listener is optional: every call on it is guarded
 * against null.
 */
package lanmevio;

import add_order.activity.AddOrderActivity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sanags.ubaar.customerLast.R;

import util.ToPersion;

/**
 * Dialog for editing the three cargo dimensions; callers should call setListener before showing it
 * to receive the result and snackbar requests.
 */
public class AbaadDialog extends Dialog {
    /**
     * Kept for loading the check drawables and for looking up the input method service when hiding
     * the keyboard.
     */
    private Context context;
    /**
     * Receives snackbar requests and the final result; it may stay null, in which case the dialog
     * still updates the order but reports nothing.
     */
    private DialogActionsListener listener;

    public AbaadDialog(@NonNull Context context) {
        // Uses a full-screen style, so the dialog covers the activity rather than floating as a
        // small window.
        super(context, R.style.FullScreenDialog2);
        this.context=context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_makup_level2_abaad2);
        // All view lookup and listener wiring happens once here, after the layout is inflated.
        init();
    }
    private void init(){
        LinearLayout LinearLayoutLength = (LinearLayout) findViewById(R.id.Level2_LinearLayoutLength);
        LinearLayout LinearLayoutWidth = (LinearLayout) findViewById(R.id.LoginLevel4_LinearLayoutWidth);
        LinearLayout LinearLayoutHeight = (LinearLayout) findViewById(R.id.Level2_LinearLayoutHeight);
        final EditText EditTextLength = (EditText) findViewById(R.id.Level2_Abbad_EditTextLength);
        final EditText EditTextWidth = (EditText) findViewById(R.id.Level2_Abbad_EditTextWidth);
        final EditText EditTextHeight = (EditText) findViewById(R.id.Level2_Abbad_EditTextHeight);
        final Button BtnAccept = (Button) findViewById(R.id.BtnNext);
        ImageView imageViewClose = (ImageView) findViewById(R.id.imageViewBack);
        LinearLayout linearLayoutClose = (LinearLayout) findViewById(R.id.LinearLayoutBack);

        // One-element arrays let the anonymous listeners below change these values, which plain
        // local variables captured by inner classes could not. Each flag is true only while its
        // field holds a value that passed every check.
        final boolean[] flagLength = new boolean[1];//EditTextLength
        final boolean[] flagWidth = new boolean[1];//EditTextWidth
        final boolean[] flagHeight = new boolean[1];//EditTextHeight
        // Every field starts with the unchecked icon; the prefill below swaps it for the checked
        // icon where the order already has a value.
        EditTextLength.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
        EditTextWidth.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
        EditTextHeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
        // Accepted text per field, read by the accept handler. An empty string means the dimension
        // is left out of the result and cleared on the order.
        final String[] length = {EditTextLength.getText().toString()};
        final String[] width = {EditTextWidth.getText().toString()};
        final String[] height = {EditTextHeight.getText().toString()};

        // A stored length is shown only if it is non-null and not empty or "0", so a zero length
        // counts as no value. Because the watchers are attached further down, this setText does
        // not run them, and flagLength stays false for a prefilled value until the user edits it.
        if (AddOrderActivity.order.getLength()!=null && !AddOrderActivity.order.getLength().equals("") && !AddOrderActivity.order.getLength().equals("0")) {
            // Copying the prefilled value here means pressing accept without touching the field
            // writes the same length back to the order.
            length[0] = AddOrderActivity.order.getLength();
            EditTextLength.setText(AddOrderActivity.order.getLength());
            EditTextLength.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
            LinearLayoutLength.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
        }
        if (AddOrderActivity.order.getWidth()!=null && !AddOrderActivity.order.getWidth().equals("") && !AddOrderActivity.order.getWidth().equals("0")) {
            width[0] = AddOrderActivity.order.getWidth();
            EditTextWidth.setText(AddOrderActivity.order.getWidth());
            EditTextWidth.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
            LinearLayoutWidth.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
        }
        if (AddOrderActivity.order.getHeight()!=null && !AddOrderActivity.order.getHeight().equals("") && !AddOrderActivity.order.getHeight().equals("0")) {
            height[0] = AddOrderActivity.order.getHeight();
            EditTextHeight.setText(AddOrderActivity.order.getHeight());
            EditTextHeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
            LinearLayoutHeight.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
        }

        // Focus starts on length, so its frame is forced to the focused style after the prefill
        // may have set it to the validated style.
        EditTextLength.requestFocus();
        LinearLayoutLength.setBackgroundResource(R.drawable.edittext_background_cadr);

        EditTextWidth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field moves the cursor to the end of the text, so new digits are
                // appended.
                EditTextWidth.setSelection(EditTextWidth.getText().length());
            }
        });
        EditTextWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any pending error message is cleared on every keystroke; it is shown again below
                // only if the new text fails a check.
                if (listener!=null)
                {
                    listener.onDismissSnackbar();
                }
                // The limit is reset to 4 characters on every change, which lifts any narrower
                // limit set below once the user edits the text again.
                EditTextWidth.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                String widthStr = EditTextWidth.getText().toString();
                if (!widthStr.trim().isEmpty()) {
                    // A lone "." cannot be parsed as a number, so it is caught before
                    // Float.parseFloat. The limit drops to 1 character, which blocks further
                    // typing until the dot is deleted.
                    if (widthStr.equals(".")) {
                        flagWidth[0] = false;
                        EditTextWidth.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        EditTextWidth.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        // Disabling the button only reflects this field. A valid edit in another
                        // field runs that field's watcher, which enables the button again.
                        BtnAccept.setEnabled(false);
                        BtnAccept.setBackgroundResource(R.color.BackgroundGrayLight2);
                        if (listener!=null)
                        {
                            listener.onShowSnackbar("مقدار ورودی صحیح نمیباشد",50000);
                        }
                    }
                    else if (Float.parseFloat(widthStr.trim().toString()) > 5) {
                        flagWidth[0] = false;
                        EditTextWidth.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        EditTextWidth.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        if (listener!=null)
                        {
                            listener.onShowSnackbar("مقدار عرض نباید از ۵ بیشتر باشد",50000);
                        }
                        BtnAccept.setEnabled(false);
                        BtnAccept.setBackgroundResource(R.color.BackgroundGrayLight2);
                    } else {
                        // Values that reach this branch are already at most 5, so the else below
                        // is only reached if parseFloat yields NaN.
                        if (Float.parseFloat(widthStr.trim().toString()) <= 5) {
                            flagWidth[0] = true;
                            EditTextWidth.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                        } else {
                            flagWidth[0] = false;
                            EditTextWidth.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        }
                    }
                } else {
                    // An empty field is allowed: the dimension is optional, so the button stays
                    // enabled and the stored width is cleared.
                    flagWidth[0] = false;
                    BtnAccept.setEnabled(true);
                    BtnAccept.setBackgroundResource(R.drawable.ripple);
                    width[0] = "";
                    EditTextWidth.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                }
                // This final step decides what accept will use. Only a passing value is copied
                // into width[0]; any failing or empty text leaves it "", so accept clears the
                // width on the order.
                if (flagWidth[0] == true) {
                    BtnAccept.setEnabled(true);
                    BtnAccept.setBackgroundResource(R.drawable.ripple);
                    width[0] = EditTextWidth.getText().toString();
                } else {
                    width[0] = "";
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // While focused, the row shows the editing frame. On leaving, it shows the validated frame
        // only if the last check passed.
        EditTextWidth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LinearLayoutWidth.setBackgroundResource(R.drawable.edittext_background_cadr);
                } else {
                    if (flagWidth[0] == true) {
                        LinearLayoutWidth.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                    } else {
                        LinearLayoutWidth.setBackgroundResource(R.drawable.edittext_background);
                    }
                }
            }
        });

        EditTextHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextHeight.setSelection(EditTextHeight.getText().length());
            }
        });
        EditTextHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener!=null)
                {
                    listener.onDismissSnackbar();
                }
                // Same steps as the width watcher, with height limited to 5 and a height-specific
                // message.
                EditTextHeight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                String heightStr = EditTextHeight.getText().toString();
                if (!heightStr.trim().isEmpty()) {
                    // substring(0) returns the whole string, so this matches only text that is
                    // exactly ".".
                    if (heightStr.substring(0).equals(".")) {
                        flagHeight[0] = false;
                        EditTextHeight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        EditTextHeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        if (listener!=null)
                        {
                            listener.onShowSnackbar("مقدار ورودی صحیح نمیباشد",50000);
                        }
                        BtnAccept.setEnabled(false);
                        BtnAccept.setBackgroundResource(R.color.BackgroundGrayLight2);
                    }
                    else if (Float.parseFloat(heightStr.trim().toString()) > 5) {
                        flagHeight[0] = false;
                        EditTextHeight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        EditTextHeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        if (listener!=null)
                        {
                            listener.onShowSnackbar("مقدار ارتفاع نباید از ۵ بیشتر باشد",50000);
                        }
                        BtnAccept.setEnabled(false);
                        BtnAccept.setBackgroundResource(R.color.BackgroundGrayLight2);
                    }
                    else {
                        if (Float.parseFloat(heightStr.trim().toString()) <= 5) {
                            flagHeight[0] = true;
                            EditTextHeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                        } else {
                            flagHeight[0] = false;
                            EditTextHeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        }
                    }
                } else {
                    // An empty height is optional, just like an empty width: the button is enabled
                    // and the stored value is cleared.
                    BtnAccept.setEnabled(true);
                    BtnAccept.setBackgroundResource(R.drawable.ripple);
                    flagHeight[0] = false;
                    height[0] = "";
                    EditTextHeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                }
                // Only a passing height is kept for accept; otherwise height[0] becomes "".
                if (flagHeight[0] == true) {
                    BtnAccept.setEnabled(true);
                    BtnAccept.setBackgroundResource(R.drawable.ripple);
                    height[0] = EditTextHeight.getText().toString();
                } else {
                    height[0] = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        EditTextHeight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LinearLayoutHeight.setBackgroundResource(R.drawable.edittext_background_cadr);
                } else {
                    if (flagHeight[0] == true) {
                        LinearLayoutHeight.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                    } else {
                        LinearLayoutHeight.setBackgroundResource(R.drawable.edittext_background);
                    }
                }
            }
        });

        EditTextLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextLength.setSelection(EditTextLength.getText().length());
            }
        });
        EditTextLength.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener!=null)
                {
                    listener.onDismissSnackbar();
                }
                // Length allows 5 characters, enough for a value such as "12.5" or "19.5" under
                // the larger limit of 20.
                EditTextLength.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                String lengthStr = EditTextLength.getText().toString();
                if (!lengthStr.trim().isEmpty()) {
                    if (lengthStr.substring(0).equals(".")) {
                        flagLength[0] = false;
                        EditTextLength.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        LinearLayoutLength.setBackgroundResource(R.drawable.edittext_background);
                        EditTextLength.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        if (listener!=null)
                        {
                            listener.onShowSnackbar("مقدار ورودی صحیح نمیباشد",50000);
                        }
                        BtnAccept.setEnabled(false);
                        BtnAccept.setBackgroundResource(R.color.BackgroundGrayLight2);
                    } else if (Float.parseFloat(lengthStr.trim().toString()) > 20) {
                        flagLength[0] = false;
                        EditTextLength.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                        EditTextLength.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        if (listener!=null)
                        {
                            listener.onShowSnackbar("مقدار طول نباید از ۲۰ بیشتر باشد",50000);
                        }
                        BtnAccept.setEnabled(false);
                        BtnAccept.setBackgroundResource(R.color.BackgroundGrayLight2);
                    } else {
                        if (Float.parseFloat(lengthStr.trim().toString()) <= 20) {
                            flagLength[0] = true;
                            EditTextLength.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                            // The decimal check runs only when the text has a dot that is neither
                            // the last character nor the whole text, so "12." still counts as
                            // valid while the user is typing.
                            if(lengthStr.contains(".") && lengthStr.substring(lengthStr.length()-1).equals(".")==false && lengthStr.substring(0).equals(".")==false) {
                                String[] _arr = lengthStr.split("\\.");
                                // Only one decimal digit is allowed. The limit is set from the
                                // length of the integer part: "3.45" has a 1-digit integer part
                                // and a 2-digit fraction, so it fails and the limit becomes 3
                                // ("3.4"). "12.55" fails the same way, and the limit becomes 4
                                // ("12.5").
                                if (_arr[0].length()==1){
                                    if (checkDecimalDigitLenght(lengthStr)==false) {
                                        flagLength[0] = false;
                                        EditTextLength.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                                        EditTextLength.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                                    }
                                }
                                else if (_arr[0].length()==2){
                                    if (checkDecimalDigitLenght(lengthStr)==false) {
                                        flagLength[0] = false;
                                        EditTextLength.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                                        EditTextLength.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                                    }
                                }

                            }
                        } else {
                            flagLength[0] = false;
                            EditTextLength.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        }
                    }
                } else {
                    // An empty length is optional, just like the other two fields.
                    BtnAccept.setEnabled(true);
                    BtnAccept.setBackgroundResource(R.drawable.ripple);
                    flagLength[0] = false;
                    length[0] = "";
                    EditTextLength.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                }
                // As in the other watchers, only a passing length is stored for accept.
                if (flagLength[0] == true) {
                    BtnAccept.setEnabled(true);
                    BtnAccept.setBackgroundResource(R.drawable.ripple);
                    length[0] = EditTextLength.getText().toString();
                } else {
                    length[0] = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        EditTextLength.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LinearLayoutLength.setBackgroundResource(R.drawable.edittext_background_cadr);
                } else {
                    if (flagLength[0] == true) {
                        LinearLayoutLength.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                    } else {
                        LinearLayoutLength.setBackgroundResource(R.drawable.edittext_background);
                    }
                }
            }
        });

        BtnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On accept, each non-empty field is saved as its raw text on the order. The local
                // array entry is then replaced by a label made of the Persian-digit number and a
                // unit word, and the labels are joined with " X ".
                ToPersion toPersion = new ToPersion();

                if (listener!=null)
                {
                    listener.onDismissSnackbar();
                }
                String strResult = "";
                if (!length[0].equals("")) {
                    AddOrderActivity.order.setLength(length[0]);
                    length[0] = toPersion.toPersianNumber(length[0]) + " متر طول";
                    strResult = length[0];
                } else {
                    // An empty or invalid field clears that dimension on the order rather than
                    // keeping an older value.
                    AddOrderActivity.order.setLength("");
                }
                if (!width[0].equals("")) {
                    AddOrderActivity.order.setWidth(width[0]);
                    width[0] = toPersion.toPersianNumber(width[0]) + " متر عرض";
                    // The separator is added only when an earlier label exists, so a width-only
                    // entry gives just the width label with no leading " X ".
                    if (!strResult.equals("")) {
                        strResult = strResult + " X " + width[0];
                    } else {
                        strResult = strResult + width[0];
                    }
                } else {
                    AddOrderActivity.order.setWidth("");
                }
                if (!height[0].equals("")) {
                    AddOrderActivity.order.setHeight(height[0]);
                    height[0] = toPersion.toPersianNumber(height[0]) + " متر ارتفاع";
                    if (!strResult.equals("")) {
                        strResult = strResult + " X " + height[0];
                    } else {
                        strResult = strResult + height[0];
                    }
                } else {
                    AddOrderActivity.order.setHeight("");
                }

                // Splitting on the Latin "X" yields one piece per filled dimension. For example,
                // length "3" and width "2" give two pieces, which go to onSetResultCount(2, ...).
                // The pieces keep the spaces around the separator.
                if (!strResult.equals("")) {
                    if (listener!=null)
                    {
                        // onSetFlag(true) reaches the listener only when at least one dimension
                        // was filled; with none filled, onCheckResultEmpty is called instead.
                        listener.onSetFlag(true);
                    }
                    String _strResult = toPersion.toPersianNumber(strResult);
                    String[] strings = _strResult.split("X");
                    if (strings.length > 0) {
                        if (strings.length == 1) {
                            if (listener!=null)
                            {
                                listener.onSetResultCount(1,_strResult);
                            }
                        } else if (strings.length == 2) {
                            if (listener!=null)
                            {
                                listener.onSetResultCount(2,strings[0],strings[1]);
                            }
                        } else if (strings.length == 3) {
                            if (listener!=null)
                            {
                                listener.onSetResultCount(3,strings[0],strings[1],strings[2]);
                            }
                        }
                    }
                    if (listener!=null)
                    {
                        // Called after the result count, so the listener can restyle its display
                        // once the values are set.
                        listener.onSetTextviewDesign();
                    }

                } else {
                    if (listener!=null)
                    {
                        listener.onCheckResultEmpty();
                    }
                }
                // The keyboard is hidden before dismissing, while the window still exists to
                // supply the token.
                dismissKeyboard();
                dismiss();
            }
        });
        // The close path discards edits. Nothing is written to the order, and the listener hears
        // nothing.
        View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissKeyboard();
                dismiss();
            }
        };
        linearLayoutClose.setOnClickListener(onClickListener);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon reuses the close row's handler, so both close controls behave the
                // same way.
                linearLayoutClose.callOnClick();
            }
        });
        // These two calls are made in this order; the second runs after the first and applies to
        // touches outside the dialog.
        setCancelable(false);
        // Sets the enter and exit animation on the window's layout parameters.
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpBottom;
        setCanceledOnTouchOutside(true);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Hides the soft keyboard whenever the dialog window loses focus, for example when another
        // window comes in front, so it does not stay open over the activity.
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.onWindowFocusChanged(hasFocus);
    }
    /**
     * Returns false only when the text has an inner dot followed by two or more digits, as in
     * "3.45"; "3.4", "12" or "3." all return true. The first condition repeats the caller's test,
     * so split always yields a second part here.
     */
    private boolean checkDecimalDigitLenght(String decimalString) {
        if(decimalString.contains(".") && decimalString.substring(decimalString.length()-1).equals(".")==false && decimalString.substring(0).equals(".")==false){
            String[] _parts = decimalString.split("\\.");
            if (_parts[1].length()<2)
                return true;
            return false;
        }
        return true;
    }
    /**
     * Any exception from the window or the input service is printed and ignored, so closing the
     * dialog still continues after a failure here.
     */
    protected void dismissKeyboard() {
        try {
            View view = this.getWindow().getDecorView();
            InputMethodManager IMM = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            IMM.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Callbacks through which the hosting screen shows messages and receives the entered
     * dimensions.
     */
    public interface DialogActionsListener{
        /**
         * The duration is passed through as given; the watchers always pass 50000.
         */
        void onShowSnackbar(String message,int duration);
        void onDismissSnackbar();
        /**
         * The count is the number of filled dimensions, 1 to 3. It is followed by that many label
         * pieces, or by the whole label when only one is filled.
         */
        void onSetResultCount(int count, String... str);
        void onSetTextviewDesign();
        void onCheckResultEmpty();
        /**
         * Called when accept is pressed with all three fields empty or invalid.
         */
        void onSetFlag(boolean value);
    }
    /**
     * Can be set before or after show; each callback reads the current value at call time.
     */
    public void setListener(DialogActionsListener listener) {
        this.listener = listener;
    }

}
