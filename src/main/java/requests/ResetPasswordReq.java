/*
 * Sends a new password with an HTTP PUT and reports the server's "detail" message back. PUT builds
 * a one-field JSON body and queues the request on the shared VolleySingleton queue. Its listeners
 * reduce each reply to a flag and an optional string. The flag is true for any successful reply
 * and false for any error. Headers carry the MyVariables API token and the signed-in user's token.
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

public class ResetPasswordReq {


    public static int result = 0;

    /**
     * The Boolean marks success or failure; the String is the server's "detail" text, or null when
     * none could be read.
     */
    public interface CallbackForSignUp {
        // Interface to send Response Status to the Caller
        void onResponse(Boolean response, String detail);
    }


    private static final int TIMEOUT = 30000;
    public static final String TAG = ResetPasswordReq.class.getSimpleName();
    private static String URI_Forgot_Pass = MyVariables.BASEIP + "/api/caravan/user_signup";

    public static void PUT(final Context context, String password, final CallbackForSignUp callback) {


        JSONObject JB = new JSONObject();
        try {

            JB.put("password", password);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Recomputed per call so that the current MyVariables.BASEIP is used.
        URI_Forgot_Pass = MyVariables.BASEIP + "/api/caravan/user_signup";
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.PUT,
                URI_Forgot_Pass, JB, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {


                try {


                    // If the reply has no "detail" key, get throws JSONException; the caller still
                    // gets true, but with a null message.
                    callback.onResponse(true, response.get("detail").toString());
                } catch (JSONException e) {

                    callback.onResponse(true, null);

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error == null || error.networkResponse == null || error.networkResponse.data == null) {
                    callback.onResponse(false, null);
                    return;
                }

                try {
                    String body;
                    body = new String(error.networkResponse.data, "UTF-8");
                    // The error body must itself be a JSON object with a "detail" string;
                    // otherwise the JSONException is caught and the caller gets false with null.
                    JSONObject json = new JSONObject(body);
                    callback.onResponse(false, json.getString("detail"));
                } catch (Exception ex) {
                    callback.onResponse(false, null);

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
                // The API token here comes from MyVariables, while the user token still comes from
                // MyVari.
                headers.put("APIToken", MyVariables.TOKEN);
                headers.put("USERToken", MyVari.getUserToken(context));
                return headers;
            }
        };


        // One attempt only, with a 30-second limit.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        VolleySingleton.getInstance(context).addToRequestQueue(jsonObjReq, TAG);


    }

}
