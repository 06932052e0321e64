/*
 * Runs the company-details step of a multi-step sign-up form, with three fields for company name,
 * role and phone. Text watchers check each field as it is typed and write valid values into the
 * shared SignUpActivity.userSignUpData. They also set the public static flags that control the
 * Next button: name and role must both be valid, while the phone is optional and is checked only
 * when Next is pressed. Next and the skip text both replace this fragment with EmailFragment on
 * the back stack and add a fifth of the screen width to SignUpActivity.forward.
 * onSaveInstanceState saves the shared models as Gson JSON, and onCreateView restores them before
 * initalization reads them.
 */
package signup;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;

import models.SignUp.SignUpModel;
import models.SignUp.UserSignUpData;

import signup.activity.SignUpActivity;
import signup.fragments.email_fragment.EmailFragment;

import util.MyFunctions;

public class SignUpFragment4 extends Fragment {

    /**
     * Bundle keys for the JSON forms of SignUpActivity.signUpModel and
     * SignUpActivity.userSignUpData.
     */
    private static String SIGNUP_MODEL = "signup_model";
    private static String USER_SIGNUP_DATA = "user_signup_data";

    private Context context;
    private Activity activity;
    private Button btnNext;

    /**
     * These flags are static, so their values carry over between instances of this fragment.
     * initalization only ever sets the name and role flags to true, and only when a stored value
     * exists, so otherwise they keep whatever an earlier instance or the skip handler left.
     */
    public static boolean flagCompanyName = false;
    public static boolean flagCompanyRole = false;
    public static boolean flagCompanyPhone = false;

    /**
     * Assigned only in the skip click handler.
     */
    InputMethodManager imm;


    /**
     * Saves the shared static models as JSON so the next onCreateView can rebuild them. A null
     * model is skipped, so its key is absent and the restore step leaves that static untouched.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (SignUpActivity.signUpModel != null)
            outState.putString(SIGNUP_MODEL, new Gson().toJson(SignUpActivity.signUpModel));

        if (SignUpActivity.userSignUpData != null)
            outState.putString(USER_SIGNUP_DATA, new Gson().toJson(SignUpActivity.userSignUpData));
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.new_login_level4, container, false);

        // The activity is also kept in a field so that onDestroyView and onDestroy can hide the
        // keyboard through it.
        context = getActivity();
        activity = (Activity) context;

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SIGNUP_MODEL))
                SignUpActivity.signUpModel = new Gson().fromJson(savedInstanceState.getString(SIGNUP_MODEL), SignUpModel.class);

            if (savedInstanceState.containsKey(USER_SIGNUP_DATA))
                SignUpActivity.userSignUpData = new Gson().fromJson(savedInstanceState.getString(USER_SIGNUP_DATA), UserSignUpData.class);
        }

        initalization(view);

        return view;
    }

    /**
     * Sets the activity's step state and resets the button and field icons to their unchecked
     * look. It then prefills the fields from the stored data and only after that attaches the
     * listeners. Because the watchers are added after the prefill, the setText calls there do not
     * fire onTextChanged and do not rewrite the stored values.
     */
    private void initalization(View view) {

        SignUpActivity.fragmentPosition = 3;
        SignUpActivity.textViewLevelView.setText("۴");
        SignUpActivity.isStart = true;

        LinearLayout linearLayoutCompanyName = (LinearLayout) view.findViewById(R.id.LoginLevel4_LinearLayoutCompanyName);
        LinearLayout linearLayoutCompanyRole = (LinearLayout) view.findViewById(R.id.LinearLayoutRow);
        LinearLayout linearLayoutCompanyPhone = (LinearLayout) view.findViewById(R.id.LoginLevel4_LinearLayoutCompanyPhone);

        EditText editTextCompanyName = (EditText) view.findViewById(R.id.LoginLevel4_EditTextCompanyName);
        EditText editTextCompanyRole = (EditText) view.findViewById(R.id.LoginLevel4_EditTextCompanyRole);
        EditText editTextCompanyPhone = (EditText) view.findViewById(R.id.LoginLevel4_EditTextCompanyPhone);

        TextView textViewPerson = (TextView) view.findViewById(R.id.LoginLevel4_TextViewPerson);

        // This starts out disabled and drawn grey. The prefill blocks below change it only when a
        // stored value exists.
        btnNext = (Button) view.findViewById(R.id.BtnNext);
        btnNext.setEnabled(false);
        btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
        // Every field starts with the unchecked icon, and only the prefill blocks or the watchers
        // swap in the checked one.
        editTextCompanyName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
        editTextCompanyRole.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
        editTextCompanyPhone.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);

