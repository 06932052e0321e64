/*
 * Fetches one order's details by its code. GetOrderDetails POSTs {"order_code": ...} on the shared
 * Volley queue and parses a 2xx reply with Gson into OrderDetailsModel. Errors are handled
 * differently from the sibling requests: the error body is not passed to the callback. Instead
 * each server error message is shown as a Toast, and the callback then receives (false, null).
 */
package requests;

import android.content.Context;
import android.widget.Toast;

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

import models.OrderDetails.OrderDetailsModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class OrderDetailsReq {

    public static final String TAG = "OrderDetailsReq";
    private static final int TIMEOUT = 30000;    //30seconds

    /**
     * Reassigned from MyVariables.BASEIP at every call, so a changed base address applies to the
     * next request.
     */
    private static String URI_OrderDetails = MyVariables.BASEIP+"/api/caravan/order_details";

    public static void GetOrderDetails(Context context, String orderCode, CallbackForGetOrderDetails Callback) {

        // A null orderCode leaves order_code out of the body entirely.
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("order_code", orderCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        URI_OrderDetails = MyVariables.BASEIP+"/api/caravan/order_details";

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                URI_OrderDetails,
                bodyParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only JsonSyntaxException is turned into (false, null); other
                            // exceptions thrown while parsing or in the callback leave this
                            // listener.
                            OrderDetailsModel responsePOJO = new Gson().fromJson(response.toString(), OrderDetailsModel.class);
                            Callback.onHttpResponse(true, responsePOJO);
                        } catch (JsonSyntaxException e) {
                            Callback.onHttpResponse(false, null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Error bodies are read as plain JSON rather than through the model; with no
                // network response the Toast step is skipped.
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    JSONObject errorResponse = null;
                    try {
                        errorResponse = new JSONObject(new String(error.networkResponse.data, "UTF-8"));

                        // Expected shape is {"error_messages":[{"error_msg":"..."}, ...]}; two
                        // entries give two long Toasts, shown one after the other.
                        if (errorResponse.has("error_messages")) {
                            JSONArray array = errorResponse.getJSONArray("error_messages");
                            for (int i = 0; i < array.length(); i++) {
                                // If an entry lacks error_msg, getString throws and the loop
                                // stops, so Toasts already shown stay shown and the later ones are
                                // skipped.
                                Toast.makeText(context, array.getJSONObject(i).getString("error_msg"), Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // Reached on every error path, whether or not the body parsed or Toasts were
                // shown, so the caller always gets (false, null) and never a model on failure.
                Callback.onHttpResponse(false, null);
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

        // Single 30000 ms attempt; zero retries make the backoff multiplier irrelevant.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); //no retries

        VolleySingleton.getInstance(context).addToRequestQueue(jsonRequest, TAG);
    }

    /**
     * model is non-null only when status is true.
     */
    public interface CallbackForGetOrderDetails {
        void onHttpResponse(Boolean status, OrderDetailsModel model);
    }


}
