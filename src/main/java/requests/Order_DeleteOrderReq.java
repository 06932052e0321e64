/*
 * Changes an order's status through a PUT to order_status_update. PUT sends order_code and
 * new_status as a JSON body on the shared Volley queue, with token headers, and parses the reply
 * with Gson into DeleteModel. Each listener path ends in one CallbackForDeleteOrder call: true
 * with the model for a parsed 2xx reply, otherwise false with the parsed error body or null.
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

import models.DeleteOrder.DeleteModel;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class Order_DeleteOrderReq {

    public static final String TAG = "Order_DeleteOrderReq";
    private static final int TIMEOUT = 30000;    //30seconds
    /**
     * Rebuilt from MyVariables.BASEIP on every PUT call, so only the per-call value is ever used
     * for a request.
     */
    private static String URI_OrderStatusUpdate = MyVariables.BASEIP+"/api/caravan/order_status_update";

    public static void PUT(Context context, String order_code, String new_status, CallbackForDeleteOrder Callback) {

        // Null order_code or new_status is omitted from the body, because org.json removes keys
        // put with null.
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("order_code", order_code);
            bodyParams.put("new_status", new_status);

        } catch (JSONException e) {
            e.printStackTrace();
        }

         URI_OrderStatusUpdate = MyVariables.BASEIP+"/api/caravan/order_status_update";

        // The method is PUT, not POST; the body travels the same way as in the POST requests.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.PUT,
                URI_OrderStatusUpdate,
                bodyParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A 2xx body that Gson cannot map to DeleteModel gives (false, null).
                            DeleteModel responsePOJO = new Gson().fromJson(response.toString(), DeleteModel.class);
                            Callback.onHttpResponse(true, responsePOJO);
                        } catch (JsonSyntaxException e) {
                            Callback.onHttpResponse(false, null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // When no server response exists, as for a timeout or lost connection, the caller
                // gets (false, null).
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    try {

                        // Error bodies use the same model; decoding or mapping failures, and an
                        // empty body, all end in a null model with status false.
                        DeleteModel responsePOJO = new Gson().fromJson(new String(error.networkResponse.data, "UTF-8"), DeleteModel.class);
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

        // Exactly one attempt, with a 30000 ms limit.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); //no retries

        VolleySingleton.getInstance(context).addToRequestQueue(jsonRequest, TAG);
    }



    public interface CallbackForDeleteOrder {
        void onHttpResponse(Boolean status, DeleteModel model);
    }


}
