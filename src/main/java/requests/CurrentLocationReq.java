/*
 * Requests the current tracking location of one order from the order_loc_req endpoint and hands it
 * to CallbackForGetTrackingLocation as a TrackingLocationModel. GetTrackingLocation posts the
 * order code with API and user token headers through the shared VolleySingleton queue, allowing
 * one attempt within 30 seconds. Error replies that carry a body are still parsed into the model,
 * but they are reported with success false.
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

import models.Location.TrackingLocationModel;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class CurrentLocationReq {
    private static final String TAG = CurrentLocationReq.class.getSimpleName();

    private static String URI_OrderLocReq = MyVariables.BASEIP + "/api/caravan/order_loc_req";
    private static final int TIMEOUT = 30000;

    public interface CallbackForGetTrackingLocation {
        /**
         * success is a boxed Boolean, but every call in this file passes a literal true or false,
         * never null.
         */
        void onHttpResponse(Boolean success, TrackingLocationModel mLocation);
    }

    /**
     * code is the only body field. The request is queued and the method returns before any reply
     * arrives.
     */
    public static void GetTrackingLocation(final Context context, String code, final CallbackForGetTrackingLocation callback) {

        JSONObject jrequest = new JSONObject();
        try {
            jrequest.put("order_code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reassigned on each call so a changed BASEIP takes effect on the next request.
        URI_OrderLocReq = MyVariables.BASEIP + "/api/caravan/order_loc_req";

        JsonObjectRequest jsObjRequest =
                new JsonObjectRequest(Request.Method.POST, URI_OrderLocReq, jrequest, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                           // Gson maps the reply onto TrackingLocationModel. A JsonSyntaxException
                           // means the JSON did not fit the model's field types, and it is
                           // reported as false with null.
                           TrackingLocationModel model = (new Gson()).fromJson(response.toString(), TrackingLocationModel.class);
                            callback.onHttpResponse(true,model);

                        } catch (JsonSyntaxException e2) {
                            callback.onHttpResponse(false, null);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Each null check guards a separate case: no error object, an error
                        // without an HTTP response (such as a timeout), or a response with no
                        // body. All three give false with null.
                        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                            try {
                                String responseBody = new String(error.networkResponse.data, "UTF-8");

                                TrackingLocationModel model = (new Gson()).fromJson(new String(error.networkResponse.data, "UTF-8"), TrackingLocationModel.class);
                                callback.onHttpResponse(false, model);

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
                // Read at send time rather than call time, since Volley calls getHeaders when it
                // performs the request.
                final String USERToken = MyVari.getUserToken(context);

                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("APIToken", APIToken);
                params.put("USERToken", USERToken);
                return params;
            }


        };

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest, TAG);
    }


}
