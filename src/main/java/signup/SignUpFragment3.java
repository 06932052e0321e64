/*
 * Third sign-up step: collects the password into the shared sign-up data on SignUpActivity, and
 * enables Next once the password has at least six characters and is not blank. onSaveInstanceState
 * saves both the shared SignUpModel and the sign-up data as Gson JSON, and onCreateView restores
 * them before initalization reads the stored password. initalization prefills the field, then
 * wires a visibility toggle on the field's left drawable, a validating watcher, focus and click
 * handlers, and the Next button that moves on to SignUpFragment4. The keyboard is hidden in both
 * onDestroyView and onDestroy.
 */
package signup;

import CustomView.DrawableClickListener;
import CustomView.MainEditTextDrawableListenerNymeric;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;

import models.SignUp.SignUpModel;
import models.SignUp.UserSignUpData;

import signup.activity.SignUpActivity;

import util.MyFunctions;

public class SignUpFragment3 extends Fragment {


    /**
     * Bundle keys for the two shared objects; the data key matches the one SignUpFragment2 uses.
     */
    private static String SIGNUP_MODEL = "signup_model";
    private static String USER_SIGNUP_DATA = "user_signup_data";
    private Context context;
    private Activity activity;

    private Button btnNext;

    /**
     * The toggle treats false as masked, and initalization resets it to false, so the first tap on
     * the left icon shows plain text.
     */
    private boolean flagVisiblePassword;
    /**
     * Static validity flag for the password. Next depends on this flag alone, not on the name
     * flags.
     */
    public static boolean flagPassword=false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Each object is saved only when present; on restore, a missing key leaves its static
        // field as it is.
        if(SignUpActivity.signUpModel !=null){
            outState.putString(SIGNUP_MODEL,new Gson().toJson(SignUpActivity.signUpModel));
        }
        if(SignUpActivity.userSignUpData !=null){
            outState.putString(USER_SIGNUP_DATA,new Gson().toJson(SignUpActivity.userSignUpData));
        }
        super.onSaveInstanceState(outState);

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.new_login_level3, container, false);

        context = getActivity();
        activity = (Activity) context;

        // Both objects are restored before initalization, which reads the stored password from
        // SignUpActivity.userSignUpData.
        if (savedInstanceState != null) {
            if(savedInstanceState.containsKey(SIGNUP_MODEL)){
                SignUpActivity.signUpModel =new Gson().fromJson(savedInstanceState.getString(SIGNUP_MODEL),SignUpModel.class);
            }
            if(savedInstanceState.containsKey(USER_SIGNUP_DATA)){
                SignUpActivity.userSignUpData =new Gson().fromJson(savedInstanceState.getString(USER_SIGNUP_DATA),UserSignUpData.class);
            }


        }
        initalization(view);
        return view;
    }

    private void initalization(View view) {
        // Publishes this step's position and label text to static fields on SignUpActivity.
        SignUpActivity.fragmentPosition=2;
        SignUpActivity.textViewLevelView.setText("۳");
        SignUpActivity.isStart=true;
        final LinearLayout linearLayoutPassword=(LinearLayout)view.findViewById(R.id.LoginLevel3_LinearLayoutPassword);
        final AppCompatImageView imageViewValidation=(AppCompatImageView) view.findViewById(R.id.LoginLevel3_ImageViewValidation);

        final MainEditTextDrawableListenerNymeric editTextPassword=(MainEditTextDrawableListenerNymeric)view.findViewById(R.id.LoginLevel3_EditTextPassword);
        // The eye icon goes in the left compound-drawable slot, which is the position the drawable
        // click listener below reacts to.
        Drawable d = AppCompatResources.getDrawable(context,R.drawable.ic_eye);
        editTextPassword.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);

        btnNext=(android.widget.Button) view.findViewById(R.id.BtnNext);
        btnNext.setEnabled(false);
        btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);

        // Focus always goes to the password field here; this fragment has no onResume override to
        // repeat it.
        editTextPassword.requestFocus();
        MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
        MyFunctions.openKeyboard(editTextPassword,getActivity());

        // A stored non-empty password is accepted without checking its length again, and the cursor
        // is placed at its end.
        String password = SignUpActivity.userSignUpData.getPassword();

        if (password != null && !password.isEmpty()) {
            editTextPassword.setText(password);
            flagPassword = true;
            // The check icon replaces the eye icon on the left here; the eye comes back after the
            // first visibility toggle.
            d = AppCompatResources.getDrawable(context,R.drawable.ic_check_on);
            editTextPassword.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            editTextPassword.setSelection(editTextPassword.getText().length());
            // The separate validation image is set to checked as well, matching what the watcher
            // does for valid input.
            imageViewValidation.setImageResource(R.drawable.ic_check_on);
            if (flagPassword) {
                btnNext.setEnabled(true);
                btnNext.setBackgroundResource(R.drawable.ripple);
            } else {
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
            }
        }

        flagVisiblePassword=false;
        // tapping the left drawable toggles password visibility
        editTextPassword.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case LEFT:
                        // Going from visible to masked restores the eye icon and a
                        // PasswordTransformationMethod; the other branch shows ic_eye_hidden and
                        // removes the transformation. Both branches put the cursor back at the
                        // end.
                        if (flagVisiblePassword) {
                            Drawable d = AppCompatResources.getDrawable(context,R.drawable.ic_eye);
                            editTextPassword.setCompoundDrawablesWithIntrinsicBounds(d,null, null, null);
                           editTextPassword.setTransformationMethod(new PasswordTransformationMethod());
                            editTextPassword.setSelection(editTextPassword.getText().length());
                            flagVisiblePassword = false;

                        } else {
                            Drawable d = AppCompatResources.getDrawable(context,R.drawable.ic_eye_hidden);
                            editTextPassword.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                             editTextPassword.setTransformationMethod(null);
                            editTextPassword.setSelection(editTextPassword.getText().length());
                            flagVisiblePassword = true;
                        }
                        break;
                    // Taps on a drawable in any other position are ignored.
                    default:
                        break;
                }
            }
        });
        // The password is accepted at six or more characters, counted untrimmed. It is stored
        // exactly as typed, spaces included, unlike the name fields. Shorter text clears the flag
        // and stores an empty string. Empty or whitespace-only text is treated the same way.
        editTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String password = editTextPassword.getText().toString();
                // Examples: "abcde" fails at 5 characters; "abcdef" passes; "  abcd" has six
                // characters and is not blank, so it passes.
                if (!password.trim().isEmpty() && password.length() >= 6) {
                    flagPassword = true;
                    // Both branches set the button directly, since there is no second flag to
                    // combine with.
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundResource(R.drawable.ripple);
                    imageViewValidation.setImageResource(R.drawable.ic_check_on);
                    SignUpActivity.userSignUpData.setPassword(editTextPassword.getText().toString());
                } else {
                    flagPassword = false;
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                    imageViewValidation.setImageResource(R.drawable.ic_check_off);
                    SignUpActivity.userSignUpData.setPassword("");
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            // Left empty because onTextChanged already sets the flag, the icon and the button
            // state.
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Tapping a field that already has focus does not fire the focus listener, so the click
        // handler reopens the keyboard and moves the cursor to the end.
        editTextPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextPassword.requestFocus();
                MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
                MyFunctions.openKeyboard(editTextPassword,getActivity());
                editTextPassword.setSelection(editTextPassword.getText().length());
            }
        });
        editTextPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v1, boolean hasFocus1) {
                // Gaining focus reopens the keyboard and highlights the container; losing focus
                // only restores the plain background.
                if (hasFocus1) {
                    editTextPassword.requestFocus();
                    MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
                    MyFunctions.openKeyboard(editTextPassword,getActivity());
                    editTextPassword.setSelection(editTextPassword.getText().length());
                    linearLayoutPassword.setBackgroundResource(R.drawable.edittext_background_cadr);
                }
                else {
                    linearLayoutPassword.setBackgroundResource(R.drawable.edittext_background);
                }
            }

        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFunctions.hideKeyboard_Maryam(getActivity());

                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int width = displaymetrics.widthPixels;
                // Same advance as in SignUpFragment2: one fifth of the screen width, truncated by
                // integer division, is added to SignUpActivity.forward.
                int forward=(int)((double)(width/5));
                SignUpActivity.forward+=forward;
                SignUpActivity.flagForward=true;

                // Replaces the content of rootLayout with SignUpFragment4; the password reaches it
                // only through the shared sign-up data.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.animator.anim1, R.animator.anim2);
                Fragment fragmentDemo = new SignUpFragment4();
                fragmentTransaction.replace(R.id.rootLayout,fragmentDemo);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden here as well as in onDestroyView; both calls use the activity
        // captured in onCreateView.
        MyFunctions.hideKeyboard(activity);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        MyFunctions.hideKeyboard(activity);
        super.onDestroyView();
    }

}
