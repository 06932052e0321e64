/*
 * Static helpers for an Android client that does several jobs. It caches the bundled fonts and one
 * preferences file, writes digits and dates in Persian form, and shows dialogs, snackbars,
 * tooltips and toasts in the app font. It also handles the keyboard, converts units, checks
 * connectivity and location settings, and looks up values between localized titles and value
 * strings held in parallel resource arrays. The class has no instance state; its only shared state
 * is three lazily filled static fields, so the first Context given to getTypeface, the bold
 * getters or getPreferences loads the object that every later call reuses. Most UI helpers route
 * text through getSpannableString or getTypeface, so they depend on the font assets loading. The
 * location-settings helpers need an Activity at run time, because the resolution dialog reports
 * back to that activity's onActivityResult with request code 10.
 */
package util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidadvance.topsnackbar.TSnackbar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.sanags.ubaar.customerLast.R;

import dateTime.MyDateTimeUtil;
import dateTime.PersianCalendar;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Holds only static members, so nothing needs an instance; the cached fields below stay filled for
 * as long as the class stays loaded, across activity changes.
 */
public class MyFunctions {

    /**
     * Passed straight to Vibrator.vibrate as a duration in milliseconds.
     */
    private static final int VIBRATE_LENGTH_MS = 100;
    /**
     * Regular font, read from assets on the first getTypeface call and then shared by the dialog,
     * snackbar, tooltip and toast helpers here.
     */
    private static Typeface typeface;
    /**
     * Bold font, filled by whichever bold getter runs first; null until then.
     */
    private static Typeface boldTypeface;
    /**
     * Handle to the private MyPrefs file, cached after the first getPreferences call.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Lazy load: only the first call uses context to read the asset, and later calls ignore the
     * argument and return the cached face.
     */
    public static Typeface getTypeface(Context context) {
        if (typeface == null) typeface = Typeface.createFromAsset(context.getAssets(), "fonts/iransans2.ttf");
        return typeface;
    }

    public static Typeface getTypefaceIranSansBold(Context context) {
        // getTypefaceIranSansBold and getTypefaceBold share boldTypeface, so both always return the same
        // instance of the bold file.
        if (boldTypeface == null) boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/iransans_b2.ttf");
        return boldTypeface;
    }

    public static Typeface getTypefaceBold(Context context) {
        if (boldTypeface == null)
            boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/iransans_b2.ttf");
        return boldTypeface;
    }

