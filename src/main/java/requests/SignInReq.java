/*
 * Signs a user in with a username (phone or email) and password, and returns the server's sign-in
 * data through a callback. SignIn builds the JSON body and adds a fixed device type and the push
 * identifier. It then queues a POST on the shared VolleySingleton queue. Both listeners decode
 * into SignInModel, and the Boolean flag separates a successful reply from an error reply. Only
 * the app token is sent as a header.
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

public class SignInReq {

    /**
     * Gets true with a model on success, false with a model parsed from an error body, or false
     * with null when nothing parsed.
     */
    public interface CallbackForSignIn {
        // Interface to send Response Status to the Caller
        void onHttpResponse(Boolean response, SignInModel model);

    }


    private static final int TIMEOUT = 30000;
    private static final String TAG = SignInReq.class.getSimpleName();
    private static String URI_SignIn = MyVariables.BASEIP + "/api/caravan/user_login_pass";

    /**
     * The username field takes either a phone number or an email as given. The device type is
     * always the string "android".
     */
    public static void SignIn(final Context context, String cellphone_no_or_email, String passwrd, String push_notif_identifier, final CallbackForSignIn callback) {


        JSONObject jb = new JSONObject();
        try {
            jb.put("username", cellphone_no_or_email);
            jb.put("passwrd", passwrd);
            jb.put("push_notif_identifier", push_notif_identifier);
            jb.put("device_type", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Recomputed per call so that the current MyVariables.BASEIP is used.
        URI_SignIn = MyVariables.BASEIP + "/api/caravan/user_login_pass";

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                URI_SignIn, jb, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A mismatched reply shape throws JsonSyntaxException and becomes false with
                    // null.
                    SignInModel model = new Gson().fromJson(response.toString(), SignInModel.class);

                    callback.onHttpResponse(true, model);

                } catch (JsonSyntaxException ex) {

                    callback.onHttpResponse(false, null);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // No networkResponse means no server body, as after a timeout, so there is nothing
                // to decode.
                if (error == null || error.networkResponse == null || error.networkResponse.data == null) {
                    callback.onHttpResponse(false, null);
                    return;
                }

                try {

                    // Decodes the error body as UTF-8 and maps it onto SignInModel so the caller
                    // can read any error fields it carries.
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
                // No USERToken header is added here, unlike the region requests; only Content-Type
                // and the app token are sent.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("APIToken", MyVari.TOKEN);
                return headers;
            }
        };


        // Sent once, with no retries, and a 30-second limit.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        VolleySingleton.getInstance(context).addToRequestQueue(jsonObjReq, TAG);


    }

}
