/*
 * Posts a region id to the region-details endpoint and passes the parsed reply to a
 * caller-supplied callback. GetRegionDetails builds a JSON body and wraps it in a Volley
 * JsonObjectRequest. Both its success and error listeners decode into RegionDetailsModel. It then
 * attaches token headers and queues the request on the shared VolleySingleton queue under TAG. The
 * Boolean the callback gets is true only when a successful reply parses; an error reply still
 * yields a model if its body parses, so callers read the flag and the model together.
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

import models.RegionList.RegionDetailsModel;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class RegionDetailsReq {

    /**
     * Gets one of three outcomes: true with a model for a parsed success, false with a model
     * parsed from an error body, or false with null when nothing could be parsed.
     */
    public interface CallbackForGetRegionDetails {
        // Interface to send Response Status to the Caller
        void onHttpResponse(Boolean response, RegionDetailsModel getRegionDetailsResModel);

    }


    /**
     * Three seconds per attempt; with zero retries in the policy below, a reply slower than this
     * ends in onErrorResponse.
     */
    private static final int TIMEOUT = 3000;
    public static final String TAG = RegionDetailsReq.class.getSimpleName();
    private static String URI_RegionDetails = MyVariables.BASEIP + "/api/caravan/region_details";

    public static void GetRegionDetails(final Context context, String region_id, final CallbackForGetRegionDetails callback) {


        JSONObject JB = new JSONObject();
        try {
            JB.put("region_id", region_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Rebuilt on every call, so the URL uses the value MyVariables.BASEIP holds at call time
        // rather than the one captured when the class loaded.
        URI_RegionDetails = MyVariables.BASEIP + "/api/caravan/region_details";

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                URI_RegionDetails, JB, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {


                try {
                    // Only JsonSyntaxException is caught here, so a body whose field types don't
                    // match the model turns into false with null.
                    RegionDetailsModel model = new Gson().fromJson(response.toString(), RegionDetailsModel.class);

                    callback.onHttpResponse(true, model);

                } catch (JsonSyntaxException ex) {

                    callback.onHttpResponse(false, null);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // A timeout or a failed connection carries no networkResponse, so there is no body
                // to decode and the caller gets false with null.
                if (error == null || error.networkResponse == null || error.networkResponse.data == null) {
                    callback.onHttpResponse(false, null);
                    return;
                }

                try {
                    String body;
                    // The error body is read as UTF-8 text so Gson can map the server's error
                    // fields onto the same model type; any decoding or parsing failure falls into
                    // the catch below.
                    body = new String(error.networkResponse.data, "UTF-8");
                    RegionDetailsModel model = new Gson().fromJson(body, RegionDetailsModel.class);

                    callback.onHttpResponse(false, model);
                } catch (Exception ex) {
                    callback.onHttpResponse(false, null);

                }
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("APIToken", MyVari.TOKEN);
                // The user token is fetched from the context each time Volley asks for headers,
                // not once when the request is built.
                headers.put("USERToken", MyVari.getUserToken(context));
                return headers;
            }
        };


        // Zero retries: the request is sent once, and any failure goes straight to the error
        // listener.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        VolleySingleton.getInstance(context).addToRequestQueue(jsonObjReq, TAG);


    }

}
