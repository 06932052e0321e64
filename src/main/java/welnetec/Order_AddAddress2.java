/*
 * Second step of an address-entry flow that collects a coordinator person name and company name
 * for one address. It receives the region, order and address type as intent extras (region and
 * order as Gson JSON), and saved instance state overrides them after recreation. Text watchers
 * validate each field, write accepted values into regionBody, and enable Next when at least one
 * field is acceptable. Next opens Order_AddAddress3 and the back controls reopen
 * Order_AddAddress1; both pass the same three extras and finish this screen, so edits made here
 * travel in either direction.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;

import models.MyOrders.OrderList;
import models.RegionList.RegionBody;

import util.MyFunctions;

public class Order_AddAddress2 extends Activity {

    private Activity activity;
    private Context context;
    /**
     * The address being built: read from the "region" extra, edited by the watchers, and
     * serialized again whenever another step is opened.
     */
    private RegionBody regionBody;
    private OrderList orderList;
    private String typeAddress;
    private Button btnNext;
    /**
     * Each flag is true while its field counts as filled; Next is enabled exactly when at least
     * one of them is true.
     */
    private boolean flagPersonName, flagCompanyName;
    /**
     * Keys for the saved-state bundle only; the intent extras use the separate keys "region",
     * "order" and "type".
     */
    private static String REGION_BODY = "region_body", ORDER_LIST = "order_list", TYPE_ADDRESS = "type_address";
    private TextView textViewTitle;

    /**
     * Stores the models as JSON strings so they survive recreation; a null field is not written,
     * so on restore the intent value is kept for it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        if(regionBody != null)
            outState.putString(REGION_BODY,new Gson().toJson(regionBody));
        if(orderList != null)
            outState.putString(ORDER_LIST, new Gson().toJson(orderList));
        if(typeAddress != null)
            outState.putString(TYPE_ADDRESS, typeAddress);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.address_add_address2_person_info);
        context = (Context) this;
        activity = (Activity) context;
        // Intent extras are read first and then replaced by any saved-state value, so edits made
        // before a configuration change win over the original extras.
        regionBody=new Gson().fromJson(getIntent().getStringExtra("region"),RegionBody.class);
        orderList=new Gson().fromJson(getIntent().getStringExtra("order"),OrderList.class);
        typeAddress=getIntent().getStringExtra("type");
        if(savedInstanceState != null)
        {
            if(savedInstanceState.containsKey(REGION_BODY))
                regionBody=new Gson().fromJson(savedInstanceState.getString(REGION_BODY), RegionBody.class);
            if(savedInstanceState.containsKey(ORDER_LIST))
                orderList=new Gson().fromJson(savedInstanceState.getString(ORDER_LIST), OrderList.class);
            if(savedInstanceState.containsKey(TYPE_ADDRESS))
                typeAddress=savedInstanceState.getString(TYPE_ADDRESS);
        }
        // Must run after regionBody and typeAddress are set, because initialization reads both to
        // choose the title and prefill the fields.
        initialization();

        MyFunctions.showKeyboard_ADJUST_RESIZE(this);


    }

    private void initialization() {

        ImageView imageViewBack = findViewById(R.id.imageViewBack);
        final LinearLayout linearLayoutBack = findViewById(R.id.LinearLayoutBack);
        btnNext = findViewById(R.id.BtnNext);
        final EditText editTextPersonName = findViewById(R.id.AddAddress_EditTextPersonName);
        final EditText editTextCompanyName = findViewById(R.id.AddAddress_EditTextCompanyName);
        textViewTitle = findViewById(R.id.TextViewTitle);

        // Both fields start with the unchecked icon; the prefill steps below switch it to checked
        // when a stored value exists.
        editTextPersonName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,R.drawable.ic_check_off),null,null,null);
        editTextCompanyName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,R.drawable.ic_check_off),null,null,null);

        // show type of Address
        if(typeAddress.equals("receiver")){
            // A type other than "receiver" or "sender" leaves the title as the layout sets it.
            textViewTitle.setText(getResources().getString(R.string.Order_AddressTitle_Receiver2));

        }else if(typeAddress.equals("sender")){
            textViewTitle.setText(getResources().getString(R.string.Order_AddressTitle_Sender2));
        }


        // Prefilling happens before the text watchers are attached, so this setText does not run
        // the validation in onTextChanged; any stored non-null name marks the field as filled.
        String personName=regionBody.getCoordinator_person_name();

        //set person name
        if(personName !=null){
            flagPersonName = true;
            editTextPersonName.setText(personName);
            editTextPersonName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,R.drawable.ic_check_on),null,null,null);
            // flagPersonName was set just above, so this test is true and Next is enabled.
            if (flagPersonName||flagCompanyName){
                btnNext.setEnabled(true);
                btnNext.setBackgroundResource(R.drawable.ripple);
            }else {
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
            }
        }

        String companyName=regionBody.getCoordinator_company_name();

        //set company name
        if(companyName !=null){
            // Same prefill rule as the person name; either stored value alone enables Next.
            flagCompanyName = true;
            editTextCompanyName.setText(companyName);
            editTextCompanyName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,R.drawable.ic_check_on),null,null,null);
            if (flagPersonName||flagCompanyName){
                btnNext.setEnabled(true);
                btnNext.setBackgroundResource(R.drawable.ripple);
            }else {
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
            }
        }

        //set back listener
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyFunctions.hideKeyboard_Maryam(activity);

                Intent intent = new Intent(context, Order_AddAddress1.class);
                intent.putExtra("region",new Gson().toJson(regionBody));
                intent.putExtra("order",new Gson().toJson(orderList));
                intent.putExtra("type",typeAddress);
                context.startActivity(intent);
                overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
                finish();

            }
        });

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image reuses the back row's listener, so both controls take the same
                // path.
                linearLayoutBack.callOnClick();
            }
        });

        //set name and family listener
        editTextPersonName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the field's current text, which is the same text as s at this point.
                String currentName=editTextPersonName.getText().toString();

                // Blankness is tested on the trimmed text but the length rule uses the untrimmed
                // text: "  a" has length 3 and is accepted, while "ab" (length 2) is rejected and
                // leaves regionBody unchanged.
                if (!currentName.trim().isEmpty()){
                    if (currentName.length()>2){

                        flagPersonName = true;
                        // Only valid text is written back. When the field is later shortened but
                        // not blank, regionBody keeps the last valid name: typing "Ali" and then
                        // deleting to "Al" leaves "Ali" stored. A blank field clears the name.
                        regionBody.setCoordinator_person_name(currentName);
                        editTextPersonName.setBackgroundResource(R.drawable.edittext_background_cadr);
                        editTextPersonName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,R.drawable.ic_check_on),null,null,null);


                    }else {

                        flagPersonName = false;
                        editTextPersonName.setBackgroundResource(R.drawable.edittext_background);
                        editTextPersonName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,R.drawable.ic_check_off),null,null,null);

                    }


                }else {
                    flagPersonName=false;
                    // Only a blank field clears the stored person name, so step 3 receives null
                    // for it.
                    regionBody.setCoordinator_person_name(null);
                    editTextPersonName.setBackgroundResource(R.drawable.edittext_background);
                    editTextPersonName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,R.drawable.ic_check_off),null,null,null);

                }

                //set next button
                if (flagPersonName||flagCompanyName){
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundResource(R.drawable.ripple);
                }else {
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // check focus
        editTextPersonName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus swaps between the framed and plain backgrounds; the watcher also sets
                // backgrounds, so leaving the field shows the plain one even for valid text.
                if(hasFocus){
                    editTextPersonName.setBackgroundResource(R.drawable.edittext_background_cadr);

                }else {
                    editTextPersonName.setBackgroundResource(R.drawable.edittext_background);
                }
            }
        });

        //set CompanyName listener
        editTextCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same validation as the person name, applied to the company field and the company
                // name in regionBody.
                String currentCompanyName=editTextCompanyName.getText().toString();

                if (!currentCompanyName.trim().isEmpty()){
                    if (currentCompanyName.length()>2){

                        flagCompanyName = true;
                        // Written only when the text passes both checks; text that is non-blank
                        // but too short leaves the last accepted company name in place.
                        regionBody.setCoordinator_company_name(currentCompanyName);
                        editTextCompanyName.setBackgroundResource(R.drawable.edittext_background_cadr);
                        editTextCompanyName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,R.drawable.ic_check_on),null,null,null);


                    }else {

                        flagCompanyName = false;
                        editTextCompanyName.setBackgroundResource(R.drawable.edittext_background);
                        editTextCompanyName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,R.drawable.ic_check_off),null,null,null);

                    }

                }else {
                    flagCompanyName=false;
                    // A blank company field clears the stored company name.
                    regionBody.setCoordinator_company_name(null);
                    editTextCompanyName.setBackgroundResource(R.drawable.edittext_background);
                    editTextCompanyName.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,R.drawable.ic_check_off),null,null,null);

                }

                //set next button
                if (flagPersonName||flagCompanyName){
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundResource(R.drawable.ripple);
                }else {
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // check focus
        editTextCompanyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Mirrors the person field's focus styling.
                if(hasFocus){
                    editTextCompanyName.setBackgroundResource(R.drawable.edittext_background_cadr);

                }else {
                    editTextCompanyName.setBackgroundResource(R.drawable.edittext_background);
                }
            }
        });


        //set Next button
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calls the MyFunctions keyboard helper before leaving, as the back link does.
                MyFunctions.hideKeyboard_Maryam(activity);

                // Forwards the edited regionBody, the order and the type to step 3 with the
                // left-to-right animation, then finishes so this screen is not left on the stack.
                Intent intent = new Intent(context, Order_AddAddress3.class);
                intent.putExtra("region",new Gson().toJson(regionBody));
                intent.putExtra("order",new Gson().toJson(orderList));
                intent.putExtra("type",typeAddress);
                context.startActivity(intent);
                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                finish();

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls the MyFunctions keyboard helper whenever the screen pauses, including when Next or
        // back opens another step.
        MyFunctions.hideKeyboard_Maryam(this);
    }

    @Override
    protected void onDestroy() {
        // Uses the activity field assigned in onCreate, before the superclass teardown runs.
        MyFunctions.hideKeyboard(activity);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; after it, step 1 is started with the current state
        // as the back link does, so pressing back returns to the previous step with edits kept.
        super.onBackPressed();

        Intent intent = new Intent(context, Order_AddAddress1.class);
        intent.putExtra("region",new Gson().toJson(regionBody));
        intent.putExtra("order",new Gson().toJson(orderList));
        intent.putExtra("type",typeAddress);
        context.startActivity(intent);
        overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
        finish();

    }
}