    /**
     * Only the first context is used, but because getSharedPreferences with the name MyPrefs names
     * one app-wide file, every caller reads and writes the same data; MODE_PRIVATE keeps the file
     * to this app.
     */
    public static SharedPreferences getPreferences(Context context) {
        if (sharedPreferences == null)
            sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    /**
     * Reads a number saved under the support key and falls back to Constants.A4SupportNumber when
     * none is stored. ACTION_DIAL only fills in the dialer, so the user still has to press call.
     */
    public static void ContactUs(Context context) {
        String uri = "tel:" + getPreferences(context).getString("support", Constants.A4SupportNumber);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));
        context.startActivity(intent);
    }

    @NonNull
    public static String thousandSeparator(Long l) {
        // Locale.US fixes the grouping sign to a comma whatever the device locale, so 1234567
        // becomes 1,234,567, 999 stays 999 and -1234 becomes -1,234.
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        formatter.applyPattern("#,###");
        // The %s format only copies the formatter's text, so the result is the same string.
        return String.format("%s", formatter.format(l));
    }

    /**
     * Replaces each ASCII digit with the character at the same index in persianNumbers and leaves
     * every other character alone, so in "Tel 12" only the two digits change. Each single-digit
     * pattern has no special regex meaning, so replaceAll acts as a plain replace. A null str
     * throws NullPointerException.
     */
    public static String toPersian(String str) {
        final String persianNumbers = "\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9";
        for (int i=0; i < 10; i++)
            str = str.replaceAll(String.valueOf(i), String.valueOf(persianNumbers.charAt(i)));
        return str;
    }

    /**
     * Applies the same digit mapping to the decimal text of number; for negative values the
     * leading minus sign is kept, so -25 yields a minus followed by two mapped digits.
     */
    public static String toPersian(int number) {
        final String persianNumbers = "\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9";
        String str1 = String.valueOf(number);
        for (int i=0; i < 10; i++)
            str1 = str1.replaceAll(String.valueOf(i), String.valueOf(persianNumbers.charAt(i)));
        return str1;
    }

    /**
     * Does the same dialer hand-off as ContactUs, but with the caller's number placed after tel:
     * as given.
     */
    public static void dial(final Activity activity, final String number) {
        Uri uri = Uri.parse("tel:" + number);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        activity.startActivity(intent);
    }

    /**
     * Reads the asset as UTF-8 line by line and appends a newline after each line. The result
     * therefore ends with a newline whenever the file is not empty, CRLF endings come back as LF,
     * and an empty file gives an empty string. A missing asset makes open throw IOException.
     */
    public static String readFromAssets(Context context, String fileName) throws IOException {
        final BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String mLine = reader.readLine();
        while (mLine != null) {
            sb.append(mLine);
            sb.append("\n");
            mLine = reader.readLine();
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Wraps the whole text, index 0 to length, in one span built from the cached regular typeface;
     * the dialog and tooltip helpers pass their strings through here so that titles and messages
     * use the app font.
     */
    public static SpannableString getSpannableString(Context context, String myString) {
        SpannableString spannableString = new SpannableString(myString);
        spannableString.setSpan(new CustomTypefaceSpanHashem(getTypeface(context)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Shows a dialog whose title is fixed and whose message comes from the caller, both in the app
     * font; no buttons are set, so the user closes it with the system cancel gestures such as
     * back.
     */
    public static void showErrorMessageAlertDialog(Activity activity, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(getSpannableString(activity, "خطا"));
        alertDialog.setMessage(getSpannableString(activity, message));
        alertDialog.create().show();
    }

    /**
     * Same as showErrorMessageAlertDialog, except that the caller supplies the title as well.
     */
    public static void showMessageAlertDialog(Activity activity, String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(getSpannableString(activity, title));
        alertDialog.setMessage(getSpannableString(activity, message));
        alertDialog.create().show();
    }

    /**
     * Tells the user that the location permission was denied and offers to open the app settings
     */
    public static void showAlertForLocationPermissionDenied(final Context context) {

        // create() runs first so the button listeners below can capture this final reference and
        // dismiss the same dialog instance.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Do Not Hide the dialog when clicking outside
        alertDialog.setCanceledOnTouchOutside(false);

        // A custom TextView title lets the app font, size and colour apply. The padding values are
        // raw pixels, not dp, so they take up less physical space on denser screens.
        TextView title = new TextView(context);
        title.setText("نداشتن مجوز موقعیت یابی");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setGravity(Gravity.START);
        title.setPadding(40, 40, 40, 40);
        title.setTextColor(Color.BLUE);
        title.setTypeface(getTypeface(context));
        alertDialog.setCustomTitle(title);


        TextView msg = new TextView(context);
        msg.setText("شما مجوز استفاده از موقعیت یابی را نداده اید! برای این که نرم افزار بتواند موقعیت یابی را انجام دهد باید به قسمت برنامه های نصب شده بروید و با انتخاب Cargoline و سپس رفتن به قسمت مجوزها، تیک مکان را بزنید.");
        msg.setTypeface(getTypeface(context));
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        msg.setGravity(Gravity.START);
        msg.setPadding(40, 40, 40, 40);
        // Uses a line spacing multiplier of 1.5 with no extra pixels, because this long text is
        // the dialog's only content view.
        msg.setLineSpacing(0, 1.5f);
        msg.setVerticalScrollBarEnabled(true);
        alertDialog.setView(msg);

        // The neutral button opens this app's own details page in system settings, where the
        // permission can be granted; the package: URI built from getPackageName selects that page.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "برو به تنظیمات", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                // setAction replaces the ACTION_VIEW given to the constructor, so the settings
                // action is the one that gets resolved.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                // NEW_TASK lets startActivity work when context is not an Activity. NO_HISTORY and
                // EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and out of
                // recents once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        });
        // The negative button only closes the dialog; nothing else happens when the permission
        // stays denied.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "بیخیال", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Checks whether the active network is available and connected
     */
    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when no network is active, and the null check below
        // turns that into false.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Requires both isAvailable and isConnected, a stricter test than isNetworkConnected,
        // which checks only isConnected and also accepts a null context.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() &&
                activeNetworkInfo.isConnected();
    }

    /**
     * Returns silently when the activity, its window or its decor view is null. Using the decor
     * view's window token hides the keyboard whichever view holds focus.
     */
    public static void hideKeyboard(Activity activity)
    {
        if(activity==null || activity.getWindow()==null || activity.getWindow().getDecorView()==null)
            return ;
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Asks the input method to show for view, then toggles with SHOW_FORCED, passing 1 as the hide
     * flags. Only the activity chain is null-checked, not view.
     */
    public static void openKeyboard(View view,Activity activity){
        if(activity==null || activity.getWindow()==null || activity.getWindow().getDecorView()==null)
            return ;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view,0);imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
    }
    /**
     * Same body as hideKeyboard.
     */
    public static void hideKeyboard_Maryam(Activity activity)
    {
        if(activity==null || activity.getWindow()==null || activity.getWindow().getDecorView()==null)
            return ;
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Sets the window's soft-input state to always visible instead of calling the input method
     * directly.
     */
    public static void showKeyboard(Activity activity){
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Asks for a hidden keyboard state together with pan adjustment, so the window shifts to keep
     * the focused field visible instead of resizing.
     */
    public static void showKeyboard_HideNextButtom(Activity activity){
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public static void showKeyboard_ADJUST_RESIZE(Activity activity) {
        // Sets only the resize adjustment, so the window's content area shrinks to make room for
        // the keyboard; no state flag is set.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * From API 19 on, reads LOCATION_MODE and treats any mode other than off as enabled; if the
     * setting is missing, it logs and returns false. Older versions read the allowed-providers
     * string, where null or empty means no provider is on.
     */
    public static boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return (locationMode != Settings.Secure.LOCATION_MODE_OFF);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Builds a one-off client and checks whether the device settings can satisfy a balanced-power
     * request every 10 s, and at most every 5 s. When the platform can fix the settings, it shows
     * the system dialog for that. The method returns at once, and the outcome arrives in the
     * callback.
     */
    public static void askUserToTurnOnLocation(final Activity context) {
        GoogleApiClient googleApiClient = null;
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .build();
        // connect() runs asynchronously and nothing here waits for it; the settings check is
        // issued straight after.
        googleApiClient.connect();
        final GoogleApiClient apiClient = googleApiClient;
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        // setAlwaysShow(true) marks location as needed for the app to continue, which affects how
        // the settings dialog is presented.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location requests here.
                        Log.i("ContentValues", "All location settings are satisfied.");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                        Log.i("ContentValues", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                        // Request code 10 identifies this dialog's outcome in the activity's
                        // onActivityResult, so code that handles the result must test for the same
                        // number.
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                            status.startResolutionForResult(context, 10);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("ContentValues", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i("ContentValues", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
                // Disconnects after every status, including codes the switch does not list, so
                // each call's client lives only until its answer arrives.
                apiClient.disconnect();
            }
        });
    }

    /**
     * Builds and shows at once a red tooltip with white text, anchored to view and without
     * animation. modal is always set to the opposite of transparentOverlay, so a transparent
     * overlay is never modal and an opaque one always is.
     */
    public static void showTooltip(Context context, final View view, String text, int gravity, boolean transparentOverlay, int arrowDirection) {
        SimpleTooltip tooltip = new SimpleTooltip.Builder(context)
                .arrowDirection(arrowDirection)
                .arrowColor(Color.rgb(255, 0, 0))
                .backgroundColor(Color.rgb(255, 0, 0))
                .modal(!transparentOverlay)
                .textColor(Color.rgb(255, 255, 255))
                .anchorView(view)
                .text(getSpannableString(context, text))
                .gravity(gravity)
                .animated(false)
                .transparentOverlay(transparentOverlay)
                .build();
        tooltip.show();
    }

    /**
     * Uses the same styling as showTooltip but returns the tooltip without showing it, so the
     * caller decides when to call show() and keeps the reference to dismiss it. The dismiss
     * listener does nothing.
     */
    public static SimpleTooltip getTooltip(Context context, final View view, String text, int gravity, boolean transparentOverlay, int arrowDirection) {
        return new SimpleTooltip.Builder(context)
                .arrowDirection(arrowDirection)
                .arrowColor(Color.rgb(255, 0, 0))
                .backgroundColor(Color.rgb(255, 0, 0))
                .modal(!transparentOverlay)
                .textColor(Color.rgb(255, 255, 255))
                .anchorView(view)
                .text(getSpannableString(context, text))
                .gravity(gravity)
                .animated(false)
                .transparentOverlay(transparentOverlay)
                .onDismissListener(new SimpleTooltip.OnDismissListener() {
                    @Override
                    public void onDismiss(SimpleTooltip tooltip) {
                    }
                })
                .build();
    }

    private static void url(Context context, String url) {
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        context.startActivity(intent);
    }

    /**
     * Uses Resources.getSystem, so no context is needed, and divides the bucketed densityDpi by
     * the 160 dpi baseline before truncating. At 480 dpi, 10 dp gives 30 px; at 240 dpi, 3 dp
     * gives 4.5 and returns 4.
     */
    public static int convertDpToPixel(float dp) {
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

    /**
     * Uses the same density ratio as convertDpToPixel(float) but rounds, so at 240 dpi, 3 dp
     * returns 5 instead of 4.
     */
    public static int convertDpToPixelAbbas(final int dp) {
        return Math.round(dp * (Resources.getSystem().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Context overload of the method above, asking for high accuracy instead of balanced power.
     * Java picks the Activity overload whenever the argument's static type is Activity, so this
     * one runs for other Context types. The cast below then needs the object to be an Activity at
     * run time, or it throws ClassCastException when a resolution is required.
     */
    public static void askUserToTurnOnLocation(final Context context) {
        GoogleApiClient googleApiClient = null;
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();
        final GoogleApiClient apiClient = googleApiClient;
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location requests here.
                        Log.i("ContentValues", "All location settings are satisfied.");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                        Log.i("ContentValues", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                            status.startResolutionForResult((Activity) context, 10);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("ContentValues", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i("ContentValues", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
                apiClient.disconnect();
            }
        });
    }

    /**
     * Vibrates once for VIBRATE_LENGTH_MS; the platform requires the VIBRATE permission for this
     * call.
     */
    public static void vibrate(final Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(VIBRATE_LENGTH_MS);
    }

    /**
     * Divides by scaledDensity, which includes the user's font scale, and truncates. With
     * scaledDensity 3.0, 45 px gives 15 sp and 44 px gives 14.
     */
    public static int  convertPixelToSP(Context context,int px) {
        float logicalDensity = context.getResources().getDisplayMetrics().scaledDensity;
        float scaled=px / logicalDensity;
        return (int)scaled;
    }

    /**
     * Does the same division without truncation, so with scaledDensity 3.0, 44 px gives about
     * 14.67.
     */
    public static float  convertPixelToSP_float(Context context,float px) {
        float logicalDensity = context.getResources().getDisplayMetrics().scaledDensity;
        float scaled=px / logicalDensity;
        return scaled;
    }
    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @param context Context to get resources and device specific display metrics
     * @return An int value to represent Pixels equivalent to dp according to device
     */
    public static int convertDpToPixel(Context context,int  dp){
        // Scales by the measured horizontal xdpi rather than the bucketed densityDpi, so the
        // factor follows the physical screen. With xdpi 420, 10 dp gives 26.25, which rounds to
        // 26.
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return Math.round(dp * ( metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * This method converts device specific pixels to density independent pixels.
     *
     * @param px A value in px (pixels) unit. Which we need to convert into dp
     * @param context Context to get resources and device specific display metrics
     * @return An int value to represent dp equivalent to px value
     */
    public static int convertPixelToDp(Context context,int px){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Reverses the xdpi scaling above with the same rounding; with xdpi 420, 26 px gives about
        // 9.9 and returns 10.
        return Math.round(px / (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }
    /**
     * Returns false for a null context; otherwise it needs only an active network that is
     * connected, with no isAvailable test.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context!=null) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null &&
                    activeNetwork.isConnected();
        }else{
            return false;
        }
    }
    /**
     * Runs the update step only when isGooglePlayServicesUpdated reports anything other than
     * success.
     */
    public static void checkGooglePlayServices(Context context) {
        if (!MyFunctions.isGooglePlayServicesUpdated(context)) {
            updateGooglePlaySevices(context);
        }
    }

    /**
     * Only ConnectionResult.SUCCESS yields true; the listed failure codes and any status not
     * listed fall through to false.
     */
    public static boolean isGooglePlayServicesUpdated(final Context context) {
        final int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        switch (status) {
            case ConnectionResult.SUCCESS:
                return true;
            case ConnectionResult.SERVICE_MISSING:
                return false;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return false;
            case ConnectionResult.SERVICE_DISABLED:
                return false;
        }
        return false;
    }

    private static void updateGooglePlaySevices(Context context) {
        String google = getPreferences(context).getString("play", null);

    }

    /**
     * Trims st, finds it among title entries 0 to 4 and returns the vehicle_type value at the same
     * index, so a match with title 2 returns value 2. The first match wins, no match returns an
     * empty string, and a null st throws at trim.
     */
    public static String vehicleTypeToEnglish(Context context,String st){
        st=st.trim();
        String result = "";
        String[] history_types = context.getResources().getStringArray(R.array.FragmentLoad_vehicle_type);
        String[] history_types_title = context.getResources().getStringArray(R.array.FragmentLoad_vehicle_type_title);

        if (st.equals(history_types_title[0])) {
            result = history_types[0];
        }
        else if (st.equals(history_types_title[1])) {
            result = history_types[1];
        }
        else if (st.equals(history_types_title[2])) {
            result = history_types[2];
        }
        else if (st.equals(history_types_title[3])) {
            result = history_types[3];
        }
        else if (st.equals(history_types_title[4])) {
            result = history_types[4];
        }
        return result;
    }
    /**
     * Does the same title-to-value lookup over indices 0 to 27 of the vehicle options arrays. Both
     * arrays need at least as many entries as the search reaches before it matches, or indexing
     * past the end throws.
     */
    public static String vehicleOptionToEnglish(Context context,String st){
        st=st.trim();
        String result = "";
        String[] history_types = context.getResources().getStringArray(R.array.FragmentLoad_vehicle_options);
        String[] history_types_title = context.getResources().getStringArray(R.array.FragmentLoad_vehicle_options_title);
        if (st.equals(history_types_title[0])) {
            result = history_types[0];
        }
        else if (st.equals(history_types_title[1])) {
            result = history_types[1];
        }
        else if (st.equals(history_types_title[2])) {
            result = history_types[2];
        }
        else if (st.equals(history_types_title[3])) {
            result = history_types[3];
        }
        else if (st.equals(history_types_title[4])) {
            result = history_types[4];
        }
        else if (st.equals(history_types_title[5])) {
            result = history_types[5];
        }
        else if (st.equals(history_types_title[6])) {
            result = history_types[6];
        }
        else if (st.equals(history_types_title[7])) {
            result = history_types[7];
        }
        else if (st.equals(history_types_title[8])) {
            result = history_types[8];
        }
        else if (st.equals(history_types_title[9])) {
            result = history_types[9];
        }
        else if (st.equals(history_types_title[10])) {
            result = history_types[10];
        }
        else if (st.equals(history_types_title[11])) {
            result = history_types[11];
        }
        else if (st.equals(history_types_title[12])) {
            result = history_types[12];
        }
        else if (st.equals(history_types_title[13])) {
            result = history_types[13];
        }
        else if (st.equals(history_types_title[14])) {
            result = history_types[14];
        }
        else if (st.equals(history_types_title[15])) {
            result = history_types[15];
        }
        else if (st.equals(history_types_title[16])) {
            result = history_types[16];
        }
        else if (st.equals(history_types_title[17])) {
            result = history_types[17];
        }
        else if (st.equals(history_types_title[18])) {
            result = history_types[18];
        }
        else if (st.equals(history_types_title[19])) {
            result = history_types[19];
        }
        else if (st.equals(history_types_title[20])) {
            result = history_types[20];
        }
        else if (st.equals(history_types_title[21])) {
            result = history_types[21];
        }
        else if (st.equals(history_types_title[22])) {
            result = history_types[22];
        }
        else if (st.equals(history_types_title[23])) {
            result = history_types[23];
        }
        else if (st.equals(history_types_title[24])) {
            result = history_types[24];
        }
        else if (st.equals(history_types_title[25])) {
            result = history_types[25];
        }
        else if (st.equals(history_types_title[26])) {
            result = history_types[26];
        }
        else if (st.equals(history_types_title[27])) {
            result = history_types[27];
        }
        return result;
    }
    /**
     * Reverses vehicleOptionToEnglish: st is matched against the value array over indices 0 to 27,
     * and the title at the matching index is returned, with an empty result when nothing matches.
     * Only st is trimmed, so the array entries must match exactly.
     */
    public static String vehicleOptionToPersian(Context context, String st){
        st=st.trim();
        String result = "";

        String[] history_types_title = context.getResources().getStringArray(R.array.FragmentLoad_vehicle_options_title);
        String[] history_types = context.getResources().getStringArray(R.array.FragmentLoad_vehicle_options);
        if (st.equals(history_types[0])) {
            result=history_types_title[0];
        }
        else if (st.equals(history_types[1])) {
            result=history_types_title[1];
        }
        else if (st.equals(history_types[2])) {
            result=history_types_title[2];
        }
        else if (st.equals(history_types[3])) {
            result=history_types_title[3];
        }
        else if (st.equals(history_types[4])) {
            result=history_types_title[4];
        }
        else if (st.equals(history_types[5])) {
            result=history_types_title[5];
        }
        else if (st.equals(history_types[6])) {
            result=history_types_title[6];
        }
        else if (st.equals(history_types[7])) {
            result=history_types_title[7];
        }
        else if (st.equals(history_types[8])) {
            result=history_types_title[8];
        }
        else if (st.equals(history_types[9])) {
            result=history_types_title[9];
        }
        else if (st.equals(history_types[10])) {
            result=history_types_title[10];
        }
        else if (st.equals(history_types[11])) {
            result=history_types_title[11];
        }
        else if (st.equals(history_types[12])) {
            result=history_types_title[12];
        }
        else if (st.equals(history_types[13])) {
            result=history_types_title[13];
        }
        else if (st.equals(history_types[14])) {
            result=history_types_title[14];
        }
        else if (st.equals(history_types[15])) {
            result=history_types_title[15];
        }
        else if (st.equals(history_types[16])) {
            result=history_types_title[16];
        }
        else if (st.equals(history_types[17])) {
            result=history_types_title[17];
        }
        else if (st.equals(history_types[18])) {
            result=history_types_title[18];
        }
        else if (st.equals(history_types[19])) {
            result=history_types_title[19];
        }
        else if (st.equals(history_types[20])) {
            result=history_types_title[20];
        }
        else if (st.equals(history_types[21])) {
            result=history_types_title[21];
        }
        else if (st.equals(history_types[22])) {
            result=history_types_title[22];
        }
        else if (st.equals(history_types[23])) {
            result=history_types_title[23];
        }
        else if (st.equals(history_types[24])) {
            result=history_types_title[24];
        }
        else if (st.equals(history_types[25])) {
            result=history_types_title[25];
        }
        else if (st.equals(history_types[26])) {
            result=history_types_title[26];
        }
        else if (st.equals(history_types[27])) {
            result=history_types_title[27];
        }
        return result;
    }

    /**
     * Does the same trimmed title-to-value lookup over indices 0 to 6 of the package option
     * arrays, returning an empty string when nothing matches.
     */
    public static String packegeOptionToEnglish(Context context,String st) {
        st = st.trim();
        String result = "";
        String[] history_types = context.getResources().getStringArray(R.array.FragmentLoad_package_options);
        String[] history_types_title = context.getResources().getStringArray(R.array.FragmentLoad_package_options_title);
        if (st.equals(history_types_title[0])) {
            result = history_types[0];
        } else if (st.equals(history_types_title[1])) {
            result = history_types[1];
        } else if (st.equals(history_types_title[2])) {
            result = history_types[2];
        } else if (st.equals(history_types_title[3])) {
            result = history_types[3];
        } else if (st.equals(history_types_title[4])) {
            result = history_types[4];
        } else if (st.equals(history_types_title[5])) {
            result = history_types[5];
        } else if (st.equals(history_types_title[6])) {
            result = history_types[6];
        }
        return result;
    }

    /**
     * Does a title-to-value lookup over indices 0 to 2 of the baarnameh arrays, matching the
     * trimmed persianText against the title array.
     */
    public static String baarnamehToEnglish(Context context,String persianText){
        persianText=persianText.trim();
        String result = "";
        String[] history_types = context.getResources().getStringArray(R.array.FragmentLoadBaarnamehOption);
        String[] history_types_title = context.getResources().getStringArray(R.array.FragmentLoadBaarnamehOptionTitle);
        if (persianText.equals(history_types_title[0])) {
            result = history_types[0];
        }
        else if (persianText.equals(history_types_title[1])) {
            result = history_types[1];
        }
        else if (persianText.equals(history_types_title[2])) {
            result = history_types[2];
        }
        return result;
    }
    /**
     * Does a value-to-title lookup: persianText is compared with the value array over indices 0 to
     * 3, and the title at the matching index is returned.
     */
    public static String baarnamehToPersian(Context context,String persianText){
        persianText=persianText.trim();
        String result = "";
        String[] history_types_title = context.getResources().getStringArray(R.array.FragmentLoadBaarnamehOptionTitle);
        String[] history_types = context.getResources().getStringArray(R.array.FragmentLoadBaarnamehOption);
        if (persianText.equals(history_types[0])) {
            result=history_types_title[0];
        }
        else if (persianText.equals(history_types[1])) {
            result=history_types_title[1];
        }
        else if (persianText.equals(history_types[2])) {
            result=history_types_title[2];
        }
        else if (persianText.equals(history_types[3])) {
            result=history_types_title[3];
        }
        return result;
    }

    /**
     * Turns a Persian calendar date into a label that starts with the weekday and adds a marker
     * for today, tomorrow or the day after, shrinking that marker. The parts may be joined by - or
     * /, so 1398-05-12 is shown as 1398/05/12.
     */
    public static SpannableStringBuilder toLongDateString(String persianDate) {
        String s1 = persianDate.replace("-", "/");
        // Spaces are removed only for parsing; the label shows s1, which keeps them.
        String s = s1.replace(" ", "");
        String[] dateParts = s.split("/");
        PersianCalendar persianCalendar = new PersianCalendar();
        // Integer.valueOf accepts leading zeros, so 05 parses as 5. Fewer than three parts throw
        // ArrayIndexOutOfBoundsException, and parts that are not digits throw
        // NumberFormatException.
        persianCalendar.PersianToGregorian(Integer.valueOf(dateParts[0]), Integer.valueOf(dateParts[1]), Integer.valueOf(dateParts[2]));
        int miladiYear = persianCalendar.getYear();
        int miladiMonth = persianCalendar.getMonth();
        int miladiDate = persianCalendar.getDay();
        GregorianCalendar gregorianDate = (GregorianCalendar) GregorianCalendar
                .getInstance();
        gregorianDate.set(Calendar.YEAR, miladiYear);
        // getMonth is treated as 1-based while Calendar.MONTH is zero-based, hence the -1. Only
        // the date fields are set, so gregorianDate keeps the current time of day.
        gregorianDate.set(Calendar.MONTH, (miladiMonth - 1));
        gregorianDate.set(Calendar.DATE, miladiDate);

        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7. Modulo 7 sends Saturday to index 0
        // and leaves Sunday to Friday at 1 to 6, so the weekday array is read starting from
        // Saturday.
        int day = gregorianDate.get(Calendar.DAY_OF_WEEK);
        String dateAndDay = PersianCalendarConstants.persianWeekDays[(day % 7)] + "، " + s1;

        // The time of day was left as now, so these checks see the chosen date at the current
        // clock time; only the first matching marker is appended.
        if (MyDateTimeUtil.isToday(gregorianDate.getTimeInMillis())) {
            dateAndDay += "(امروز)";
        } else if (MyDateTimeUtil.isTomorrow(gregorianDate.getTimeInMillis())) {
            dateAndDay += "(فردا)";
        } else if (MyDateTimeUtil.isAfterTomorrow(gregorianDate.getTimeInMillis())) {
            dateAndDay += "(پس فردا)";
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(dateAndDay);
        // The spans run from the opening parenthesis to endIndex + 1, so the closing parenthesis
        // is included; the whole marker, brackets and word, gets normal style at 0.7 times the
        // size.
        if (dateAndDay.contains("(")) {
            int beginIndex = dateAndDay.indexOf("(");
            int endIndex = dateAndDay.indexOf(")");
            spannable.setSpan(
                    new android.text.style.StyleSpan(Typeface.NORMAL),
                    beginIndex,
                    endIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(
                    new RelativeSizeSpan(0.7f),
                    beginIndex,
                    endIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return spannable;
    }

    /**
     * Shows a long red snackbar over the activity's content view, with white centred text in the
     * app font. The message view is found by the snackbar_text id, referenced through the
     * bottombar library's R class.
     */
    public static void showSnackBar(final Context context, Activity activity, String message) {
        TSnackbar snackbar = TSnackbar.make(activity.findViewById(android.R.id.content), message, TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(context.getResources().getColor(R.color.TitleRed));
        TextView textView = (TextView) snackbarView.findViewById(com.roughike.bottombar.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(getTypeface(context));
        textView.setGravity(Gravity.CENTER);
        snackbar.show();
    }

    /**
     * color is a colour resource id passed to getColor, not an ARGB value; everything else matches
     * showSnackBar.
     */
    public static void showSnackBarColored(final Context context, Activity activity, String message, int color) {
        TSnackbar snackbar = TSnackbar.make(activity.findViewById(android.R.id.content), message, TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(context.getResources().getColor(color));
        TextView textView = (TextView) snackbarView.findViewById(com.roughike.bottombar.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(getTypeface(context));
        textView.setGravity(Gravity.CENTER);
        snackbar.show();
    }

    /**
     * Anchors to the dialog's own content view so the snackbar appears over the dialog. The
     * duration argument replaces the LENGTH_LONG given to make.
     */
    public static void showSnackBarDialog(final Context context, Dialog dialog, String message, int duration) {
        TSnackbar snackbar = TSnackbar.make(dialog.findViewById(android.R.id.content), message, TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(context.getResources().getColor(R.color.TitleRed));
        TextView textView = (TextView) snackbarView.findViewById(com.roughike.bottombar.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(getTypeface(context));
        textView.setGravity(Gravity.CENTER);
        snackbar.setDuration(duration);
        snackbar.show();
    }

    /**
     * Adds a right-hand icon of size 24 with padding 8, a max width of 3000 and an action whose
     * click shows a short toast. The duration argument replaces LENGTH_LONG.
     */
    public static void showSnackBarAction(final Context context, Activity activity, String message, int duration) {
        TSnackbar snackbar = TSnackbar.make(activity.findViewById(android.R.id.content), message, TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setIconRight(R.drawable.ic_add, 24);
        snackbar.setIconPadding(8);
        snackbar.setMaxWidth(3000);
        snackbar.setAction("تلاش مجدد", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "aaa", Toast.LENGTH_SHORT).show();
            }
        });
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(context.getResources().getColor(R.color.TitleRed));
        TextView textView = (TextView) snackbarView.findViewById(com.roughike.bottombar.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(getTypeface(context));
        textView.setGravity(Gravity.CENTER);
        snackbar.setDuration(duration);
        snackbar.show();
    }

    /**
     * Maps a Persian calendar month number to its name. Months 1 to 9 are accepted with or without
     * a leading zero, while 10 to 12 are accepted only as two digits. Any other text returns null,
     * and a null month throws NullPointerException from the string switch.
     */
    public static String getNameOfMonth(String month) {
        String monthName = null;
        switch (month) {
            case "1":
            case "01":
                monthName = "فروردین";
                break;
            case "2":
            case "02":
                monthName = "اردیبهشت";
                break;
            case "3":
            case "03":
                monthName = "خرداد";
                break;
            case "4":
            case "04":
                monthName = "تیر";
                break;
            case "5":
            case "05":
                monthName = "مرداد";
                break;
            case "6":
            case "06":
                monthName = "شهریور";
                break;
            case "7":
            case "07":
                monthName = "مهر";
                break;
            case "8":
            case "08":
                monthName = "آبان";
                break;
            case "9":
            case "09":
                monthName = "آذر";
                break;
            case "10":
                monthName = "دی";
                break;
            case "11":
                monthName = "بهمن";
                break;
            case "12":
                monthName = "اسفند";
                break;
        }
        return monthName;
    }

    /**
     * Maps the two known suspension keys to their display titles; any other key gives an empty
     * string, and a null type throws from the switch.
     */
    public static String getSuspensionTypeTitle(String type) {
        String title ="";
        switch (type) {
            case "fanari":
                title = "فنری";
                break;
            case "baloni":
                title = "بالنی";
                break;
        }
        return title;
    }

    /**
     * Restyles the default long toast. It expects the toast's view to be a LinearLayout whose
     * first child is the message TextView, then applies the background drawable, 14 sp text, the
     * regular app font, no shadow and the TitleBlue colour.
     */
    public static void showToast(Context context, String message){

        Toast toast = Toast.makeText(context,message, Toast.LENGTH_LONG);
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        TextView toastTV = (TextView) toastLayout.getChildAt(0);
        toastLayout.setBackgroundResource(R.drawable.background_toast);
        toastTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toastTV.setTypeface(MyFunctions.getTypeface(context));
        toastTV.setShadowLayer(0,0,0,0);
        toastTV.setTextColor(context.getResources().getColor(R.color.TitleBlue));
        toast.show();
    }
}
