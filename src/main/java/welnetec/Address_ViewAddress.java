/*
 * Shows one saved address with its city, contact numbers and a fixed map pin, and lets the user
 * delete it, make it the default, or go on to create an order. The address arrives as JSON in the
 * launching intent or in saved state. Once the map is ready, the region's city is fetched, and
 * that request's success triggers the address-details request that fills the text, phones and pin.
 * The next button chains three requests (my addresses, allowed dates, default values), then opens
 * AddOrderActivity with all three results as JSON. Requests that find no network, and several that
 * get no response body, start a polling thread that reruns them by a numeric flag once a
 * connection returns; shared fields such as dialog, flagNextLoading, flagNetwork and context
 * coordinate these callbacks.
 */
package welnetec;

import add_order.activity.AddOrderActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import models.AllowedDatesModel;
import models.DefaultValues.DefaultValueModel;
import models.MyAddress.AddressDetailsModel;
import models.MyAddress.AddressList;
import models.MyAddress.MyAddressModel;
import models.RegionList.RegionDetailsModel;
import models.RegionList.RegionListModel;

import requests.AddressDetailsReq;
import requests.Address_DeleteReq;
import requests.Address_SetAsDefaultReq;
import requests.AllowedDatesReq;
import requests.DefaultValueReg;
import requests.MyAddressReq;
import requests.RegionDetailsReq;
import requests.RegionListReq;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import util.Constants;
import util.CustomTypeFaceSpan;
import util.MyFunctions;
import util.MyVari;

import volley.VolleySingleton;

/**
 * Implements OnMapReadyCallback so the MapView hands the GoogleMap back to onMapReady, which is
 * where all data loading begins.
 */
public class Address_ViewAddress extends Activity implements OnMapReadyCallback{
	
	private Context context;
	private Activity activity;
	/**
	 * Loading dialog shared by the requests. showAlertDialogLoading replaces it with a new
	 * instance each time, and the response callbacks dismiss whatever instance it holds at that
	 * moment. The confirmation and logout dialogs use their own local variables instead.
	 */
	private Dialog dialog;
	
	private LinearLayout linearLayoutParent, linearLayoutBack, linearLayoutMore, linearLayoutLocation;
	private RelativeLayout linearLayoutNext, relativeLayoutDim, linearLayoutNextLoading;
	private LinearLayout linearLayoutLoading;
	private LinearLayout linearLayoutMobile, linearLayoutPhone;
	
	private ImageView imageViewDialPhone, imageViewDialMobile, imageViewDarkLineMobile, imageViewDarkLinePhone;
	
	private TextView textViewTitle, textViewAddress, textViewMobile, textViewPhone;
	
	/**
	 * City name from the region request. getAddressDataFromServer prefixes it to the address text,
	 * and getCityName sets it in its callback just before calling that method.
	 */
	private String city;
	private String addressTitle;
	private MapView mapView;
	
	/**
	 * Coordinates parsed from the address-details response; setMapView reads them to place the
	 * pin.
	 */
	private double lat, lng;

	boolean flagSelectLocation = false;
	/**
	 * Decides which way changeNextLoading switches next: true means the next call shows the
	 * button, false means it shows the spinner. Callers set it first to force a direction.
	 */
	private boolean flagNextLoading= true;
	
	//Check when there in no address and there is address
	private boolean flagAddress = false;
	
	//GPS
	private GoogleMap googleMap;
	/**
	 * Current pin, kept so setMapView can remove it before adding another.
	 */
	private Marker marker;
	
	/**
	 * Spinner inside the next button area, shown and hidden by changeNextLoading.
	 */
	private AVLoadingIndicatorView aVLoadingIndicatorView;
	
	//For onMapReady
	private float zoomCameraForMap = 13;
	private String[] len = new String[5];
	/**
	 * Set after a successful delete or set-as-default; onBackPressed uses it to choose RESULT_OK
	 * over RESULT_CANCELED.
	 */
	private boolean flagIsChange=false;
	
	private int[] arrDefaultAddress;
	private String[] arrPhone;
	private ArrayAdapter<String> adapter;
	private ListView listViewPhone;
	private LinearLayout linearLayoutNoAddress, linearLayoutAddress;
	
	/**
	 * The address on screen. Its id and region id drive the detail and city requests, and the
	 * delete and default updates send its fields back unchanged.
	 */
	private AddressList addressList;
	
	private MyAddressModel myAddressModel;
	private RegionListModel regionListModel;
	private AllowedDatesModel allowedDatesModel;
	private DefaultValueModel defaultValueModel;
	
	/**
	 * Becomes true only after all three next-step requests succeed in fillArrayList; the next
	 * button then opens the order screen with the stored models instead of fetching again.
	 */
	private boolean flagGetDataInFirstTime = false;
	
