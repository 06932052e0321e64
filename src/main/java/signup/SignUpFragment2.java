/*
 * Second sign-up step: collects the first and last name into the sign-up data object held
 * statically on SignUpActivity, and lets the user continue only when both names pass validation.
 * onSaveInstanceState writes that shared object to the bundle as Gson JSON, and onCreateView reads
 * it back before calling initalization, which must come after the restore because it reads the
 * names from that object. initalization fills the fields from stored data, then attaches watchers
 * that update the two static flags, the check icons, the stored names and the Next button
 * together. Focus listeners record which field last had focus so onResume can reopen the keyboard
 * there, and Next moves on to SignUpFragment3.
 */
package signup;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;

import models.SignUp.UserSignUpData;

import signup.activity.SignUpActivity;

import util.MyFunctions;

public class SignUpFragment2 extends Fragment {

    /**
     * Bundle key under which the shared sign-up data is saved as JSON; SignUpFragment3 uses the
     * same key string.
     */
    private static String USER_SIGNUP_DATA = "user_signup_data";
    private Context context;
    private Activity activity;

    private Dialog dialog;

    private EditText editTextFirstName, editTextLastName;
    private Button btnNext;


    /**
     * Chooses which field gets focus and the keyboard on creation and on resume: 1 for the first
     * name, 2 for the last name, and any other value focuses neither. It starts at 1, only the
     * focus listeners change it, and it is not written to the bundle.
     */
    private int flagFocus=1;
    /**
     * Validity of each name field. These are public and static, so their values outlive this
     * fragment instance; Next is enabled only when both are true.
     */
    public static boolean flagFirstName=false;
    public static boolean  flagLastName=false;

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Skipped when no data object exists, so no key is written and the restore in onCreateView
        // leaves the static field untouched.
        if(SignUpActivity.userSignUpData !=null){
            outState.putString(USER_SIGNUP_DATA,new Gson().toJson(SignUpActivity.userSignUpData));
        }
        super.onSaveInstanceState(outState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.new_login_level2, container, false);
        context = getActivity();
        activity = (Activity) context;
        // A saved copy replaces whatever the static field holds, and this has to happen before
        // initalization, which reads the names from SignUpActivity.userSignUpData.
        if (savedInstanceState != null) {

            if(savedInstanceState.containsKey(USER_SIGNUP_DATA)){
                SignUpActivity.userSignUpData =new Gson().fromJson(savedInstanceState.getString(USER_SIGNUP_DATA),UserSignUpData.class);
            }

        }
        initalization(view);

