/*
 * Screen where the user types a password, with a show/hide eye toggle, a validity tick, and a Next
 * button that is enabled only for an acceptable entry. initalization wires the views. The text
 * watcher updates the button, the tick and the static flagPassword on every change; the field's
 * left drawable flips masking; focus changes restyle the surrounding box. The back image, the back
 * arrow and the system back key all return to Login_1_EnterPhoneNumber, while Next opens
 * Order_ViewOrders, and every path finishes this activity. The soft keyboard is opened on create
 * and resume and hidden on pause, stop and destroy.
 */
package signin;

import CustomView.DrawableClickListener;
import CustomView.MainEditTextDrawableListenerNymeric;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sanags.ubaar.customerLast.R;

import welnetec.Order_ViewOrders;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import util.MyFunctions;

public class Login_4_ForgetPassLevel1 extends Activity {

	private Context context;
	private MainEditTextDrawableListenerNymeric editTextPassword;
	/**
	 * True while the password shows as plain text. It starts false, matching the masked state and
	 * the ic_eye icon.
	 */
	private boolean flagVisiblePassword;
	/**
	 * Static, so its value outlives this activity and can be read by other classes. It is true
	 * only while the text passes the check in onTextChanged.
	 */
	public static boolean flagPassword= false;
	private Button btnNext;
	private Activity activity ;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_login_level3_forgetpass_lavel3);
		context=Login_4_ForgetPassLevel1.this;
		// Kept so the lifecycle methods can pass this activity to the MyFunctions keyboard
		// helpers.
		activity = (Activity)context;
		initalization();
	}
	private void initalization() {
		LinearLayout linearLayoutPassword=(LinearLayout)findViewById(R.id.LoginLevel3_LinearLayoutPassword);
		editTextPassword = (MainEditTextDrawableListenerNymeric) findViewById(R.id.LoginLevel3_EditTextPassword);
		final ImageView imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		LinearLayout arrowBack = (LinearLayout) findViewById(R.id.LinearLayoutBack);
		final AppCompatImageView validation = (AppCompatImageView) findViewById(R.id.LoginLevel3_ImageViewValidation);
		btnNext = (Button) findViewById(R.id.BtnNext);
		// Next starts disabled and grey because the field starts empty.
		btnNext.setEnabled(false);
		btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
         /*   eye*/
		editTextPassword.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,R.drawable.ic_eye),null,null,null);

		///////input method/////////
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService( this.INPUT_METHOD_SERVICE);
		// Forces the soft keyboard open so the user can type at once.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		editTextPassword.requestFocus();
		MyFunctions.showKeyboard_ADJUST_RESIZE(Login_4_ForgetPassLevel1.this);
		// Matches the masked default, so the first tap on the eye reveals the text.
		flagVisiblePassword = false;

		imageViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyFunctions.hideKeyboard_Maryam(Login_4_ForgetPassLevel1.this);
				Intent myIntent1 = new Intent(context, Login_1_EnterPhoneNumber.class);
				context.startActivity(myIntent1);
				Login_4_ForgetPassLevel1.this.overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
				finish();
			}
		});

		arrowBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reuses the image's handler so both back targets leave the screen the same way.
				imageViewBack.callOnClick();
			}
		});

		editTextPassword.setDrawableClickListener(new DrawableClickListener() {
			@Override
			public void onClick( DrawablePosition target) {
				// Only the left drawable, the eye, is handled; taps on any other drawable position
				// do nothing.
				switch (target) {
					case LEFT:
						if (flagVisiblePassword) {
							int drable = R.drawable.ic_eye;
							editTextPassword.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,drable), null, null, null);
							// Restores masking, and the icon goes back to ic_eye.
							editTextPassword.setTransformationMethod(new PasswordTransformationMethod());
							// Puts the caret back at the end of the text after the display change.
							editTextPassword.setSelection(editTextPassword.getText().length());
							flagVisiblePassword = false;
						} else {
							int drable = R.drawable.ic_eye_hidden;
							editTextPassword.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,drable), null, null, null);
							// A null transformation removes masking, so the characters show as
							// typed.
							editTextPassword.setTransformationMethod(null);
							editTextPassword.setSelection(editTextPassword.getText().length());
							flagVisiblePassword = true;
						}
						break;

					default:
						break;
				}

			}
		});


		editTextPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String st=editTextPassword.getText().toString();
				// Empty or all-whitespace text disables Next and clears the tick.
				// The length counts the untrimmed text. For example, "abc123" (6) enables Next
				// and "abc12" (5) disables it.
				if(!st.trim().isEmpty() && st.length()>=6) {
					// Also published through the static flag, so other classes can tell that the
					// current entry passes.
					flagPassword = true;
					btnNext.setEnabled(true);
					btnNext.setBackgroundResource(R.drawable.ripple);
					validation.setImageResource(R.drawable.ic_check_on);
				}
				else
				{
					// The static flag drops back to false whenever the text stops passing.
					flagPassword = false;
					btnNext.setEnabled(false);
					btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
					validation.setImageResource(R.drawable.ic_check_off);
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		editTextPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The focused and unfocused states use different backgrounds for the box around
				// the field.
				if (hasFocus) {
					linearLayoutPassword.setBackgroundResource(R.drawable.edittext_background_cadr);
				} else {
					linearLayoutPassword.setBackgroundResource(R.drawable.edittext_background);
				}
			}
		});

		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens Order_ViewOrders with no extras, then closes this screen.
				Intent myIntent1 = new Intent(context, Order_ViewOrders.class);
				context.startActivity(myIntent1);
				Login_4_ForgetPassLevel1.this.overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
				finish();
			}
		});

	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first, then the same return to Login_1_EnterPhoneNumber as the
		// back image.
		super.onBackPressed();
		MyFunctions.hideKeyboard_Maryam(Login_4_ForgetPassLevel1.this);
		Intent myIntent1 = new Intent(context, Login_1_EnterPhoneNumber.class);
		context.startActivity(myIntent1);
		Login_4_ForgetPassLevel1.this.overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
		finish();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		editTextPassword.requestFocus();
		// Repeated on each resume because the keyboard is hidden again in onPause and onStop.
		MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
		MyFunctions.openKeyboard(editTextPassword,activity);

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Hides the keyboard whenever the screen leaves the foreground.
		MyFunctions.hideKeyboard(activity);
	}

	@Override
	protected void onDestroy()
	{
		// The keyboard is hidden before super.onDestroy, while the activity is still usable.
		MyFunctions.hideKeyboard(activity);
		super.onDestroy();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		MyFunctions.hideKeyboard(activity);
	}


}