	/**
	 * Bundle keys for saving the title and the address list as JSON across recreation.
	 */
	private static String TITLE = "title", ADDRESS_LIST = "address_list";
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// A title is stored only when non-null, so onCreate's containsKey check otherwise keeps
		// the intent extra.
		if (addressTitle != null)
			outState.putString(TITLE, addressTitle);
		if (ADDRESS_LIST != null)
			outState.putString(ADDRESS_LIST, new Gson().toJson(addressList));
		// MapView keeps its own state in the same bundle, so it must receive this call along with
		// the activity.
		mapView.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}
	
	//check network
	private Handler mHandler = new Handler();
	/**
	 * Stop signal for the polling threads started by checkNetwork: displayData sets it once
	 * connected, and onDestroy sets it so no thread keeps running after the screen ends. The
	 * handler above was created with the activity on the main thread, so the retries it posts can
	 * touch views.
	 */
	private boolean flagNetwork = false;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_view_address_info);
		
		
		context = this;
		// Both fields point to this instance; onDestroy nulls context, and displayData and several
		// callbacks treat that as the destroyed marker.
		activity = (Activity) context;	
		
		//for intent
		addressTitle = getIntent().getStringExtra("title");
		// The caller must supply the address extra; Gson returns null for a null string, and later
		// calls on addressList depend on it.
		addressList = new Gson().fromJson(getIntent().getStringExtra("address"), AddressList.class);
		
		// Saved values override the intent, so a recreated activity shows the same address and
		// title.
		if (savedInstanceState != null)
		{
			if (savedInstanceState.containsKey(TITLE))
				addressTitle = savedInstanceState.getString(TITLE);
			if (savedInstanceState.containsKey(ADDRESS_LIST))
				addressList = new Gson().fromJson(savedInstanceState.getString(ADDRESS_LIST), AddressList.class);
		}
		
		// Views and the map must be set up first, because the map callback starts the first
		// network request.
		initialization(savedInstanceState);
		MyFunctions.hideKeyboard(this);
		
	}
	
	
	private void initialization(Bundle savedInstanceState){
		
		linearLayoutParent = (LinearLayout)findViewById(R.id.linearLayoutParent);
		// Stays hidden until getAddressDataFromServer gets a success flag of 1.
		linearLayoutParent.setVisibility(View.INVISIBLE);
		
		ImageView imageViewBack = (ImageView)findViewById(R.id.imageViewBack);
		linearLayoutBack = (LinearLayout)findViewById(R.id.LinearLayoutBack);
		linearLayoutMore = (LinearLayout)findViewById(R.id.LinearLayoutMore);
		ImageView imageViewAdd = (ImageView)findViewById(R.id.ImageViewAdd);
		TextView btnNext =(TextView)findViewById(R.id.BtnNext);
		
		textViewTitle = (TextView) findViewById(R.id.TextViewTitle);
		textViewAddress = (TextView)findViewById(R.id.TextViewAddress);
		
		relativeLayoutDim = (RelativeLayout)findViewById(R.id.relativeLayoutDim);
		linearLayoutLocation = (LinearLayout)findViewById(R.id.LinearLayoutLocation); 
		
		//for progressbar
		linearLayoutLoading =(LinearLayout) findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
		// linearLayoutNext holds the button and linearLayoutLoading the spinner; changeNextLoading
		// shows one at a time, while linearLayoutNextLoading is the clickable container.
		linearLayoutNext =(RelativeLayout)findViewById(R.id.LoginEnterNum_LinearLayoutNext);
		linearLayoutNextLoading = (RelativeLayout )findViewById(R.id.RelativeLayout_BtnNext);
		

		linearLayoutNoAddress = (LinearLayout)findViewById(R.id.ViewNoAddress);
		linearLayoutAddress = (LinearLayout)findViewById(R.id.ViewAddress);
		
		aVLoadingIndicatorView = (AVLoadingIndicatorView)findViewById(R.id.AVLoadingIndicatorView);
		aVLoadingIndicatorView.setVisibility(View.INVISIBLE);
		
		linearLayoutMobile = (LinearLayout)findViewById(R.id.LinearLayoutMobile);
		linearLayoutPhone = (LinearLayout)findViewById(R.id.LinearLayoutPhone);
		textViewMobile = (TextView)findViewById(R.id.textViewMobile);
		textViewPhone = (TextView)findViewById(R.id.textViewPhone);
		imageViewDarkLineMobile = (ImageView)findViewById(R.id.imageViewDarkLineMobile);
		imageViewDarkLinePhone = (ImageView)findViewById(R.id.imageViewDarkLinePhone);
		imageViewDialMobile = (ImageView)findViewById(R.id.imageViewDialMobile);
		imageViewDialPhone = (ImageView)findViewById(R.id.imageViewDialPhone);
		
		//map initial
		mapView = (MapView) findViewById(R.id.mapView);
		// MapView needs the activity lifecycle forwarded to it, starting here with onCreate and
		// the saved bundle.
		mapView.onCreate(savedInstanceState);
		
		//GPS
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Registers for onMapReady 500 ms after initialization. onMapReady runs the city
				// request and, through it, the details request, so no data loads before this delay
				// passes.
				mapView.getMapAsync(Address_ViewAddress.this);
			}
		}, 500);
		
		textViewTitle.setText(addressTitle);
		
		textViewAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
			}
		});
		
		
		imageViewDialMobile.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Dials whatever getAddressDataFromServer put in the mobile field, which holds the
				// landline number when there is no mobile number.
				MyFunctions.dial(activity, textViewMobile.getText().toString().trim());
			}
		});
		
		imageViewDialPhone.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Used only when both numbers exist, since otherwise the phone row is collapsed.
				MyFunctions.dial(activity, textViewPhone.getText().toString().trim());
			}
		});
		
		linearLayoutBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				onBackPressed();
			}
		});

		imageViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				// Routes the back icon through the same handler as the back row, so both end in
				// onBackPressed.
				linearLayoutBack.callOnClick();
			}
		});
		
		linearLayoutNextLoading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				// Reuses the three stored models if they were already fetched; otherwise it runs
				// the chain myAddress, getAllowedDates, fillArrayList, whose last step opens the
				// same screen.
				if(flagGetDataInFirstTime)
				{
					Intent intent = new Intent(context, AddOrderActivity.class);
	    			// The order screen gets the same FROM_WHERE 0 and three JSON extras as in
	    			// fillArrayList; keep both places in step when changing keys.
	    			intent.putExtra("FROM_WHERE", 0);
	    			intent.putExtra("address", new Gson().toJson(myAddressModel));
	    			intent.putExtra("allow_dates", new Gson().toJson(allowedDatesModel));
	    			intent.putExtra("allow_vehicle", new Gson().toJson(defaultValueModel));
	    			context.startActivity(intent);
	    			overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
					finish();	
				}
				else
				{
					myAddress();
				}
			}
		});

		
		//set
		linearLayoutMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Opens the delete and set-as-default menu.
				popupMenu();
			}
		});	
	}
	
	
	void  startLoading()
	{
		aVLoadingIndicatorView.setVisibility(View.VISIBLE);
		aVLoadingIndicatorView.show();
	}
	
	void  stopLoading()
	{
		aVLoadingIndicatorView.setVisibility(View.INVISIBLE);
		aVLoadingIndicatorView.hide();
	}
	
	//Change next to loading
	private void changeNextLoading()
	{
		// Toggles between the next button and the spinner. Example: a request sets flagNextLoading
		// to false and calls here, so the else branch shows the spinner and flips the flag to
		// true. The response then sets it true again and calls here, so the first branch restores
		// the button and flips it back to false.
		if(flagNextLoading)
		{
			linearLayoutNext.setVisibility(View.VISIBLE);
			linearLayoutLoading.setVisibility(View.INVISIBLE);
			flagNextLoading = false;
			//Loading
			stopLoading();
		} else {
			linearLayoutLoading.setVisibility(View.VISIBLE);
			linearLayoutNext.setVisibility(View.INVISIBLE);
			flagNextLoading = true;
			//Loading
			startLoading();
		}
	}
	
	private void changeAddress_NoAddress()
	{
		// Chooses the address or no-address layout from flagAddress and attaches or detaches the
		// phone list adapter to match.
		if(flagAddress)
		{
			linearLayoutAddress.setVisibility(View.VISIBLE);
			linearLayoutNoAddress.setVisibility(View.INVISIBLE);
			listViewPhone.setAdapter(adapter);
		} else {
			linearLayoutNoAddress.setVisibility(View.VISIBLE);
			linearLayoutAddress.setVisibility(View.INVISIBLE);
			listViewPhone.setAdapter(null);
		}
	}


	/**
	 * Starts a background thread that wakes every Constants.DELAY_CHECK_NETWORK ms and posts
	 * displayData(flag) to the main thread through mHandler. The loop ends once displayData sees
	 * a connection and sets flagNetwork; a sleep that ends after that posts nothing. Exceptions
	 * thrown during the sleep are swallowed and polling continues.
	 */
	private void checkNetwork(final int flag)
	{
		// Cleared before starting, so a flag left true by an earlier success does not end the new
		// thread at once.
		flagNetwork = false;
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				while(!flagNetwork){
					try{
						Thread.sleep(Constants.DELAY_CHECK_NETWORK);
						// Checked again after the sleep, so no extra retry is posted once a
						// connection was found or the activity was destroyed.
						if (flagNetwork) break;
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								displayData(flag);
							}
						});
					}catch(Exception e){
					}
				}
			}
		});
		t.start();
	}
	
	/**
	 * Runs on the main thread. It returns without action while there is no connected network, so
	 * the polling thread keeps trying. Once connected it sets flagNetwork and retries by flag: 1
	 * fetches address details, 2 fetches the city name, 3 loads my addresses, 5 loads allowed
	 * dates, 7 deletes the address and 8 sets it as default. Any other flag, such as 6, only ends
	 * the polling.
	 */
	private void displayData(int flag)
	{
		// Skips the retry for a destroyed activity.
		if (context == null)
			return;

		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

		if (netInfo == null || !netInfo.isConnected())
			return;

		// Set before the request runs, so the polling thread stops; a request that fails again
		// starts a new poll through its own checkNetwork call.
		flagNetwork = true;
		if (flag == 1)
		{
			getAddressDataFromServer();
		}
		else if (flag == 2)
		{
			getCityName(addressList.getRegion_id());
		}
		else if(flag == 3)
		{
			myAddress();
		}
		else if (flag == 5)
		{
			getAllowedDates();
		}
		else if (flag == 7)
		{
			deleteAddress();
		}
		else if (flag == 8)
		{
			setAsDefault();
		}
		
	}
	
	
	/**
	 * Fetches the details for addressList's id and fills the address text, contact numbers and map
	 * pin. It is reached from the city callback, which has already shown the loading dialog, so
	 * the isShowing check prevents a second one.
	 */
	private void getAddressDataFromServer()
	{
		if(context == null)
			return;
		if (MyFunctions.isNetworkConnected(context))
		{
			if(!dialog.isShowing())
			{
				showAlertDialogLoading();
			}			
			// Drops any earlier details request still queued, so only the latest response fills
			// the screen.
			VolleySingleton.getInstance(context).cancelPendingRequests(AddressDetailsReq.TAG);
			AddressDetailsReq.GetAddressDetails(context, addressList.getId() + "", new AddressDetailsReq.CallbackForGetAddressDetails()
			{
				@Override
				public void onHttpResponse(Boolean success, AddressDetailsModel response)
				{
					if (context == null)
					{
						return;
					}
					//Dont change this position
					dialog.dismiss();
					
					if (success)
					{
						if (response.getSuccess_flag() == 1)
						{
							dialog.dismiss();
							linearLayoutParent.setVisibility(View.VISIBLE);
							// The city and street address are joined by a separator character and
							// a space.
							textViewAddress.setText(city + "\u066c " + response.getAddress_details().getAddress());
							
							// Adjust address layout to the line count.
							if (textViewAddress.getLineCount() == 1)
							{
								// Layout by line count: 1 line centres text and icon vertically
								// with no padding; 2 lines top-align with 18 dp text padding and
								// 20 dp icon padding; more than 2 use 5 dp and 7 dp. A count of 0
								// keeps the earlier layout.
								textViewAddress.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
								textViewAddress.setPadding(0, 0, 0, 0);
								
								linearLayoutLocation.setVisibility(View.VISIBLE);
								linearLayoutLocation.setGravity(Gravity.CENTER_VERTICAL);
								linearLayoutLocation.setPadding(0, 0, 0, 0);
							}
							else if (textViewAddress.getLineCount() == 2)
							{
								textViewAddress.setGravity(Gravity.RIGHT|Gravity.TOP);
								int padding = MyFunctions.convertDpToPixel(18);
								textViewAddress.setPadding(0, padding, 0, 0);
								
								linearLayoutLocation.setVisibility(View.VISIBLE);
								linearLayoutLocation.setGravity(Gravity.TOP);
								padding = MyFunctions.convertDpToPixel(20);
								linearLayoutLocation.setPadding(0, padding, 0, 0);
							}
							else if (textViewAddress.getLineCount() > 2)
							{
								textViewAddress.setGravity(Gravity.RIGHT|Gravity.TOP);
								int padding = MyFunctions.convertDpToPixel(5);
								textViewAddress.setPadding(0, padding, 0, 0);
								
								linearLayoutLocation.setVisibility(View.VISIBLE);
								linearLayoutLocation.setGravity(Gravity.TOP);
								padding = MyFunctions.convertDpToPixel(7);
								linearLayoutLocation.setPadding(0, padding, 0, 0);
							}
							
							String mobile = response.getAddress_details().getMobile_no();
							String phone = response.getAddress_details().getPhone();
							// Both values must be non-null, since equals is called on them. If
							// either is empty, the second row is hidden and shrunk to 1 px, and
							// the non-empty number goes into the first row; for example, an empty
							// mobile and a phone X shows X there. With both empty, neither field
							// is set.
							if ((mobile.equals("") || phone.equals("")))
							{
								linearLayoutPhone.setVisibility(View.INVISIBLE);
								LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayoutPhone.getLayoutParams();
								params.height=1;
								linearLayoutPhone.setLayoutParams(params);
								
								if (!mobile.equals("") && phone.equals(""))
								{
									textViewMobile.setText(mobile);									
								}
								else if (mobile.equals("") && !phone.equals(""))
								{									
									textViewMobile.setText(phone);									
								}							
							}
							else 
							{
								// With both numbers present, each gets its row and the divider
								// under the phone row is hidden.
								textViewMobile.setText(mobile);
								textViewPhone.setText(phone);
								imageViewDarkLinePhone.setVisibility(View.INVISIBLE);
							}
							
							// parseDouble throws on a null or non-numeric value, and the exception
							// leaves the callback before setMapView runs.
							lat = Double.parseDouble(response.getAddress_details().getLat());
							lng = Double.parseDouble(response.getAddress_details().getLng());
							
							setMapView();
						}
						else
						{
							// Every message is collected one per line and trimmed at the end; for
							// example, messages A and B give "A\nB". A logout code anywhere in the
							// list takes precedence and shows the logout dialog instead of the
							// messages.
							String errorMessageLogOut = "";
							String errorMessage = "";
							if (response.getErrorMessages() != null && response.getErrorMessages().size() > 0)
							{
								for (int i = 0; i < response.getErrorMessages().size(); i++)
								{									
									errorMessage += response.getErrorMessages().get(i).getErrorMsg() + "\n";	

									// Error code 527 forces a logout
									if (response.getErrorMessages().get(i).getErrorCode().equals("527"))
									{
										errorMessageLogOut = response.getErrorMessages().get(i).getErrorMsg();
									} 										

								}					
							}
							if (!errorMessageLogOut.isEmpty()) 
							{
								ShowAlertDialogForLogout();
							} 
							else if (!errorMessage.isEmpty())
							{
								MyFunctions.showErrorMessageAlertDialog(activity, errorMessage.trim());
							}
						}
					}
					else
					{
						// A failed call that still parsed a body is reported like a failed flag.
						// With no body at all, the network is polled and this request is retried
						// under flag 1.
						if (response != null)
						{
							String errorMessageLogOut = "";
							String errorMessage = "";
							if (response.getErrorMessages() != null && response.getErrorMessages().size() > 0)
							{
								for (int i = 0; i < response.getErrorMessages().size(); i++)
								{									
									errorMessage += response.getErrorMessages().get(i).getErrorMsg() + "\n";	

									// Error code 527 forces a logout
									if (response.getErrorMessages().get(i).getErrorCode().equals("527"))
									{
										errorMessageLogOut = response.getErrorMessages().get(i).getErrorMsg();
									} 										

								}					
							}
							if (!errorMessageLogOut.isEmpty()) 
							{
								ShowAlertDialogForLogout();
							} 
							else if (!errorMessage.isEmpty())
							{
								MyFunctions.showErrorMessageAlertDialog(activity, errorMessage.trim());
							}
						}
						else
						{
							MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
							checkNetwork(1);
						}
					}
				}
			});
		}
		else
		{
			// Offline: shows a notice and polls until connected, after which displayData runs this
			// method again.
			MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
			checkNetwork(1);
			return;
		}
	}
	
	/**
	 * Deletes by sending a PUT with every current field of the address unchanged and isDeleted set
	 * to "yes". The confirmation dialog calls this, and the flag-7 poll retries it after a lost
	 * connection; a failed response is only reported.
	 */
	private void deleteAddress()
	{
		if (MyFunctions.isNetworkConnected(context)) 
		{
			// Forcing the flag false makes changeNextLoading show the spinner while the request
			// runs.
			flagNextLoading = false;
			changeNextLoading();
			String strAddress = addressList.getAddress();
			String phone = addressList.getPhone();
			String mobileNumber = addressList.getMobile_no();
			String strLat = addressList.getLat();
			String strLng = addressList.getLng();
			String coordinatorCompanyName = addressList.getCoordinator_company_name();
			String coordinatorPersonName = addressList.getCoordinator_person_name();
			// Numeric fields become strings by concatenation with an empty string.
			String isDefault = addressList.getIs_default_address() + "";
			String isSelected = addressList.getIs_selected_address() + "";
			String isDeleted = "yes";
			String regionId = addressList.getRegion_id() + "";
			String addressId = addressList.getId() + "";
			Address_DeleteReq.PUT(context, strAddress, phone, mobileNumber, strLat, strLng,
					coordinatorCompanyName, coordinatorPersonName,
					isDefault, isSelected, isDeleted,
					regionId, addressId,
					new Address_DeleteReq.CallbackForDeleteAddress()
					{
						@Override
						public void onResponse(Boolean success, String response)
						{
							flagNextLoading = true;
							changeNextLoading();
							
							if (success) 
							{
								// Static fields on Address_MyAddress tell that screen to refresh
								// and that the change was a delete; RESULT_OK reports the same
								// through the activity result.
								flagIsChange = true;
								Address_MyAddress.is_changed = true;
								Address_MyAddress.whatChanged = "delete";
								
								setResult(RESULT_OK);
								finish();
							} else {
								if (response != null && !response.isEmpty()) {
									MyFunctions.showErrorMessageAlertDialog(activity, response);
								} else {
									MyFunctions.showSnackBar(context, activity,
											getResources().getString(R.string.no_response_from_server));
								}
							}
						
						}
					});	
		}
		else 
		{
			MyFunctions.showSnackBar(context, activity,
					getResources().getString(R.string.msg_connect_to_internet));	
			checkNetwork(7);
		}
	}
	
	/**
	 * Sends the same update as deleteAddress but with isDefault "yes" and isDeleted "no". On
	 * success the screen stays open, and flagIsChange makes a later back press report the change
	 * as "default".
	 */
	private void setAsDefault()
	{
		
		if (MyFunctions.isNetworkConnected(context)) 
		{
			flagNextLoading = false;
			changeNextLoading();
			
			String strAddress = addressList.getAddress();
			String phone = addressList.getPhone();
			String mobileNumber = addressList.getMobile_no();
			String strLat = addressList.getLat();
			String strLng = addressList.getLng();
			String coordinatorCompanyName = addressList.getCoordinator_company_name();
			String coordinatorPersonName = addressList.getCoordinator_person_name();
			String isDefault = "yes";
			String isSelected = addressList.getIs_selected_address() + "";
			String isDeleted = "no";
			String regionId = addressList.getRegion_id() + "";
			String addressId = addressList.getId() + "";
			Address_SetAsDefaultReq.PUT(context, strAddress, phone, mobileNumber, strLat, strLng,
					coordinatorCompanyName, coordinatorPersonName,
					isDefault, isSelected, isDeleted,
					regionId, addressId,
					new Address_SetAsDefaultReq.CallbackForSetAddressAsDefault()
					{
						@Override
						public void onResponse(Boolean success, String response)
						{
							flagNextLoading = true;
							changeNextLoading();
							if (success) 
							{
								Address_MyAddress.is_changed = true;
								// Dismisses whatever the shared dialog field holds; the
								// confirmation dialog already closed itself in ShowAlertDialog.
								dialog.dismiss();
								flagIsChange = true;
								
								// Shows a fixed confirmation text in the ButtonGreen2_old colour.
								MyFunctions.showSnackBarColored(context, activity,
										"\u0622\u062f\u0631\u0633 \u067e\u06cc\u0634\u0641\u0631\u0636 \u062a\u063a\u06cc\u06cc\u0631 \u06a9\u0631\u062f", R.color.ButtonGreen2_old);
							} 
							else 
							{
								if (response != null && !response.isEmpty()) 
								{
									MyFunctions.showErrorMessageAlertDialog(activity, response);
								} else {
									MyFunctions.showSnackBar(context, activity,
											getResources().getString(R.string.no_response_from_server));
								}
							}
							
						}
					});	
		}
		else 
		{
			MyFunctions.showSnackBar(context, activity,
					getResources().getString(R.string.msg_connect_to_internet));	
			checkNetwork(8);
		}
	}

	
	/**
	 * Keeps the map static: the toolbar and all gestures are off, and the camera starts at a fixed
	 * point at zoomCameraForMap until setMapView recentres it on the address. The city request
	 * starts here, so every data load waits for the map.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
		this.googleMap.getUiSettings().setMapToolbarEnabled(false);
		this.googleMap.getUiSettings().setAllGesturesEnabled(false);
		CameraPosition cameraPosition = new CameraPosition.Builder()
			.target(new LatLng(35.7667636, 51.42626903))      	// Sets the initial center of the map
			.zoom(zoomCameraForMap)         		   		// Sets the zoom
			.bearing(0)              					 	// Sets the orientation of the camera to north
			.tilt(0)                   					 // Sets the tilt of the camera to 0 degrees
			.build();                   					 // Creates a CameraPosition from the builder
			this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
			// getCityName also writes the city field from its own callback, before it loads the
			// address details.
			city = getCityName(addressList.getRegion_id());
	}
	
	private void setMapView()
	{		
		// Removing the old marker first keeps a single pin when the details load more than once.
		if (marker != null) 
		{
			marker.remove();
		}
		
		mapView.setVisibility(View.VISIBLE);
		flagSelectLocation = true;
		//set pin gps
		final LatLng latLng = new LatLng(this.lat, this.lng);
		final MarkerOptions options = new MarkerOptions()
			.position(latLng);

			// Looks up the pin image by resource name at run time and decodes it into a bitmap for
			// the marker.
			options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("ic_map_pin_png_2", "drawable", getPackageName()))));
			// The camera and marker are applied on the next layout pass, once the now-visible
			// MapView has its size. The listener removes itself after one run, so later layouts
			// don't reset the camera.
			mapView.getViewTreeObserver().addOnGlobalLayoutListener(new
					ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout()
					{
						CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(latLng)      	// Sets the center of the map to the address location
						.zoom(zoomCameraForMap)         		   	// Sets the zoom
						.bearing(0)              					 	// Sets the orientation of the camera to north
						.tilt(0)                   					 // Sets the tilt of the camera to 0 degrees
						.build();                   					 // Creates a CameraPosition from the builder
						googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
						marker = googleMap.addMarker(options);
						// removeOnGlobalLayoutListener exists from API 16; older releases only
						// have the deprecated removeGlobalOnLayoutListener.
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
							mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						else
							mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
	}
	
	/**
	 * Shows the delete and set-as-default options anchored to the more button, with the dim
	 * overlay visible while the menu is open. Each choice opens a confirmation dialog carrying
	 * flag 1 or 2; the overlay is hidden both on a choice and on dismiss.
	 */
	private void popupMenu() {
			PopupMenu showMenu = new PopupMenu(activity, linearLayoutMore);
			showMenu.getMenuInflater().inflate(R.menu.address_menu, showMenu.getMenu());
			relativeLayoutDim.setVisibility(View.VISIBLE);
			
				if(Build.VERSION.SDK_INT >= 23)
				{
					// Gravity END is set only on SDK 23 and later.
					showMenu.setGravity(Gravity.END);
				}
				
				showMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
						case R.id.menuAddressDelete:
							ShowAlertDialog(getResources().getString(R.string.AlertDialog_DeleteAddress_Title),
									getResources().getString(R.string.AlertDialog_DeleteAddress), 1);
							relativeLayoutDim.setVisibility(View.GONE);
							break;
						case R.id.menuAddressDefault:
							ShowAlertDialog(getResources().getString(R.string.AlertDialog_DefaultAddress_Title),
									getResources().getString(R.string.AlertDialog_DefaultAddress), 2);
							relativeLayoutDim.setVisibility(View.GONE);
							break;
						
						default:
							break;
						}			
						// Returning true marks every click, including unknown items, as handled.
						return true;
					}
				});
				
				showMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
					
					@Override
					public void onDismiss(PopupMenu menu) {
						relativeLayoutDim.setVisibility(View.GONE);
					}
				});
			//set fonts in menu
			Menu m = showMenu.getMenu();
			// Fonts are applied to each item before show, so the menu renders with the app
			// typeface.
			for (int i = 0; i < m.size(); i++)
				applyFontToMenuItem(m.getItem(i));
			showMenu.show();	
	}
	
	/**
	 * Rebuilds the title as a span over its full length carrying the app typeface, the TitleBlue
	 * colour and 14 dp converted to pixels.
	 */
	private void applyFontToMenuItem( MenuItem mi) {
	    Typeface font = MyFunctions.getTypeface(context);
	    int fontSize = MyFunctions.convertDpToPixel(context, 14);
	    SpannableString mNewTitle = new SpannableString(mi.getTitle());
	    mNewTitle.setSpan(new CustomTypeFaceSpan("" , font, getResources().getColor(R.color.TitleBlue), fontSize), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	    mi.setTitle(mNewTitle);
	}
	/**
	 * Requests the region details for regionId. On a success flag of 1 it stores the city and
	 * moves on to getAddressDataFromServer, so the city is known before the address text is built.
	 * The request is asynchronous, so the array is filled only by the callback, after this method
	 * has returned.
	 */
	private String getCityName(String regionId)
	{
		final String[] resultCityName = new String[1];
		if (MyFunctions.isNetworkConnected(context)) 
		{
			VolleySingleton.getInstance(context).cancelPendingRequests(RegionDetailsReq.TAG);
			// Opens the loading dialog that getAddressDataFromServer and the error paths later
			// dismiss.
			showAlertDialogLoading();
			
			RegionDetailsReq.GetRegionDetails(context, regionId, new RegionDetailsReq.CallbackForGetRegionDetails() {
	
				@Override
				public void onHttpResponse(Boolean success, RegionDetailsModel response) {
					if (success) {

						if (response.getSuccess_flag() == 1) {
							resultCityName[0] = response.getAddress_details().getCity();
							city = response.getAddress_details().getCity();
							
							getAddressDataFromServer();
						} else {
							dialog.dismiss();
							String errorMessageLogOut = "";
							String errorMessage = "";
							if (response.getError_messages() != null && response.getError_messages().size() > 0)
							{
								for (int i = 0; i < response.getError_messages().size(); i++)
								{									
									errorMessage += response.getError_messages().get(i).getErrorMsg() + "\n";	

									// Error code 527 forces a logout
									if (response.getError_messages().get(i).getErrorCode().equals("527"))
									{
										errorMessageLogOut = response.getError_messages().get(i).getErrorMsg();
									} 										

								}					
							}
							if (!errorMessageLogOut.isEmpty()) 
							{
								ShowAlertDialogForLogout();
							} 
							else if (!errorMessage.isEmpty())
							{
								MyFunctions.showErrorMessageAlertDialog(activity, errorMessage.trim());
							}
						}
					} else {
						// A failed call dismisses the dialog first. With no body at all, the poll
						// reruns this lookup under flag 2, using the region id from addressList.
						dialog.dismiss();
						if (response != null)
						{
							String errorMessageLogOut = "";
							String errorMessage = "";
							if (response.getError_messages() != null && response.getError_messages().size() > 0)
							{
								for (int i = 0; i < response.getError_messages().size(); i++)
								{									
									errorMessage += response.getError_messages().get(i).getErrorMsg() + "\n";	

									// Error code 527 forces a logout
									if (response.getError_messages().get(i).getErrorCode().equals("527"))
									{
										errorMessageLogOut = response.getError_messages().get(i).getErrorMsg();
									} 										

								}					
							}
							if (!errorMessageLogOut.isEmpty()) 
							{
								ShowAlertDialogForLogout();
							} 
							else if (!errorMessage.isEmpty())
							{
								MyFunctions.showErrorMessageAlertDialog(activity, errorMessage.trim());
							}
						}
						else
						{
							MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
							checkNetwork(2);
						}
					}
				}
			});
		}
		else {
			MyFunctions.showSnackBar(context, activity,
					getResources().getString(R.string.msg_connect_to_internet));
			checkNetwork(2);
		}

		return resultCityName[0];	
	}


	/**
	 * Each lifecycle call is forwarded to the MapView, as the Maps SDK requires when a MapView is
	 * used directly in an activity.
	 */
	@Override
	protected void onStart() {
		super.onStart();		
		mapView.onStart();	
	}
	
	@Override
	protected void onStop() {
		mapView.onStop();
		super.onStop();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 1000);
		
	}
	
	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		mapView.onDestroy();
		// Cancels every request tag this screen can queue.
		VolleySingleton.getInstance(context).cancelPendingRequests(RegionDetailsReq.TAG);
		VolleySingleton.getInstance(context).cancelPendingRequests(Address_DeleteReq.TAG);
		VolleySingleton.getInstance(context).cancelPendingRequests(MyAddressReq.TAG);
		VolleySingleton.getInstance(context).cancelPendingRequests(RegionListReq.TAG);
		VolleySingleton.getInstance(context).cancelPendingRequests(AllowedDatesReq.TAG);
		VolleySingleton.getInstance(context).cancelPendingRequests(DefaultValueReg.TAG);
		VolleySingleton.getInstance(context).cancelPendingRequests(AddressDetailsReq.TAG);
		MyFunctions.hideKeyboard(activity);
		// Stops any polling thread; nulling context makes displayData and the callbacks that check
		// it return early.
		flagNetwork = true;
		context = null;
		super.onDestroy();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}
	
	@Override
	public void onBackPressed() {
		
		// Tells the list screen, through both the static fields and the result code, whether to
		// refresh. A change here is reported as "default", since a successful delete already
		// finished with its own result.
		if(flagIsChange)
		{
			Address_MyAddress.is_changed = true;
			Address_MyAddress.whatChanged = "default";
			setResult(RESULT_OK);
			overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
			finish();
		}
		else
		{
			Address_MyAddress.is_changed = false;
			Address_MyAddress.whatChanged = "";
			setResult(RESULT_CANCELED);
			overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);				
			finish();
		}		

		super.onBackPressed();
	}
	
	
	/**
	 * Builds a yes/no confirmation: valueFlag 1 runs deleteAddress on yes, 2 runs setAsDefault,
	 * and any other value makes yes do nothing. The local dialog shadows the loading-dialog field,
	 * so closing it leaves that field alone.
	 */
	private void ShowAlertDialog(String title, String message, int valueFlag)
	{
		final int returnFlag = valueFlag;
		//dialog
        final Dialog dialog = new Dialog(activity, R.style.DialogAnimation);
        //setting custom layout to dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);
        
        TextView textViewYes = (TextView)dialog.findViewById(R.id.btnYes);
        
        TextView textViewNo = (TextView)dialog.findViewById(R.id.BtnNo);
      
        TextView textViewDialogTitle = (TextView)dialog.findViewById(R.id.TextViewTitle);
        TextView textViewQuestion = (TextView)dialog.findViewById(R.id.textViewQuestion);
        
        textViewDialogTitle.setText(title);
        textViewQuestion.setText(message);
        
        textViewYes.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View view) 
			{
				if(returnFlag==1)
				{
					// The request starts before the dialog closes; its progress shows on the next
					// button.
					deleteAddress();
					dialog.dismiss();
				}
				else if(returnFlag==2)
				{
					setAsDefault();
					dialog.dismiss();
				}
				
			}
		});
        textViewNo.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				dialog.cancel();
			}
		});
        // Full width, content height, 70% dim behind, and a transparent window background so only
        // the layout's own shape is drawn.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = width;
        lp.height = height;
        lp.dimAmount=0.7f;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    	dialog.show();
	}
	
	/**
	 * Creates a fresh loading dialog and stores it in the shared field, replacing the reference to
	 * any earlier one; callbacks that dismiss the field therefore close only the latest.
	 */
	private void showAlertDialogLoading()
	{
		dialog = new Dialog(activity, R.style.CustomDialog);
        //setting custom layout to dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //setContentView en dialog_loading_layout
        dialog.setContentView(R.layout.dialog_loading);
        
        
        AVLoadingIndicatorView aVindicatorView = (AVLoadingIndicatorView)dialog.findViewById(R.id.AVLoadingIndicatorView);
        
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = width;
        lp.height = height;
        lp.dimAmount=0.7f;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.DialogAnimationFadeInOut;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        
        aVindicatorView.show();
        // Cancelable, so back can close it while a request is pending.
        dialog.setCancelable(true);
        if(dialog!= null)
        {
        	if(dialog.isShowing())
        	{
        		dialog.dismiss(); 
        	}
        }
		
    	dialog.show();
	}
	
	
	/**
	 * Loads the user's address list as the first step toward the order screen and continues to
	 * getAllowedDates on success. The return value reflects only the synchronous outcome: 0 when
	 * the request started or context is gone, and -1 when offline, since the callback runs after
	 * the return.
	 */
	private int myAddress()
	{
    	final int[] resultList = new int[1];
    	resultList[0] = 0;
    	if(context == null)
			return 0;
		if (MyFunctions.isNetworkConnected(context))
		{
			flagNextLoading = false;
			changeNextLoading();
			MyAddressReq.GetMyAddress(context, "", "", "", "", new MyAddressReq.CallbackForMyAddress()
			{
				@Override
				public void onHttpResponse(boolean success, MyAddressModel response)
				{
					if(context == null)
						return;
					flagNextLoading = true;
					changeNextLoading();
					if (success)
					{
						if (response.getSuccess_flag() == 1)
						{
							// Kept for the order screen's address extra.
							myAddressModel = response;
							getAllowedDates();
						}
						else
						{
							String errorMessageLogOut = "";
							String errorMessage = "";
							if (response.getErrorMessages() != null && response.getErrorMessages().size() > 0)
							{
								for (int i = 0; i < response.getErrorMessages().size(); i++)
								{									
									errorMessage += response.getErrorMessages().get(i).getErrorMsg() + "\n";	

									// Error code 527 forces a logout
									if (response.getErrorMessages().get(i).getErrorCode().equals("527"))
									{
										errorMessageLogOut = response.getErrorMessages().get(i).getErrorMsg();
									} 										

								}					
							}
							if (!errorMessageLogOut.isEmpty()) 
							{
								ShowAlertDialogForLogout();
							} 
							else if (!errorMessage.isEmpty())
							{
								MyFunctions.showErrorMessageAlertDialog(activity, errorMessage.trim());
							}
						}
					}
					else
					{
						if (response != null)
						{
							String errorMessageLogOut = "";
							String errorMessage = "";
							if (response.getErrorMessages() != null && response.getErrorMessages().size() > 0)
							{
								for (int i = 0; i < response.getErrorMessages().size(); i++)
								{									
									errorMessage += response.getErrorMessages().get(i).getErrorMsg() + "\n";	

									// Error code 527 forces a logout
									if (response.getErrorMessages().get(i).getErrorCode().equals("527"))
									{
										errorMessageLogOut = response.getErrorMessages().get(i).getErrorMsg();
									} 										

								}					
							}
							if (!errorMessageLogOut.isEmpty()) 
							{
								ShowAlertDialogForLogout();
							} 
							else if (!errorMessage.isEmpty())
							{
								MyFunctions.showErrorMessageAlertDialog(activity, errorMessage.trim());
							}
						}
						else
						{
							MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
							checkNetwork(3);
						}
					}
				}
			});
		}
		else
		{
			MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
			checkNetwork(3);
			resultList[0] = -1;
		}
		return resultList[0];
		
	}
	
	/**
	 * Second step toward the order screen. Success is judged by a non-empty allowed_dates list
	 * rather than a success flag, so an empty list goes down the error path even when the call
	 * itself succeeded.
	 */
	private void getAllowedDates()
	{
		if (context == null)
		{
			return;
		}
		if (MyFunctions.isNetworkConnected(context))
		{
			flagNextLoading = false;
			changeNextLoading();
			AllowedDatesReq.AllowedDates(context, new AllowedDatesReq.CallbackForAllowedDates()
			{
				@Override
				public void onHttpResponse(Boolean success, AllowedDatesModel response)
				{
					if (context == null)
					{
						return;
					}
					flagNextLoading = true;
					changeNextLoading();
					if (success)
					{
						if (response.getAllowed_dates().size() > 0)
						{
							// Kept for the order screen's allow_dates extra.
							allowedDatesModel = response;
							fillArrayList();
						}
						else
						{
							String errorMessageLogOut = "";
							String errorMessage = "";
							if (response.getErrorMessages() != null && response.getErrorMessages().size() > 0)
							{
								for (int i = 0; i < response.getErrorMessages().size(); i++)
								{									
									errorMessage += response.getErrorMessages().get(i).getErrorMsg() + "\n";	

									// Error code 527 forces a logout
									if (response.getErrorMessages().get(i).getErrorCode().equals("527"))
									{
										errorMessageLogOut = response.getErrorMessages().get(i).getErrorMsg();
									} 										

								}					
							}
							if (!errorMessageLogOut.isEmpty()) 
							{
								ShowAlertDialogForLogout();
							} 
							else if (!errorMessage.isEmpty())
							{
								MyFunctions.showErrorMessageAlertDialog(activity, errorMessage.trim());
							}
						}
					}
					else
					{
						if (response != null)
						{
							String errorMessageLogOut = "";
							String errorMessage = "";
							if (response.getErrorMessages() != null && response.getErrorMessages().size() > 0)
							{
								for (int i = 0; i < response.getErrorMessages().size(); i++)
								{									
									errorMessage += response.getErrorMessages().get(i).getErrorMsg() + "\n";	

									// Error code 527 forces a logout
									if (response.getErrorMessages().get(i).getErrorCode().equals("527"))
									{
										errorMessageLogOut = response.getErrorMessages().get(i).getErrorMsg();
									} 										

								}					
							}
							if (!errorMessageLogOut.isEmpty()) 
							{
								ShowAlertDialogForLogout();
							} 
							else if (!errorMessage.isEmpty())
							{
								MyFunctions.showErrorMessageAlertDialog(activity, errorMessage.trim());
							}
						}
						else
						{
							MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
							checkNetwork(5);
						}
					}
				}
			});
		}
		else
		{
			MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
			checkNetwork(5);
		}
	}
	
	/**
	 * Last step: fetches default values with argument 0. On a success flag of 1 it stores them,
	 * marks all data as fetched, opens AddOrderActivity with the three JSON extras and finishes.
	 */
	private void fillArrayList()
	{

    	if (MyFunctions.isNetworkConnected(context)) 
    	{
    		flagNextLoading = false;
			changeNextLoading();
    		
			DefaultValueReg.GetDefaultValues(context, 0, new DefaultValueReg.CallbackForDefaultValue() {				

				@Override
				public void onHttpResponse(Boolean success, DefaultValueModel response) {
					flagNextLoading = true;
					changeNextLoading();
					if (success) {

						if (response.getSuccess_flag() == 1) {
							defaultValueModel = response;
							flagGetDataInFirstTime = true;
			    			Intent intent = new Intent(context, AddOrderActivity.class);
			    			intent.putExtra("FROM_WHERE", 0);
			    			intent.putExtra("address", new Gson().toJson(myAddressModel));
			    			intent.putExtra("allow_dates", new Gson().toJson(allowedDatesModel));
			    			intent.putExtra("allow_vehicle", new Gson().toJson(defaultValueModel));
			    			context.startActivity(intent);
			    			overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
							finish();
						} else {
							String errorMessage = "";
							if (!errorMessage.isEmpty()) {
								MyFunctions.showErrorMessageAlertDialog(activity, errorMessage.trim());
							}
							return;
						}
					} else {
						if (response != null) {
							String errorMessage = "";
							if (!errorMessage.isEmpty()) {
								MyFunctions.showErrorMessageAlertDialog(activity, errorMessage.trim());
							}
							return;
						} else {
							MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
							// displayData has no branch for 6, so reconnecting only stops the
							// poll. The user presses next again, which restarts from myAddress
							// because flagGetDataInFirstTime is still false.
							checkNetwork(6);

							return;
						}
					}
				}
			});
        } else {
			MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
			checkNetwork(6);
			return;
		}
	}
	/**
	 * Single-button dialog that signs the user out. It resets the stored login flag, signup flag,
	 * order count, phone number, token and role, then opens the phone-number entry screen and
	 * finishes this one.
	 */
	private void ShowAlertDialogForLogout()
	{
		//dialog
        final Dialog dialog = new Dialog(activity, R.style.DialogAnimation);
        //setting custom layout to dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_logout);
        
        TextView textViewYes = (TextView)dialog.findViewById(R.id.btnYes);
        
        textViewYes.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View view) 
			{
				dialog.cancel();	
				MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Logout));
				MyVari.setFlagSignupVerify(context, "no");
				MyVari.setOrderExist(context, 0);
				MyVari.setUserCellPhoneNum(context, "");
				MyVari.setUserToken(context, "");
				MyVari.setUserRole(context, "");
				Intent intent = new Intent(context, Login_1_EnterPhoneNumber.class);
	    		context.startActivity(intent);
	    		overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
				finish();					
			}
		});
       
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = width;
        lp.height = height;
        lp.dimAmount=0.7f;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);    
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    	dialog.show();
	}

}
