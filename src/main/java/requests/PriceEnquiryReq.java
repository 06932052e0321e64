/*
 * Requests a price quote for a described shipment. PriceEnquiry copies all 21 of its string
 * arguments into a flat JSON body, POSTs it to price_enquiry on the shared Volley queue with token
 * headers, and parses the reply with Gson into PriceEnquiryModel. Each listener path ends in one
 * CallbackForPriceEnquiry call: true with the model for a parsed 2xx reply, false with the parsed
 * error body or null otherwise.
 */
package requests;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import models.PriceEnquiryModel;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class PriceEnquiryReq {

    public static final String TAG = SignInReq.class.getSimpleName();
    private static final int TIMEOUT = 30000;    //30seconds

    /**
     * Rebuilt from MyVariables.BASEIP on every call, so the value set at class initialization is
     * replaced before any request uses it.
     */
    private static String URI_PriceEnquiry = MyVariables.BASEIP+"/api/caravan/price_enquiry";

    public static void PriceEnquiry(Context context, String weight, String price, String source_city, String destination_city, String dispatch_date, String vehicle_type, String load_type, String vehicle_options,
                                    String dispatch_hour, String load_value, String description, String package_options, String length, String width, String height,
                                    String baarnameh, String baarnameh_type, String unload_option, String source_region_id, String destination_region_id, String announce_type, CallbackForPriceEnquiry Callback) {

        // Values go out as JSON strings exactly as passed, so a length of 50 is sent as
        // "length":"50"; null arguments drop their key from the body.
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("weight", weight);
            bodyParams.put("price", price);
            bodyParams.put("source_city", source_city);
            bodyParams.put("destination_city", destination_city);
            bodyParams.put("dispatch_date", dispatch_date);
            bodyParams.put("vehicle_type", vehicle_type);
            bodyParams.put("load_type", load_type);
            bodyParams.put("vehicle_options", vehicle_options);
            bodyParams.put("dispatch_hour", dispatch_hour);
            bodyParams.put("load_value", load_value);
            bodyParams.put("description", description);
            // package_options is sent as given here, while Order_EditReq converts it with
            // MyFunctions.packegeOptionToEnglish first.
            bodyParams.put("package_options", package_options);
            bodyParams.put("length", length);
            bodyParams.put("width", width);
            bodyParams.put("height", height);
            bodyParams.put("baarnameh", baarnameh);
            // This request uses the key baarnameh_type and also sends unload_option and
            // announce_type, which Order_EditReq does not send.
            bodyParams.put("baarnameh_type", baarnameh_type);
            bodyParams.put("unload_option", unload_option);
            bodyParams.put("source_region_id", source_region_id);
            bodyParams.put("destination_region_id", destination_region_id);
            bodyParams.put("announce_type", announce_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        URI_PriceEnquiry = MyVariables.BASEIP+"/api/caravan/price_enquiry";

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                URI_PriceEnquiry,
                bodyParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only a JsonSyntaxException during mapping becomes (false, null);
                            // other exceptions propagate out of this listener.
                            PriceEnquiryModel responsePOJO = new Gson().fromJson(response.toString(), PriceEnquiryModel.class);
                            Callback.onHttpResponse(true, responsePOJO);
                        } catch (JsonSyntaxException e) {
                            Callback.onHttpResponse(false, null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No network response, as with timeouts and connection errors, means (false,
                // null).
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    try {
                        // An error body is mapped onto the same model so the caller can inspect
                        // it; an empty body makes Gson return null, and any decode or mapping
                        // failure is caught and also gives a null model.
                        PriceEnquiryModel responsePOJO = new Gson().fromJson(new String(error.networkResponse.data, "UTF-8"), PriceEnquiryModel.class);
                        Callback.onHttpResponse(false, responsePOJO);
                    } catch (Exception e) {
                        Callback.onHttpResponse(false, null);
                    }
                } else {
                    Callback.onHttpResponse(false, null);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("APIToken", MyVari.TOKEN);
                headers.put("USERToken", MyVari.getUserToken(context));
                return headers;
            }
        };

        // One attempt limited to 30000 ms; zero retries.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); //no retries

        VolleySingleton.getInstance(context).addToRequestQueue(jsonRequest, TAG);
    }


    /**
     * Status true guarantees a model parsed from a 2xx body; status false may still come with a
     * model parsed from the error body.
     */
    public interface CallbackForPriceEnquiry {
        void onHttpResponse(boolean status, PriceEnquiryModel model);
    }


}
