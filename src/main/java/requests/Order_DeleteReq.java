/*
 * Sends an order status change as a PUT to order_status_update and reports the server's "detail"
 * text instead of a parsed model. The body holds order_code and new_status; the request goes on
 * the shared Volley queue with token headers. Both listeners pull "detail" from the JSON body and
 * pass it to CallbackForEditOrder, with status true for a 2xx reply and false for an error reply.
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

public class Order_DeleteReq {

    public static final String TAG = "Order_DeleteReq";
    private static final int TIMEOUT = 30000;    //30seconds

    /**
     * Replaced at each PUT call with a fresh value built from MyVariables.BASEIP.
     */
    private static String URI_OrderStatusUpdate = MyVariables.BASEIP + "/api/caravan/order_status_update";

    public static int result;

    public static void PUT(Context context, String order_code, String new_status, CallbackForEditOrder Callback) {

        // Null arguments are left out of the body, since org.json removes a key put with null.
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("order_code", order_code);
            bodyParams.put("new_status", new_status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        URI_OrderStatusUpdate = MyVariables.BASEIP+"/api/caravan/order_status_update";
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.PUT,
                URI_OrderStatusUpdate,
                bodyParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // For {"detail":"ok"} the caller gets (true, "ok"); for {} get throws
                            // and the caller gets (true, null), because the request itself
                            // succeeded. A JSON null detail becomes the string "null".
                            Callback.onResponse(true, response.get("detail").toString());
                        } catch (JSONException e) {
                            Callback.onResponse(true, null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    try {
                        // An error body {"detail":"not allowed"} yields (false, "not allowed"); a
                        // missing key, non-JSON text or an empty body all throw and yield (false,
                        // null).
                        String responseBody = new String(error.networkResponse.data, "UTF-8");
                        JSONObject errorBody = new JSONObject(responseBody);
                        Callback.onResponse(false, errorBody.getString("detail"));
                    } catch (Exception e) {
                        Callback.onResponse(false, null);
                    }
                } else {
                    Callback.onResponse(false, null);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("APIToken", MyVariables.TOKEN);
                headers.put("USERToken", MyVari.getUserToken(context));
                return headers;
            }
        };

        // One attempt of up to 30000 ms; nothing is retried.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); //no retries

        VolleySingleton.getInstance(context).addToRequestQueue(jsonRequest, TAG);
    }


    /**
     * result carries the server's detail text, or null when it could not be read; status alone
     * tells success from failure.
     */
    public interface CallbackForEditOrder {
        void onResponse(Boolean status, String result);
    }


}
