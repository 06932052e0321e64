/*
 * Sends a cellphone number to the SMS login endpoint and returns the parsed reply through a
 * callback. SignIn builds a one-field JSON body and queues a POST on the shared VolleySingleton
 * queue. Both listeners decode into SignInWithSmsModel, and the Boolean flag separates a
 * successful reply from an error reply. Only the app token is sent as a header.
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

import models.SignIn.SignInWithSmsModel;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class SignInWithSMSReq {

    /**
     * Gets true with a model on success, false with a model parsed from an error body, or false
     * with null.
     */
    public interface CallbackForSignInWithSMSReq {
        // Interface to send Response Status to the Caller
        void onHttpResponse(Boolean response, SignInWithSmsModel signInModel);

    }


    /**
     * Three seconds per attempt, a tenth of the 30 seconds the password sign-in requests allow;
     * with no retries, a slower reply counts as an error.
     */
    private static final int TIMEOUT = 3000;
    public static final String TAG = SignInWithSMSReq.class.getSimpleName();
    private static String URI_SignIn = MyVariables.BASEIP + "/api/caravan/login_sms";

    /**
     * The number is placed in the body exactly as given; a null removes the key under org.json.
     */
    public static void SignIn(final Context context, String cellphone_no, final CallbackForSignInWithSMSReq callback) {

        JSONObject JB = new JSONObject();
        try {
            JB.put("cellphone_no", cellphone_no);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Recomputed per call so that the current MyVariables.BASEIP is used.
        URI_SignIn = MyVariables.BASEIP + "/api/caravan/login_sms";

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                URI_SignIn, JB, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A reply that can't be mapped onto SignInWithSmsModel throws
                    // JsonSyntaxException and becomes false with null.
                    SignInWithSmsModel model = new Gson().fromJson(response.toString(), SignInWithSmsModel.class);

                    callback.onHttpResponse(true, model);

                } catch (JsonSyntaxException ex) {

                    callback.onHttpResponse(false, null);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // A timeout, which is likely with a 3-second limit, carries no networkResponse, so
                // the caller gets false with null.
                if (error == null || error.networkResponse == null || error.networkResponse.data == null) {
                    callback.onHttpResponse(false, null);
                    return;
                }

                try {
                    String body;
                    // The error body is read as UTF-8 text and then parsed into the same model
                    // type.
                    body = new String(error.networkResponse.data, "UTF-8");
                    SignInWithSmsModel model = new Gson().fromJson(body, SignInWithSmsModel.class);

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
                // Only Content-Type and the app token are sent.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("APIToken", MyVari.TOKEN);
                return headers;
            }
        };


        // A single 3-second attempt.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        VolleySingleton.getInstance(context).addToRequestQueue(jsonObjReq, TAG);


    }

}
