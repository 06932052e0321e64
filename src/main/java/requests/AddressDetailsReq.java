/*
 * Asks the server's address_details endpoint for one stored address, named by address_id, and
 * returns it as an AddressDetailsModel through CallbackForGetAddressDetails. GetAddressDetails
 * sends a JSON POST with API and user token headers through VolleySingleton and returns at once. A
 * 2xx reply that Gson can map is success. Anything else is failure, with a model when the error
 * body could be mapped.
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

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import models.MyAddress.AddressDetailsModel;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class AddressDetailsReq {
    public static final String TAG = "AddressDetailsReq";
    private static String URI_AddressDetails = MyVariables.BASEIP + "/api/caravan/address_details";
    private static final int TIMEOUT = 30000;// 30 SECOND


    /**
     * A null address_id leaves the key out, so the server receives an empty object {}.
     */
    public static void GetAddressDetails(final Context context, String address_id
            , final CallbackForGetAddressDetails callback) {
        JSONObject params = new JSONObject();
        try {

            params.put("address_id", address_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Recomputed each call so the URL tracks MyVariables.BASEIP's current value.
        URI_AddressDetails = MyVariables.BASEIP + "/api/caravan/address_details";

        JsonObjectRequest signInReq = new JsonObjectRequest(Request.Method.POST, URI_AddressDetails, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {//success

                            // A 2xx body that doesn't fit AddressDetailsModel throws
                            // JsonSyntaxException and is reported as false with no model.
                            AddressDetailsModel addressDetailsModel = new Gson().fromJson(response.toString(), AddressDetailsModel.class);
                            callback.onHttpResponse(true, addressDetailsModel);

                        } catch (JsonSyntaxException e) {//some thing went wrong
                            callback.onHttpResponse(false, null);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {//error
                // No network response, as after a timeout, means no body to parse, so the caller
                // gets false and null.
                if (error == null || error.networkResponse == null || error.networkResponse.data == null) {
                    callback.onHttpResponse(false, null);

                } else {
                    try {
                        String body;
                        //get response body and parse with appropriate encoding
                        body = new String(error.networkResponse.data, "UTF-8");
                        // The error body is read as UTF-8 and mapped to AddressDetailsModel so
                        // server-supplied error fields reach the caller with success false. A
                        // decoding or mapping failure gives false and null.
                        AddressDetailsModel addressDetailsModel = new Gson().fromJson(new String(error.networkResponse.data, "UTF-8") , AddressDetailsModel.class);
                        callback.onHttpResponse(false, addressDetailsModel);

                    } catch (UnsupportedEncodingException e) {// exception
                        callback.onHttpResponse(false,null);
                    }catch (Exception e) {
                        callback.onHttpResponse(false,null);
                    }
                }
            }
        }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("APIToken", MyVari.TOKEN);
                // Read when Volley sends the request, so the user token reflects what MyVari holds
                // for this context at send time.
                params.put("USERToken", MyVari.getUserToken(context));
                return params;
            }

        };
        // Zero retries: a 30-second timeout ends the request and triggers the error listener once.
        signInReq.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).addToRequestQueue(signInReq, TAG);
    }


    public interface CallbackForGetAddressDetails {
        /**
         * success is a boxed Boolean, but this class only ever passes true or false, never null.
         */
        void onHttpResponse(Boolean success, AddressDetailsModel addressDetailsModel);
    }

}
