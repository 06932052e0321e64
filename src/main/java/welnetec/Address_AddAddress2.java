/*
 * Runs the second step of an address-entry flow: a RegionBody arrives as JSON in the "region"
 * extra, the user enters a coordinator person name and company name, and the updated body leaves
 * as JSON for Address_AddAddress3 on Next or for Address_AddAddress1 on either back path. onCreate
 * parses the body, lets a saved copy replace it, then calls initialization, which prefills the
 * fields and attaches every listener. Two flags record whether each field holds accepted text, and
 * Next is enabled while either is true. The text watchers write accepted text into the shared
 * regionBody and null otherwise, so whatever is sent on matches the fields at that moment.
 */
package welnetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;

import models.RegionList.RegionBody;

import util.MyFunctions;

public class Address_AddAddress2 extends Activity {
    /**
     * Bundle key for the JSON copy of regionBody kept across recreation; it is separate from the
     * "region" intent extra.
     */
    private static String REGION_BODY = "region_body";
    private Activity activity;
    private Button btnNext;
    private Context context;
    /**
     * True while the company field holds accepted text or a prefilled name; together with
     * flagPersonName it decides whether Next is enabled.
     */
    private boolean flagCompanyName;
    private boolean flagPersonName;
    /**
     * Shared by all listeners: the watchers change it in place, and it is serialized again each
     * time this screen leaves.
     */
    private RegionBody regionBody;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // When regionBody is null nothing is stored, so the next onCreate uses the intent extra
        // alone.
        if (regionBody != null)
            outState.putString(REGION_BODY, new Gson().toJson(regionBody));
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_add_address2_person_info);

        context = this;
        // Same object as context, cast; the listeners pass it to the keyboard helpers.
        activity = (Activity) context;

        Intent intentRegion = getIntent();
        String stringRegionBody = intentRegion.getStringExtra("region");
        regionBody = new Gson().fromJson(stringRegionBody, RegionBody.class);

        // a saved state takes precedence over the intent extra
        if (savedInstanceState != null && savedInstanceState.containsKey(REGION_BODY)) {
            regionBody = new Gson().fromJson(savedInstanceState.getString(REGION_BODY), RegionBody.class);
        }

        // Must run after regionBody is set, because initialization reads its names to prefill the
        // fields.
        initialization();
        MyFunctions.showKeyboard_ADJUST_RESIZE(this);
    }

    private void initialization() {
        ImageView imageViewBack = findViewById(R.id.imageViewBack);
        LinearLayout linearLayoutBack = findViewById(R.id.LinearLayoutBack);
        btnNext = findViewById(R.id.BtnNext);

        EditText editTextPersonName = findViewById(R.id.AddAddress_EditTextPersonName);
        EditText editTextCompanyName = findViewById(R.id.AddAddress_EditTextCompanyName);

        // Both fields start with the check-off icon; the prefill below switches it for any name
        // already in regionBody.
        editTextPersonName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
        editTextCompanyName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);

        // The watchers are attached only after these setText calls, so prefilled names skip the
        // length rule: a stored two-letter name still sets its flag and enables Next.
        String personName = regionBody.getCoordinator_person_name();
        if (personName != null) {
            flagPersonName = true;
            editTextPersonName.setText(personName);
            editTextPersonName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);

            if (flagPersonName || flagCompanyName) {
                btnNext.setEnabled(true);
                btnNext.setBackgroundResource(R.drawable.ripple);
            } else {
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
            }

        }

        String companyName = regionBody.getCoordinator_company_name();
        if (companyName != null) {
            flagCompanyName = true;
            editTextCompanyName.setText(companyName);
            editTextCompanyName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);

            if (flagPersonName || flagCompanyName) {
                btnNext.setEnabled(true);
                btnNext.setBackgroundResource(R.drawable.ripple);
            } else {
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
            }
        }

        // Sends the current regionBody, edits included, back to step 1, and finish() ends this
        // activity so it does not stay beneath step 1.
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyFunctions.hideKeyboard_Maryam(activity);
                Intent intentAddress1 = new Intent(context, Address_AddAddress1.class);
                intentAddress1.putExtra("region", new Gson().toJson(regionBody));
                context.startActivity(intentAddress1);
                overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
                finish();
            }
        });

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the row's listener so both back controls behave the same.
                linearLayoutBack.callOnClick();
            }
        });

        editTextPersonName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Reads the field itself rather than arg0. Text is accepted when it is not blank
                // after trimming and its untrimmed length is over 2: "  a" has length 3 and
                // passes, while "ab" fails.
                String text = editTextPersonName.getText().toString();
                if (!text.trim().isEmpty()) {
                    if (text.length() > 2) {

                        flagPersonName = true;

                        // Accepted text gets the framed background and the check-on icon; rejected
                        // or blank text gets the plain background and check-off.
                        editTextPersonName.setBackgroundResource(R.drawable.edittext_background_cadr);
                        editTextPersonName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);

                    } else {

                        flagPersonName = false;

                        editTextPersonName.setBackgroundResource(R.drawable.edittext_background);
                        editTextPersonName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                    }
                } else {

                    flagPersonName = false;

                    editTextPersonName.setBackgroundResource(R.drawable.edittext_background);
                    editTextPersonName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                }

                // Only valid text is kept in regionBody; an invalid or cleared field holds none.
                regionBody.setCoordinator_person_name(flagPersonName ? text : null);
                // Recomputed after every edit, so clearing one field keeps Next enabled while the
                // other still holds accepted text.
                if (flagPersonName || flagCompanyName) {
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundResource(R.drawable.ripple);
                } else {
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editTextPersonName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus alone picks the background, so leaving the field resets it to plain even
                // when its text is accepted; only the icon keeps showing that the text was
                // accepted.
                if (hasFocus)
                    editTextPersonName.setBackgroundResource(R.drawable.edittext_background_cadr);
                else editTextPersonName.setBackgroundResource(R.drawable.edittext_background);
            }
        });

        editTextCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Applies the same acceptance rule as the person field, but to the company name
                // and flagCompanyName.
                String text = editTextCompanyName.getText().toString();
                if (!text.trim().isEmpty()) {
                    if (text.length() > 2) {

                        flagCompanyName = true;

                        editTextCompanyName.setBackgroundResource(R.drawable.edittext_background_cadr);
                        editTextCompanyName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);

                    } else {

                        flagCompanyName = false;

                        editTextCompanyName.setBackgroundResource(R.drawable.edittext_background);
                        editTextCompanyName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                    }
                } else {

                    flagCompanyName = false;

                    editTextCompanyName.setBackgroundResource(R.drawable.edittext_background);
                    editTextCompanyName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                }
                // A rejected or cleared company name is stored as null, so a stale value is not
                // passed on.
                regionBody.setCoordinator_company_name(flagCompanyName ? text : null);

                if (flagPersonName || flagCompanyName) {
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundResource(R.drawable.ripple);
                } else {
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editTextCompanyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    editTextCompanyName.setBackgroundResource(R.drawable.edittext_background_cadr);
                else editTextCompanyName.setBackgroundResource(R.drawable.edittext_background);
            }
        });


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyFunctions.hideKeyboard_Maryam(activity);
                // Sends the current regionBody on to step 3.
                Intent intentAddress3 = new Intent(context, Address_AddAddress3.class);
                // Step 3 receives a JSON copy, so changes made there do not reach this regionBody
                // object.
                intentAddress3.putExtra("region", new Gson().toJson(regionBody));
                context.startActivity(intentAddress3);
                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                finish();
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the keyboard whenever this screen pauses, such as when step 1 or step 3 starts on
        // top of it.
        MyFunctions.hideKeyboard_Maryam(this);
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden before super.onDestroy runs.
        MyFunctions.hideKeyboard(activity);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        MyFunctions.hideKeyboard(activity);
        // The back key repeats the back row's path: it serializes regionBody, starts step 1 with
        // the same animation and finishes this activity.
        Intent intentAddress1 = new Intent(context, Address_AddAddress1.class);
        intentAddress1.putExtra("region", new Gson().toJson(regionBody));
        context.startActivity(intentAddress1);
        overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
        finish();
        super.onBackPressed();
    }

}
