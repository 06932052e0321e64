/*
 * Sends an existing address back to the add_address endpoint as a PUT and passes the server's
 * detail message to CallbackForSetAddressAsDefault. address_id names the address, and the caller
 * sets the is_default_address and is_selected_address flags. The body, headers, retry policy and
 * reply handling match Address_DeleteReq; the two differ only in callback type and tag. A 2xx
 * reply is success whether or not it carries detail. An error reply yields false with its detail
 * text or null.
 */
package requests;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class Address_SetAsDefaultReq {
    private static final String TAG = "Address_SetAsDefaultReq";
    public static int result;
    private static String URI_AddAddress = MyVariables.BASEIP + "/api/caravan/add_address";
    private static final int TIMEOUT = 30000;// 30 SECOND

    /**
     * Every field, the flags included, is a String sent verbatim as a JSON string. A null argument
     * leaves that key out of the body.
     */
    public static void PUT(final Context context, String address,
                                  String phone,
                                  String mobile_no,
                                  String lat,
                                  String lng,
                                  String coordinator_company_name,
                                  String coordinator_person_name,
                                  String is_default_address,
                                  String is_selected_address,
                                  String is_deleted_address,
                                  String region_id,
                                  String address_id,
                                  final CallbackForSetAddressAsDefault callback) {


        JSONObject params = new JSONObject();
        try {

            params.put("address", address);
            params.put("phone", phone);
            params.put("mobile_no", mobile_no);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("coordinator_company_name", coordinator_company_name);
            params.put("coordinator_person_name", coordinator_person_name);
            params.put("is_default_address", is_default_address);
            params.put("is_selected_address", is_selected_address);
            params.put("is_deleted_address", is_deleted_address);
            params.put("region_id", region_id);
            params.put("address_id", address_id);


        } catch (JSONException e) {
            // A failed put doesn't abort the call, so the request goes out with the fields added
            // so far.
            e.printStackTrace();
        }

        // Rebuilt per call from the current MyVariables.BASEIP.
        URI_AddAddress = MyVariables.BASEIP + "/api/caravan/add_address";

        JsonObjectRequest signInReq = new JsonObjectRequest(Request.Method.PUT, URI_AddAddress, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {//success

                            // Reads detail from the 2xx reply. A missing key throws JSONException,
                            // and a non-string value is converted with toString.
                            callback.onResponse(true,
                                    response.get("detail").toString());


                        } catch (JSONException e) {//failer
                            // A 2xx reply without detail is still success, passed on with null
                            // text.
                            callback.onResponse(true,
                                    null);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A timeout or lost connection gives no response body, so the callback gets false
                // and null.
                if (error == null || error.networkResponse == null || error.networkResponse.data == null) {

                    callback.onResponse(false,
                            null);

                } else {

                    try {
                        String body;
                        //get response body and parse with appropriate encoding
                        body = new String(error.networkResponse.data, "UTF-8");


                        JSONObject obj;
                        try {

                            // The error body is parsed as a JSON object and its detail string
                            // forwarded with success false. Non-JSON bodies or a missing detail
                            // give null instead.
                            obj = new JSONObject(body);

                            callback.onResponse(false,
                                    obj.getString("detail"));

                        } catch (JSONException e) {
                            callback.onResponse(false,
                                    null);
                        }

                    } catch (Exception e) {// exception

                        // Catches failures outside the inner JSON parsing, such as the UTF-8
                        // decode, and reports false with null.
                        callback.onResponse(false,
                                null);
                    }

                }
            }
        }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                // The API token is MyVariables.TOKEN, and the user token is fetched from MyVari
                // through the captured context when the request is sent.
                params.put("APIToken", MyVariables.TOKEN);
                params.put("USERToken", MyVari.getUserToken(context));
                return params;
            }

        };
        // Zero retries: after 30 seconds without a reply the error listener runs once and nothing
        // is resent.
        signInReq.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).addToRequestQueue(signInReq, TAG);
    }

    /**
     * Only the detail string reaches the caller; no other field of the reply is passed on.
     */
    public interface CallbackForSetAddressAsDefault {
        void onResponse(Boolean success, String detail);
    }

}
