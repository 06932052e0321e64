/*
 * Sends an update for one existing address as a PUT to the add_address endpoint and passes the
 * server's detail message to CallbackForDeleteAddress. The body carries every address field plus
 * address_id and the is_deleted_address flag. PUT builds that body, queues the request with API
 * and user token headers on VolleySingleton, and returns. Any 2xx reply counts as success, with
 * its detail text when present. An error reply gives false with the detail text from its body, or
 * null.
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

public class Address_DeleteReq {
    public static final String TAG = "Address_DeleteReq";
    public static int result;
    /**
     * The same add_address path that AddAddressReq posts to, used here with the PUT method.
     */
    private static String URI_AddAddress = MyVariables.BASEIP + "/api/caravan/add_address";
    private static final int TIMEOUT = 30000;// 30 SECOND

    /**
     * lat and lng are Strings here, so they go out as JSON strings and can't raise the NaN error
     * that double coordinates can. A null argument omits its key from the body.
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
                                  final CallbackForDeleteAddress callback) {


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
            // Fields added before an exception are still sent, since the method carries on to
            // build the request.
            e.printStackTrace();
        }

        URI_AddAddress = MyVariables.BASEIP + "/api/caravan/add_address";

        JsonObjectRequest signInReq = new JsonObjectRequest(Request.Method.PUT, URI_AddAddress, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // get("detail") throws JSONException when the key is missing. A
                            // non-string detail is turned into text, so a numeric 3 arrives as
                            // "3".
                            callback.onResponse(true,
                                    response.get("detail").toString());

                        } catch (JSONException e) {//failer
                            // A 2xx reply without detail still reports success, only with null
                            // text.
                            callback.onResponse(true,
                                    null);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Without a network response or body, for example after a timeout, the caller gets
                // false and null.
                if (error == null || error.networkResponse == null || error.networkResponse.data == null) {

                    callback.onResponse(false,
                            null);

                } else {

                    try {
                        String body;
                        //get response body and parse with appropriate encoding
                        body = new String(error.networkResponse.data, "UTF-8");


                        JSONObject obj = null;
                        try {

                            // The error body must be a JSON object with a detail key. A body that
                            // isn't JSON, or lacks detail, ends in false with null.
                            obj = new JSONObject(body);

                            callback.onResponse(false,
                                    obj.getString("detail"));

                        } catch (JSONException e) {
                            callback.onResponse(false,
                                    null);
                        }

                    } catch (Exception e) {// exception

                        // Catches anything else thrown while decoding the body, such as an
                        // UnsupportedEncodingException from the UTF-8 conversion.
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
                // APIToken comes from MyVariables.TOKEN here, while USERToken is read from MyVari
                // when Volley sends the request.
                params.put("APIToken", MyVariables.TOKEN);
                params.put("USERToken", MyVari.getUserToken(context));
                return params;
            }

        };
        // No retries: one attempt of at most 30 seconds.
        signInReq.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).addToRequestQueue(signInReq, TAG);
    }

    public interface CallbackForDeleteAddress {
        void onResponse(Boolean success, String detail);
    }

}