        // A stored name is treated as already valid without checking its length. For example, with
        // a stored name but a false role flag, the name flag becomes true and the button stays
        // grey.
        String companyName = SignUpActivity.userSignUpData.getCompany_name();
        if ((companyName != null) && (!companyName.equals(""))) {

            editTextCompanyName.setText(companyName);
            flagCompanyName = true;
            editTextCompanyName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);

            // Each prefill block repeats the button check, so the last block that runs decides the
            // button state. When both name and role are stored, the role block is the one that
            // enables it.
            if ((flagCompanyName) && (flagCompanyRole)) {
                btnNext.setEnabled(true);
                btnNext.setBackgroundResource(R.drawable.ripple);
            } else {
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
            }
        }

        String companyRole = SignUpActivity.userSignUpData.getCompany_role();
        if ((companyRole != null) && (!companyRole.equals(""))) {

            editTextCompanyRole.setText(companyRole);
            flagCompanyRole = true;
            editTextCompanyRole.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);

            if ((flagCompanyName) && (flagCompanyRole)) {
                btnNext.setEnabled(true);
                btnNext.setBackgroundResource(R.drawable.ripple);
            } else {
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
            }
        }

        // The stored phone is read only to decide the text and icon, since the flag is set to true
        // either way.
        String companyPhone = SignUpActivity.userSignUpData.getCompany_phone();
        // the company phone is optional: an empty field counts as valid, a stored one was valid
        flagCompanyPhone = true;
        if ((companyPhone != null) && (!companyPhone.equals(""))) {

            editTextCompanyPhone.setText(companyPhone);
            flagCompanyPhone = true;
            editTextCompanyPhone.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);

            // The phone block applies only the name and role rule, so a stored phone can never
            // enable Next by itself.
            if ((flagCompanyName) && (flagCompanyRole)) {
                btnNext.setEnabled(true);
                btnNext.setBackgroundResource(R.drawable.ripple);
            } else {
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
            }
        }


        // Hides any keyboard left open by the previous step when this one appears.
        MyFunctions.hideKeyboard(getActivity());

        // Skipping goes straight to the email step, a forward move like Next.
        textViewPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fade animation gives visual feedback on the skip text before the fragment is
                // replaced.
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.click_fade);
                textViewPerson.startAnimation(animation);

                imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state: it shows the keyboard if
                // hidden and hides it if shown.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED | InputMethodManager.SHOW_IMPLICIT, 0);

                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int widthPixels = dm.widthPixels;
                int loopCount = 5;
                // Integer division by five: a 1080-pixel-wide display adds 216 to
                // SignUpActivity.forward, and 1081 pixels also gives 216 because the remainder is
                // dropped.
                int forward = widthPixels / loopCount;
                SignUpActivity.forward += forward;
                SignUpActivity.flagForward = true;

                // skipping the company step clears any company data entered so far
                SignUpActivity.userSignUpData.setCompany_name("");
                SignUpActivity.userSignUpData.setCompany_role("");
                SignUpActivity.userSignUpData.setCompany_phone("");
                // flagCompanyPhone is not changed here, so it keeps its current value.
                flagCompanyName = false;
                flagCompanyRole = false;

                // Adding to the back stack lets Back return here. This recreates the view and runs
                // initalization again, which prefills from userSignUpData, now holding empty
                // company values.
                EmailFragment emailFragment = new EmailFragment();
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.rootLayout, emailFragment)
                        .addToBackStack("frags")
                        .commit();
            }
        });

        // Validates the company name on every change. For example, "a" has length 1, so the flag
        // becomes false and an empty string is stored. "ab" sets the flag and stores "ab". " a" is
        // not whitespace-only and has length 2, so it is accepted and stored with its leading
        // space.
        editTextCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Greying the button first means that any path below which does not explicitly
                // re-enable it leaves Next disabled.
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);

                String companyName = editTextCompanyName.getText().toString();
                // Empty text counts as too short. Whitespace-only text skips this block. The flag
                // and stored name then stay as they were, and only the button is greyed.
                if (companyName.isEmpty() || !companyName.trim().isEmpty()) {

                    if (companyName.length() >= 2) {

                        flagCompanyName = true;
                        // The untrimmed text is stored, exactly as typed.
                        SignUpActivity.userSignUpData.setCompany_name(editTextCompanyName.getText().toString());

                        // Next lights up only when the role was also valid at this moment. The
                        // role flag is set either by its own watcher or by the role prefill.
                        if ((flagCompanyName) && (flagCompanyRole)) {
                            btnNext.setEnabled(true);
                            btnNext.setBackgroundResource(R.drawable.ripple);
                        } else {
                            btnNext.setEnabled(false);
                            btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                        }

                        editTextCompanyName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);

                    } else {

                        flagCompanyName = false;
                        // An empty string is stored so that the next prefill of this step finds no
                        // name and shows the field empty.
                        SignUpActivity.userSignUpData.setCompany_name("");

                        btnNext.setEnabled(false);
                        btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);

                        editTextCompanyName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // A tap runs the same keyboard steps as gaining focus, so tapping an already-focused field
        // still brings the keyboard back. setSelection puts the cursor after the last character.
        editTextCompanyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextCompanyName.requestFocus();
                MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
                MyFunctions.openKeyboard(editTextCompanyName, getActivity());
                editTextCompanyName.setSelection(editTextCompanyName.getText().length());
            }
        });

        editTextCompanyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On gaining focus the field's row gets the highlighted background, and on losing
                // focus it returns to the plain one.
                if (b) {
                    editTextCompanyName.requestFocus();
                    MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
                    MyFunctions.openKeyboard(editTextCompanyName, getActivity());
                    editTextCompanyName.setSelection(editTextCompanyName.getText().length());

                    linearLayoutCompanyName.setBackgroundResource(R.drawable.edittext_background_cadr);
                } else {
                    linearLayoutCompanyName.setBackgroundResource(R.drawable.edittext_background);
                }
            }
        });


        // Validates the company role with the same rules as the name. For example, "x" clears the
        // flag and stores an empty string, and "xy" sets the flag and stores "xy".
        editTextCompanyRole.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);

                String companyRole = editTextCompanyRole.getText().toString();
                // Same rules as the company name: whitespace-only text leaves the flag and stored
                // role untouched, and a role needs at least two characters.
                if (companyRole.isEmpty() || !companyRole.trim().isEmpty()) {

                    if (companyRole.length() >= 2) {

                        flagCompanyRole = true;
                        SignUpActivity.userSignUpData.setCompany_role(editTextCompanyRole.getText().toString());

                        // The role watcher enables Next only if the name flag is also true,
                        // mirroring the name watcher.
                        if ((flagCompanyName) && (flagCompanyRole)) {
                            btnNext.setEnabled(true);
                            btnNext.setBackgroundResource(R.drawable.ripple);
                        } else {
                            btnNext.setEnabled(false);
                            btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                        }

                        editTextCompanyRole.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);

                    } else {

                        flagCompanyRole = false;
                        SignUpActivity.userSignUpData.setCompany_role("");

                        btnNext.setEnabled(false);
                        btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);

                        editTextCompanyRole.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Tapping the role field re-focuses it, opens the keyboard and moves the cursor to the
        // end, the same as gaining focus does.
        editTextCompanyRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextCompanyRole.requestFocus();
                MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
                MyFunctions.openKeyboard(editTextCompanyRole, getActivity());
                editTextCompanyRole.setSelection(editTextCompanyRole.getText().length());
            }
        });

        editTextCompanyRole.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only the row background differs between gaining and losing focus. The keyboard
                // steps run only when focus is gained.
                if (b) {
                    editTextCompanyRole.requestFocus();
                    MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
                    MyFunctions.openKeyboard(editTextCompanyRole, getActivity());
                    editTextCompanyRole.setSelection(editTextCompanyRole.getText().length());

                    linearLayoutCompanyRole.setBackgroundResource(R.drawable.edittext_background_cadr);
                } else {
                    linearLayoutCompanyRole.setBackgroundResource(R.drawable.edittext_background);
                }
            }
        });


        // Validates the optional phone. Empty or whitespace-only text is valid and stored as an
        // empty string. Exactly "." caps the field at one character. Other text is capped at 11
        // characters and is valid only at exactly 11 characters starting with "0". A length above
        // 11 matches neither length branch, so the flag and stored phone stay unchanged and the
        // button stays grey.
        editTextCompanyPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);

                String companyPhone = editTextCompanyPhone.getText().toString();
                if (!companyPhone.trim().isEmpty()) {


                    // substring(0) returns the whole string, so this tests whether the text is
                    // exactly ".". The one-character limit stays in place until some other
                    // non-blank text arrives and the else branch raises the limit to 11.
                    if (companyPhone.substring(0).equals(".")) {
                        editTextCompanyPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        // This branch leaves the flags and stored phone as they were, and the
                        // button remains greyed from the top of the handler.
                        editTextCompanyPhone.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                    } else {

                        // Setting the filter here replaces any filters already on the field.
                        editTextCompanyPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

                        if (companyPhone.length() == 11) {

                            // At this point the length is already 11, so the leading "0" decides
                            // the result. For example, "0" followed by ten digits passes, while
                            // eleven digits starting with "9" fail.
                            if ((companyPhone.trim().isEmpty()) || ((companyPhone.startsWith("0")) && (companyPhone.length() == 11))) {

                                flagCompanyPhone = true;
                                SignUpActivity.userSignUpData.setCompany_phone(editTextCompanyPhone.getText().toString());

                                // There is no else here, so when name or role is invalid the
                                // button keeps the grey state set at the top of the handler.
                                if ((flagCompanyName) && (flagCompanyRole)) {
                                    btnNext.setEnabled(true);
                                    btnNext.setBackgroundResource(R.drawable.ripple);
                                }
                                editTextCompanyPhone.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);

                            } else {

                                flagCompanyPhone = false;
                                SignUpActivity.userSignUpData.setCompany_phone("");

                                // An invalid phone still enables Next when name and role are
                                // valid. The Next handler then reads flagCompanyPhone, focuses the
                                // phone field and shows a toast instead of moving on.
                                if ((flagCompanyName) && (flagCompanyRole)) {
                                    btnNext.setEnabled(true);
                                    btnNext.setBackgroundResource(R.drawable.ripple);
                                } else {
                                    btnNext.setEnabled(false);
                                    btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                                }

                                editTextCompanyPhone.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                            }

                        } else if (companyPhone.length() < 11) {

                            flagCompanyPhone = false;
                            // Unlike the other invalid path, this one stores null rather than an
                            // empty string. The prefill treats both the same way and shows no
                            // phone.
                            SignUpActivity.userSignUpData.setCompany_phone(null);

                            if ((flagCompanyName) && (flagCompanyRole)) {
                                btnNext.setEnabled(true);
                                btnNext.setBackgroundResource(R.drawable.ripple);
                            } else {
                                btnNext.setEnabled(false);
                                btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                            }

                            editTextCompanyPhone.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        }
                    }

                } else {

                    // the company phone is optional, so an empty field counts as valid
                    flagCompanyPhone = true;
                    // The empty string replaces any earlier valid phone, so clearing the field
                    // removes the number from the shared data.
                    SignUpActivity.userSignUpData.setCompany_phone("");

                    if ((flagCompanyName) && (flagCompanyRole)) {
                        btnNext.setEnabled(true);
                        btnNext.setBackgroundResource(R.drawable.ripple);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editTextCompanyPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextCompanyPhone.requestFocus();
                MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
                MyFunctions.openKeyboard(editTextCompanyPhone, getActivity());
                editTextCompanyPhone.setSelection(editTextCompanyPhone.getText().length());
            }
        });

        editTextCompanyPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    editTextCompanyPhone.requestFocus();
                    MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
                    MyFunctions.openKeyboard(editTextCompanyPhone, getActivity());
                    editTextCompanyPhone.setSelection(editTextCompanyPhone.getText().length());

                    linearLayoutCompanyPhone.setBackgroundResource(R.drawable.edittext_background_cadr);
                } else {
                    linearLayoutCompanyPhone.setBackgroundResource(R.drawable.edittext_background);
                }
            }
        });

        // Name and role are enforced by the button's enabled state, and the phone flag is checked
        // only here. No data is written in this handler because the watchers have already stored
        // the valid values.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (flagCompanyPhone) {

                    MyFunctions.hideKeyboard(getActivity());

                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int widthPixels = dm.widthPixels;
                    int loopCount = 5;
                    // The same fifth-of-width step is added as in the skip handler, so both ways
                    // forward move SignUpActivity.forward by the same amount.
                    int forward = widthPixels / loopCount;
                    SignUpActivity.forward += forward;
                    SignUpActivity.flagForward = true;

                    EmailFragment emailFragment = new EmailFragment();
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.rootLayout, emailFragment)
                            .addToBackStack("frags")
                            .commit();


                } else {

                    // A failed phone check moves the cursor to the end of the phone field and
                    // opens the keyboard so the number can be corrected at once.
                    editTextCompanyPhone.requestFocus();
                    MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
                    MyFunctions.openKeyboard(editTextCompanyPhone, getActivity());
                    editTextCompanyPhone.setSelection(editTextCompanyPhone.getText().length());

                    // Shows a short toast explaining why the form did not advance.
                    Toast.makeText(getActivity(), "شماره تلفن نادرست وارد شده است.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Hides the keyboard through the activity captured in onCreateView whenever this view is torn
     * down, including when EmailFragment replaces it.
     */
    @Override
    public void onDestroyView() {
        MyFunctions.hideKeyboard(activity);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard again when the fragment itself is destroyed, using the same stored
        // activity.
        MyFunctions.hideKeyboard(activity);
        super.onDestroy();
    }
}
