/*
 * Fetches a set of default values from the defaults_val endpoint, sending the requested item
 * count, and returns them as a DefaultValueModel through CallbackForDefaultValue. Only the app API
 * token is sent as a header, so the request carries no user token. Replies and HTTP error bodies
 * are both parsed with Gson, and the success flag tells which path produced the model.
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

import models.DefaultValues.DefaultValueModel;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class DefaultValueReg {
    public final static String TAG = DefaultValueReg.class.getSimpleName();

    private static String URI_DefaultsVal = MyVariables.BASEIP + "/api/caravan/defaults_val";
    private final static String defaultValueTOKEN = "YOUR_DEFAULT_VALUE_TOKEN";
    private final static int TIMEOUT = 30000;

    public interface CallbackForDefaultValue {
        /**
         * mDefaultValueModel is null whenever parsing failed or no response body arrived.
         */
        void onHttpResponse(Boolean success, DefaultValueModel mDefaultValueModel);
    }

    /**
     * NoItems goes into the body as a JSON number: 5 is sent as 5 rather than "5", unlike the
     * string fields of the order requests.
     */
    public static void GetDefaultValues(final Context context, int NoItems, final CallbackForDefaultValue callback) {

        JSONObject jrequest = new JSONObject();
        try {
            jrequest.put("no_items", NoItems);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Rebuilt here so the endpoint uses the BASEIP current at call time.
        URI_DefaultsVal = MyVariables.BASEIP + "/api/caravan/defaults_val";

        JsonObjectRequest jsObjRequest =
                new JsonObjectRequest(Request.Method.POST, URI_DefaultsVal, jrequest, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            DefaultValueModel mDefaultValueModel = new DefaultValueModel();
                            // Gson builds a DefaultValueModel from the reply JSON. A type mismatch
                            // raises JsonSyntaxException, which is caught below.
                            mDefaultValueModel = (new Gson()).fromJson(response.toString(), DefaultValueModel.class);
                            callback.onHttpResponse(true, mDefaultValueModel);

                        } catch (JsonSyntaxException e2) {
                            callback.onHttpResponse(false, null);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                            try {
                                // A single catch covers both the UTF-8 decode and Gson, so any
                                // failure here reports false with null.
                                DefaultValueModel mDefaultValueModel = (new Gson()).fromJson(new String(error.networkResponse.data, "UTF-8"), DefaultValueModel.class);
                                callback.onHttpResponse(false, mDefaultValueModel);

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

                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("APIToken", APIToken);
                return params;
            }

        };

        // One attempt with a 30000 ms timeout. A slow server leads to the error listener with no
        // network response, which gives false with null.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest, TAG);
    }
}
