/*
 * Posts an order code to the order_details endpoint and delivers the reply, parsed as
 * OrderDetailsModel, through CallbackForEditOrder. EditOrder builds a one-field JSON body, sets
 * the API and user token headers, and queues a single-attempt Volley POST on the shared queue. The
 * callback gets true with the model on a parsed reply, false with the parsed error body on an HTTP
 * error, and false with null otherwise.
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

import models.OrderDetails.OrderDetailsModel;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class EditOrderReq {
    private final static String TAG = SignInReq.class.getSimpleName();

    private static String URI_OrderDetails = MyVariables.BASEIP + "/api/caravan/order_details";
    private final static  int TIMEOUT = 30000;

    public interface CallbackForEditOrder {
        /**
         * orderDetailsModel may be non-null with success false when the server's error body parsed
         * as OrderDetailsModel.
         */
        void onHttpResponse(boolean success, OrderDetailsModel orderDetailsModel);
    }

    /**
     * Code is sent as order_code unchanged. A null Code leaves the key out of the body.
     */
    public static void EditOrder(final Context mContext, String Code  , final CallbackForEditOrder callback) {
        JSONObject jrequest = new JSONObject();
        try {

            jrequest.put("order_code", Code);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Recomputed on each call so a BASEIP change after class load is honoured.
        URI_OrderDetails = MyVariables.BASEIP + "/api/caravan/order_details";

        JsonObjectRequest jsObjRequest =
                new JsonObjectRequest(Request.Method.POST, URI_OrderDetails, jrequest, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            OrderDetailsModel orderDetailsModel = (new Gson()).fromJson(response.toString(), OrderDetailsModel.class);
                            callback.onHttpResponse(true, orderDetailsModel);

                        } catch (JsonSyntaxException e2) {
                            callback.onHttpResponse(false, null);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Without a network response, as on a timeout or lost connection, there is
                        // no body to parse.
                        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                            try {
                                // The body is decoded as UTF-8 before parsing. A failure in either
                                // step is caught below and reported as false with null.
                                OrderDetailsModel orderDetailsModel = (new Gson()).fromJson(new String(error.networkResponse.data, "UTF-8"), OrderDetailsModel.class);
                                callback.onHttpResponse(false, orderDetailsModel);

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
                final String APIToken = MyVari.TOKEN;
                // Read each time Volley prepares the headers, so it reflects the user token stored
                // when the request runs.
                final String USERToken = MyVari.getUserToken(mContext);

                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("APIToken", APIToken);
                params.put("USERToken", USERToken);
                return params;
            }

        };

        // No retries, so Volley never sends this order_details POST twice. The one attempt waits
        // up to 30000 ms.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(mContext).addToRequestQueue(jsObjRequest, TAG);
    }
}
