/*
 * Posts a new address, with its coordinates, contact fields, default and selected flags and
 * region, as a JSON body to the server's add_address endpoint, and reports the result later
 * through CallbackForAddAddress. AddAddress builds the body and wraps it in a Volley
 * JsonObjectRequest whose headers carry the API and user tokens. It then queues the request on
 * VolleySingleton and returns. One of the two listeners decodes the reply into an AddressModel,
 * and only a 2xx reply that Gson can map counts as success.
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

import models.MyAddress.AddressModel;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class AddAddressReq {
    public static final String TAG = SignInReq.class.getSimpleName();
    private static String URI_AddAddress = MyVariables.BASEIP + "/api/caravan/add_address";
    /**
     * Socket timeout in milliseconds for DefaultRetryPolicy: 30000 ms gives each request 30
     * seconds.
     */
    private static final int TIMEOUT = 30000;// 30 SECOND


    /**
     * Returns as soon as the request is queued, and the outcome arrives later through callback. A
     * null string argument leaves its key out of the body, because org.json's put removes a key
     * whose value is null.
     */
    public static void AddAddress(final Context context, String address, String phone,
                                         String mobile_no, double lat, double lng, String coordinator_company_name,
                                         String coordinator_person_name, String is_default_address, String is_selected_address,
                                         String region_id,
                                         final CallbackForAddAddress callback) {
        JSONObject params = new JSONObject();
        try {

            params.put("address", address);
            params.put("phone", phone);
            params.put("mobile_no", mobile_no);
            // put(String, double) throws JSONException for NaN or infinite numbers. With a NaN
            // lat, only address, phone and mobile_no are in the body when the catch prints the
            // trace, and that partial body is still sent.
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("coordinator_company_name", coordinator_company_name);
            params.put("coordinator_person_name", coordinator_person_name);
            params.put("is_default_address", is_default_address);
            params.put("is_selected_address", is_selected_address);
            params.put("region_id", region_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        URI_AddAddress = MyVariables.BASEIP + "/api/caravan/add_address";

        JsonObjectRequest signInReq = new JsonObjectRequest(Request.Method.POST, URI_AddAddress, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {//success

                            // A 2xx body that Gson can't map onto AddressModel throws
                            // JsonSyntaxException and is reported as failure with no model.
                            AddressModel addressModel = new Gson().fromJson(response.toString(), AddressModel.class);
                            callback.onHttpResponse(true, addressModel);

                        } catch (JsonSyntaxException e) {//some thing went wrong
                            callback.onHttpResponse(false, null);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {//error
                // With no network response, as on a timeout or a lost connection, there is no body
                // to read, so the caller gets false and null.
                if (error == null || error.networkResponse == null || error.networkResponse.data == null) {
                    callback.onHttpResponse(false, null);

                } else {
                    try {
                        String body;
                        //get response body and parse with appropriate encoding
                        body = new String(error.networkResponse.data, "UTF-8");
                        // A non-2xx reply's body is read as UTF-8 and mapped to AddressModel so
                        // the caller can see what the server returned, while success stays false.
                        // Any decoding or mapping exception ends in false and null.
                        AddressModel addressModel = new Gson().fromJson(new String(error.networkResponse.data, "UTF-8") , AddressModel.class);
                        callback.onHttpResponse(false, addressModel);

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
                params.put("USERToken", MyVari.getUserToken(context));
                return params;
            }

        };
        // Zero retries means one attempt of up to 30 seconds, after which the error listener runs
        // once.
        signInReq.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).addToRequestQueue(signInReq, TAG);
    }


    public interface CallbackForAddAddress {
        void onHttpResponse(boolean success, AddressModel addressModel);
    }
}
