/*
 * Loads the user's orders. GetMyOrders builds a JSON body from the item count, status and tracking
 * code, POSTs it on the shared Volley queue, and parses the reply with Gson into MyOrdersModels.
 * Every listener path ends in one CallbackForGetMyOrders call: true with the model for a parsed
 * 2xx reply, false with a parsed error body or null otherwise.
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

import models.MyOrders.MyOrdersModels;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class MyOrdersReq {

    public static final String TAG = "MyOrdersReq";
    private static final int TIMEOUT = 30000;    //30seconds

    /**
     * Rebuilt on each call from MyVariables.BASEIP, so the value set here at class load only
     * matters until the first request.
     */
    private static String URI_MyOrders = MyVariables.BASEIP+"/api/caravan/my_orders";

    public static void GetMyOrders(Context context, int no_items, String status, String tracking_code, CallbackForGetMyOrders Callback) {

        // no_items is an int, so its key is always present; the string filters are omitted from
        // the body when null, since org.json removes a key put with a null value.
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("no_items", no_items);
            bodyParams.put("status", status);
            bodyParams.put("tracking_code", tracking_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        URI_MyOrders = MyVariables.BASEIP+"/api/caravan/my_orders";

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                URI_MyOrders,
                bodyParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A 2xx body that is valid JSON but does not match MyOrdersModels
                            // throws JsonSyntaxException and is reported as (false, null).
                            MyOrdersModels responsePOJO = new Gson().fromJson(response.toString(), MyOrdersModels.class);
                            Callback.onHttpResponse(true, responsePOJO);
                        } catch (JsonSyntaxException e) {
                            Callback.onHttpResponse(false, null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Without a network response (timeout, no connection) there is no body to parse,
                // so the caller gets (false, null).
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    try {
                        // Any failure while decoding or mapping the error body is caught here and
                        // turns into (false, null); an empty body also yields a null model.
                        MyOrdersModels responsePOJO = new Gson().fromJson(new String(error.networkResponse.data, "UTF-8"), MyOrdersModels.class);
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

        // One attempt only, allowed up to 30000 ms; no retries are made.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); //no retries

        VolleySingleton.getInstance(context).addToRequestQueue(jsonRequest, TAG);
    }

    /**
     * Status is a boxed Boolean but this class only ever passes true or false.
     */
    public interface CallbackForGetMyOrders {
        void onHttpResponse(Boolean status, MyOrdersModels model);
    }


}
