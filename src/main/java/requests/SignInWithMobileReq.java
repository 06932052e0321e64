/*
 * Signs in with a username and password against the same login endpoint as SignInReq, but its body
 * has only those two fields. SignInWithMobile builds the body and queues a POST on the shared
 * VolleySingleton queue. Both listeners decode into SignInModel, so the caller handles this result
 * like a regular sign-in. The Boolean flag is true only when a successful reply parses.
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

import models.SignIn.SignInModel;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class SignInWithMobileReq {

    /**
     * Gets true with a model on success, false with a model from a parsed error body, or false
     * with null.
     */
    public interface CallbackForSignInWithMobile {
        // Interface to send Response Status to the Caller
        void onHttpResponse(Boolean response, SignInModel signInModel);

    }


    private static final int TIMEOUT = 30000;
    public static final String TAG = SignInWithMobileReq.class.getSimpleName();
    private static String URI_SignIn = MyVariables.BASEIP + "/api/caravan/user_login_pass";

    /**
     * Unlike SignInReq, no push_notif_identifier or device_type is sent.
     */
    public static void SignInWithMobile(final Context context, String cellphone_no_or_email, String passwrd, final CallbackForSignInWithMobile callback) {


        JSONObject JB = new JSONObject();
        try {
            JB.put("username", cellphone_no_or_email);
            JB.put("passwrd", passwrd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Recomputed per call so that the current MyVariables.BASEIP is used.
        URI_SignIn = MyVariables.BASEIP + "/api/caravan/user_login_pass";
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                URI_SignIn, JB, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Only JsonSyntaxException is turned into a failed result here.
                    SignInModel model = new Gson().fromJson(response.toString(), SignInModel.class);

                    callback.onHttpResponse(true, model);

                } catch (JsonSyntaxException ex) {

                    callback.onHttpResponse(false, null);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // A failure with no server response leaves no body to parse, so the caller gets
                // false with null.
                if (error == null || error.networkResponse == null || error.networkResponse.data == null) {
                    callback.onHttpResponse(false, null);
                    return;
                }

                try {

                    // The error body is decoded as UTF-8 before Gson maps it onto SignInModel; any
                    // exception falls to the catch.
                    String body = new String(error.networkResponse.data, "UTF-8");
                    SignInModel model = new Gson().fromJson(body, SignInModel.class);

                    callback.onHttpResponse(false, model);
                } catch (Exception ex) {
                    callback.onHttpResponse(false, null);

                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only the content type and the app token are sent; the request carries no user
                // token.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("APIToken", MyVari.TOKEN);
                return headers;
            }
        };


        // Zero retries: a timeout after 30 seconds goes straight to the error listener.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        VolleySingleton.getInstance(context).addToRequestQueue(jsonObjReq, TAG);


    }

}
