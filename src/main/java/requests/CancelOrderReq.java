/*
 * Sends an order's new status to the order_status_update endpoint and reports the result through
 * CallbackForCancelOrder. CancelOrder builds the JSON body, attaches the API and user tokens as
 * headers, and queues a single-attempt Volley POST on the shared VolleySingleton queue. A parsed
 * reply gives success true. An HTTP error gives false, with the error body parsed into CancelOrder
 * when possible and null otherwise.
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

import models.CancelStatus.CancelOrder;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class CancelOrderReq {
    private final static String TAG = SignInReq.class.getSimpleName();

    private static String URI_OrderStatusUpdate = MyVariables.BASEIP + "/api/caravan/order_status_update";
    private final static  int TIMEOUT = 30000;

    public interface CallbackForCancelOrder {
        /**
         * mCancel can be non-null even when success is false, because error bodies are parsed too.
         * It is null whenever nothing could be parsed.
         */
        void onHttpResponse(boolean success, CancelOrder mCancel);
    }

    /**
     * Returns once the request is queued, and the result arrives later through callback. A null
     * code or status leaves that key out of the body, since JSONObject.put with a null value
     * removes the mapping.
     */
    public static void CancelOrder(final Context mContext, String code , String status , final CallbackForCancelOrder callback) {
        JSONObject jrequest = new JSONObject();
        try {
            jrequest.put("order_code", code);
            jrequest.put("new_status", status);

        } catch (JSONException e) {
            // This is only logged, so the request still goes out with whatever fields were added
            // before the failure.
            e.printStackTrace();
        }

        // Rebuilt on every call so the URL follows the current MyVariables.BASEIP rather than its
        // value at class load.
        URI_OrderStatusUpdate = MyVariables.BASEIP + "/api/caravan/order_status_update";

        JsonObjectRequest jsObjRequest =
                new JsonObjectRequest(Request.Method.POST, URI_OrderStatusUpdate, jrequest, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                           CancelOrder mAddOrder = (new Gson()).fromJson(response.toString(), CancelOrder.class);
                            callback.onHttpResponse(true, mAddOrder);

                        } catch (JsonSyntaxException e2) {
                            callback.onHttpResponse(false, null);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Timeouts and connection failures come without a networkResponse, so they
                        // skip parsing and report false with null.
                        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                            try {
                                String responseBody = new String(error.networkResponse.data, "UTF-8");
                                // Any exception from decoding or from Gson, such as a body that is
                                // not CancelOrder-shaped JSON, falls to the catches below and
                                // yields null.
                                CancelOrder mAddOrder = (new Gson()).fromJson(new String(error.networkResponse.data, "UTF-8"), CancelOrder.class);
                                callback.onHttpResponse(false, mAddOrder);
                            } catch (UnsupportedEncodingException eUe) {
                                callback.onHttpResponse(false, null);
                            } catch (Exception eE) {
                                callback.onHttpResponse(false, null);
                            }
                        } else {
                            callback.onHttpResponse(false, null);
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley calls this when it executes the request, so the user token is read at
                // send time, not when CancelOrder was called.
                final String APIToken = MyVari.TOKEN;
                final String USERToken = MyVari.getUserToken(mContext);

                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("APIToken", APIToken);
                params.put("USERToken", USERToken);
                return params;
            }

        };

        // Zero retries means the POST is attempted once. If no reply comes within TIMEOUT (30000
        // ms), the error listener runs with no network response.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(mContext).addToRequestQueue(jsObjRequest, TAG);
    }
}