        return view;

    }

    private void initalization(View view) {
        // Publishes this step's position and label text to static fields on SignUpActivity.
        SignUpActivity.fragmentPosition=1;
        SignUpActivity.textViewLevelView.setText("۲");
        SignUpActivity.isStart=true;
        final LinearLayout linearLayoutFirstName = (LinearLayout) view.findViewById(R.id.LoginLevel2_LinearLayoutFirstName);
        final LinearLayout linearLayoutLastName = (LinearLayout) view.findViewById(R.id.LoginLevel2_LinearLayoutLastName);

        editTextFirstName = (EditText) view.findViewById(R.id.LoginLevel2_EditTextFirstName);

        // Both fields start with the unchecked icon as their left drawable, and Next starts
        // disabled; the prefill below may switch them.
        Drawable d = AppCompatResources.getDrawable(context,R.drawable.ic_check_off);
        editTextFirstName.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);

        editTextLastName = (EditText) view.findViewById(R.id.LoginLevel2_EditTextLastName);
        d = AppCompatResources.getDrawable(context,R.drawable.ic_check_off);
        editTextLastName.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);


        btnNext = (Button) view.findViewById(R.id.BtnNext);
        btnNext.setEnabled(false);
        btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);


        // A stored non-empty name is taken as already accepted, so its flag is set without
        // checking its length again. When a name is null or empty, its flag keeps whatever value
        // the static field already held.
        String firstName = SignUpActivity.userSignUpData.getFirst_name();
        if (firstName != null && !firstName.isEmpty()) {
            editTextFirstName.setText(firstName);
            flagFirstName = true;
            d = AppCompatResources.getDrawable(context,R.drawable.ic_check_on);
            editTextFirstName.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            // Only the first-name flag is known to be set here, so the button follows whatever
            // flagLastName currently holds; the last-name block below evaluates it again.
            if (flagFirstName && flagLastName) {
                btnNext.setEnabled(true);
                btnNext.setBackgroundResource(R.drawable.ripple);
            } else {
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
            }
        }


        String lastName = SignUpActivity.userSignUpData.getLast_name();
        if (lastName != null && !lastName.isEmpty()) {
            editTextLastName.setText(lastName);

            flagLastName = true;
            d = AppCompatResources.getDrawable(context,R.drawable.ic_check_on);
            editTextLastName.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);

            if (flagFirstName && flagLastName) {
                btnNext.setEnabled(true);

                btnNext.setBackgroundResource(R.drawable.ripple);
            } else {
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
            }
        }
        // Opens the keyboard on the field recorded in flagFocus; on a fresh instance that is the
        // first name.
        if(flagFocus==1){
            editTextFirstName.requestFocus();
            MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
            MyFunctions.openKeyboard(editTextFirstName,getActivity());
        }else if(flagFocus==2){
            editTextLastName.requestFocus();
            MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
            MyFunctions.openKeyboard(editTextLastName,getActivity());
        }
        // The watchers are attached after the prefill, so the setText calls above do not run the
        // validation below.
        editTextFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The first name is accepted at two or more characters, counted before trimming, and
            // the trimmed text is stored. Shorter text clears the flag and stores an empty string.
            // Empty text counts as too short. Whitespace-only text skips both branches, so the
            // flag, icon and stored name stay as they were.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String txt = editTextFirstName.getText().toString();
                // Examples: "A" has length 1 and takes the reject branch; " A" is not blank and
                // has length 2, so it is accepted and stored as "A"; "" is empty and also takes
                // the reject branch.
                if (txt.isEmpty() || !txt.trim().isEmpty()) {
                    if (txt.length() >= 2) {
                        flagFirstName = true;
                        // The accept branch enables Next when both flags hold but never disables
                        // it. afterTextChanged, which the widget calls after onTextChanged, sets
                        // the final button state either way.
                        if (flagFirstName && flagLastName) {
                            btnNext.setEnabled(true);
                            btnNext.setBackgroundResource(R.drawable.ripple);
                        }
                        Drawable d = AppCompatResources.getDrawable(context, R.drawable.ic_check_on);
                        editTextFirstName.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                        SignUpActivity.userSignUpData.setFirst_name(editTextFirstName.getText().toString().trim());
                    } else {
                        flagFirstName = false;
                        btnNext.setEnabled(false);
                        btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                        Drawable d = AppCompatResources.getDrawable(context,R.drawable.ic_check_off);
                        editTextFirstName.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                        SignUpActivity.userSignUpData.setFirst_name("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the button from both flags, so it also decides the button state when
                // onTextChanged skipped both branches for blank text.
                if (flagFirstName && flagLastName) {
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundResource(R.drawable.ripple);
                } else {
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                }
            }
        });
        // Tapping a field that already has focus does not fire the focus listener, so the click
        // handler repeats the keyboard opening and moves the cursor to the end.
        editTextFirstName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextFirstName.requestFocus();
                MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
                MyFunctions.openKeyboard(editTextFirstName, getActivity());
                editTextFirstName.setSelection(editTextFirstName.getText().length());
            }
        });
        editTextFirstName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Recording 1 lets onResume reopen the keyboard on this field; the highlighted
                    // background is swapped back when focus leaves.
                    flagFocus=1;
                    linearLayoutFirstName.setBackgroundResource(R.drawable.edittext_background_cadr);
                    editTextFirstName.requestFocus();
                    MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
                    MyFunctions.openKeyboard(editTextFirstName, getActivity());
                    editTextFirstName.setSelection(editTextFirstName.getText().length());

                } else {
                    linearLayoutFirstName.setBackgroundResource(R.drawable.edittext_background);
                }
            }
        });

        editTextLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The same rule as the first name applies: two or more untrimmed characters, with the
            // trimmed value stored. Empty text counts as too short. Whitespace-only text changes
            // nothing.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String txt = editTextLastName.getText().toString();
                if (txt.isEmpty() || !txt.trim().isEmpty()) {
                    if (txt.length() >= 2) {
                        flagLastName = true;
                        // Same one-sided enabling as the first-name watcher; afterTextChanged
                        // below settles the final button state.
                        if (flagFirstName && flagLastName) {
                            btnNext.setEnabled(true);
                            btnNext.setBackgroundResource(R.drawable.ripple);
                        }

                        Drawable d = AppCompatResources.getDrawable(context,R.drawable.ic_check_on);
                        editTextLastName.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                        SignUpActivity.userSignUpData.setLast_name(editTextLastName.getText().toString().trim());
                    } else {
                        flagLastName = false;
                        btnNext.setEnabled(false);
                        btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                        Drawable d = AppCompatResources.getDrawable(context,R.drawable.ic_check_off);
                        editTextLastName.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                        SignUpActivity.userSignUpData.setLast_name("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (flagFirstName && flagLastName) {
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundResource(R.drawable.ripple);
                } else {
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                }
            }
        });
        editTextLastName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextLastName.requestFocus();
                MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
                MyFunctions.openKeyboard(editTextLastName, getActivity());
                editTextLastName.setSelection(editTextLastName.getText().length());
            }
        });
        editTextLastName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Setting 2 makes onResume focus the last name instead of the first.
                    flagFocus=2;
                    linearLayoutLastName.setBackgroundResource(R.drawable.edittext_background_cadr);
                    editTextLastName.requestFocus();
                    MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
                    MyFunctions.openKeyboard(editTextLastName, getActivity());
                    editTextLastName.setSelection(editTextLastName.getText().length());
                } else {
                    linearLayoutLastName.setBackgroundResource(R.drawable.edittext_background);
                }
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before the fragment transition starts.
                MyFunctions.hideKeyboard_Maryam(getActivity());

                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int width = displaymetrics.widthPixels;
                // The integer division happens before the casts, so the result is truncated. For
                // example, a width of 1083 pixels gives 216, which is added to
                // SignUpActivity.forward, and flagForward is then set.
                int forward=(int)((double)(width/5));
                SignUpActivity.forward+=forward;
                SignUpActivity.flagForward=true;

                // Replaces the content of rootLayout with a new SignUpFragment3 using the custom
                // animators. The names already live in the shared data object, so no arguments are
                // passed to the next fragment.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.animator.anim1, R.animator.anim2);
                Fragment fragmentDemo = new SignUpFragment3();
                fragmentTransaction.replace(R.id.rootLayout,fragmentDemo);
                fragmentTransaction.commit();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Repeats the focus choice from initalization, because onResume also runs when the
        // fragment comes back without its view being recreated.
        if(flagFocus==1){
            editTextFirstName.requestFocus();
            MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
            MyFunctions.openKeyboard(editTextFirstName,getActivity());
        }else if(flagFocus==2){
            editTextLastName.requestFocus();
            MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
            MyFunctions.openKeyboard(editTextLastName,getActivity());
        }
    }

    @Override
    public void onDestroyView() {

        // Uses the activity captured in onCreateView to close the keyboard as the view is torn
        // down.
        MyFunctions.hideKeyboard(activity);
        super.onDestroyView();
    }

}
