/*
 * Reports the device and app version to the app_force_update endpoint and returns the server's
 * ForceUpdateModel through CallbackForForceUpdate. Check fills the body from Build, the default
 * Locale and HelperFunctions.getPlayVersion, then queues a single-attempt Volley POST with only
 * the API token header. Every error, whatever its response, is reported as false with null.
 */
package requests;

import android.content.Context;
import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import models.ForceUpdate.ForceUpdateModel;

import org.json.JSONException;
import org.json.JSONObject;

import util.HelperFunctions;
import util.MyVariables;

import volley.VolleySingleton;

public class ForceUpdateReq {
    public final static String TAG = ForceUpdateReq.class.getSimpleName();

    private static String URI_GET_ForceUpdate = MyVariables.BASEIP + "/api/caravan/app_force_update";
    /**
     * 40000 ms, longer than the 30000 ms used by the order requests.
     */
    private final static int TIMEOUT = 40000;

    public interface CallbackForForceUpdate {
        void onHttpResponse(Boolean success, ForceUpdateModel mForceUpdate);
    }

    public static void Check(final Context context, final CallbackForForceUpdate callback) {

        JSONObject jrequest = new JSONObject();
        try {
            // Prefixed so the value reads "Android " followed by the release string, not the bare
            // release.
            jrequest.put("os_version", "Android "+Build.VERSION.RELEASE);
            jrequest.put("language", Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH));
            // Manufacturer and model are joined by one space into a single string.
            jrequest.put("brand",  Build.MANUFACTURER+" "+Build.MODEL);
            jrequest.put("play_version", HelperFunctions.getPlayVersion(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        URI_GET_ForceUpdate = MyVariables.BASEIP + "/api/caravan/app_force_update";

        JsonObjectRequest jsObjRequest =
                new JsonObjectRequest(Request.Method.POST, URI_GET_ForceUpdate, jrequest, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            ForceUpdateModel mForceUpdate = (new Gson()).fromJson(response.toString(), ForceUpdateModel.class);
                            callback.onHttpResponse(true, mForceUpdate);

                        } catch (JsonSyntaxException e2) {
                            callback.onHttpResponse(false, null);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike the other requests here, the error body is never parsed, so the
                        // callback cannot tell a server error from a network failure.
                        callback.onHttpResponse(false, null);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Taken from MyVariables.TOKEN, and no user token is sent.
                final String APIToken = MyVariables.TOKEN;

                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("APIToken", APIToken);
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
