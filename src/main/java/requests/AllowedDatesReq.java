/*
 * Fetches the allowed dates from the server's allowed_dates endpoint with a JSON POST whose body
 * is an empty object, and hands the reply to CallbackForAllowedDates as an AllowedDatesModel. Its
 * headers carry only the TOKEN2 API token, with no user token. Context is used only to reach
 * VolleySingleton. A 2xx reply that Gson can map is success; every other outcome is false, with a
 * model when the error body maps.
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

import models.AllowedDatesModel;

import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class AllowedDatesReq {
    public static final String TAG = "AllowedDatesReq";
    private static String URI_AllowedDates = MyVariables.BASEIP + "/api/caravan/allowed_dates";
    /**
     * Socket timeout in milliseconds for the single attempt: 30000 ms, or 30 seconds.
     */
    private static final int TIMEOUT = 30000;// 30 SECOND




    public static void AllowedDates(final Context context
                                         , final CallbackForAllowedDates callback) {
        // No parameters are added, so the POST body is just {}.
        JSONObject params = new JSONObject();

        // Reassigned each call so the URL follows MyVariables.BASEIP's current value.
        URI_AllowedDates = MyVariables.BASEIP + "/api/caravan/allowed_dates";

        JsonObjectRequest signInReq = new JsonObjectRequest(Request.Method.POST, URI_AllowedDates, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {//success

                            // A 2xx body that doesn't fit AllowedDatesModel throws
                            // JsonSyntaxException and reports false with a null model.
                            AllowedDatesModel allowedDatesModel = new Gson().fromJson(response.toString(), AllowedDatesModel.class);
                            callback.onHttpResponse(true, allowedDatesModel);

                        } catch (JsonSyntaxException e) {//some thing went wrong
                            callback.onHttpResponse(false, null);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {//error
                // With no network response or body, as on a timeout, the caller gets false and
                // null.
                if (error == null || error.networkResponse == null || error.networkResponse.data == null) {
                    callback.onHttpResponse(false, null);

                } else {
                    try {

                        // One catch covers both the UTF-8 decoding and the Gson mapping of the
                        // error body, and either failure reports false with null.
                        AllowedDatesModel allowedDatesModel = new Gson().fromJson(new String(error.networkResponse.data, "UTF-8") , AllowedDatesModel.class);
                        callback.onHttpResponse(false, allowedDatesModel);

                    } catch (Exception e) {// exception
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
                // Uses MyVari.TOKEN2 rather than TOKEN and sends no USERToken, so this request
                // doesn't depend on a stored user token.
                params.put("APIToken", MyVari.TOKEN2);
                return params;
            }

        };
        // Retry count zero: one 30-second attempt, then the error listener.
        signInReq.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).addToRequestQueue(signInReq, TAG);
    }


    public interface CallbackForAllowedDates {
        /**
         * success is a boxed Boolean, but this class passes only true or false.
         */
        void onHttpResponse(Boolean success, AllowedDatesModel allowedDatesModel);
    }
}
