/*
 * Posts region search filters to the region-list endpoint and returns the parsed list through a
 * callback. RegionList puts state, city and name into one JSON body and queues a POST on the
 * shared VolleySingleton queue. The success listener maps the reply to RegionListModel. The error
 * listener tries to map the error body to the same model. The callback's flag tells the two apart.
 * Headers carry the app token and the signed-in user's token.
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

import models.RegionList.RegionListModel;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class RegionListReq {

    /**
     * Gets true with a model on a parsed success, false with a model when an error body parses,
     * and false with null otherwise.
     */
    public interface CallbackForRegionList {
        // Interface to send Response Status to the Caller
        void onHttpResponse(Boolean response, RegionListModel getRegionListResModel);

    }

    public static final String TAG = RegionListReq.class.getSimpleName();
    /**
     * Thirty seconds per attempt, ten times the limit RegionDetailsReq uses.
     */
    private static final int TIMEOUT = 30000;
    private static String URI_RegionList = MyVariables.BASEIP + "/api/caravan/region_list";

    /**
     * Under org.json, put with a null value removes the key, so a null filter is left out of the
     * body instead of being sent as JSON null.
     */
    public static void RegionList(final Context context, String region_state, String region_city, String region_name, final CallbackForRegionList callback) {


        JSONObject JB = new JSONObject();
        try {
            JB.put("region_state", region_state);
            JB.put("region_city", region_city);
            JB.put("region_name", region_name);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Recomputed per call so that the current MyVariables.BASEIP is used.
        URI_RegionList = MyVariables.BASEIP + "/api/caravan/region_list";
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                URI_RegionList, JB, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {


                try {

                    // A reply that is not shaped like RegionListModel throws JsonSyntaxException
                    // and becomes false with null.
                    RegionListModel model = new Gson().fromJson(response.toString(), RegionListModel.class);

                    callback.onHttpResponse(true, model);

                } catch (JsonSyntaxException ex) {

                    callback.onHttpResponse(false, null);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // There is no server body to parse when the failure happened before any response
                // arrived.
                if (error == null || error.networkResponse == null || error.networkResponse.data == null) {
                    callback.onHttpResponse(false, null);
                    return;
                }

                try {
                    String body;
                    body = new String(error.networkResponse.data, "UTF-8");
                    // Parses the error payload into the list model so the caller can still read
                    // any fields the server filled in.
                    RegionListModel model = new Gson().fromJson(body, RegionListModel.class);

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
                // HTTP header names are case-insensitive, so this spelling reaches the server the
                // same as the USERToken used in the other requests.
                headers.put("USERTOKEN", MyVari.getUserToken(context));
                return headers;
            }
        };


        // A single attempt: zero retries with the 30-second timeout above.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        VolleySingleton.getInstance(context).addToRequestQueue(jsonObjReq, TAG);


    }

}
