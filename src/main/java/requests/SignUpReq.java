/*
 * Registers a new user by posting their profile fields to the signup endpoint. SignUp builds the
 * full body, queues a POST with one retry on the shared VolleySingleton queue, and reports the
 * outcome through CallbackForSignUp with a parsed SignUpModel. SignUp2 sends a similar body with
 * no callback and records only the outcome in the static field result, which callers must poll.
 * Both use URI_SignUp. Only SignUp rebuilds that field, so SignUp2 posts to the URL set at class
 * load or by the last SignUp call.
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

import models.SignUp.SignUpModel;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class SignUpReq {

    /**
     * Gets true with a model on success, false with a model parsed from an error body, or false
     * with null.
     */
    public interface CallbackForSignUp {
        // Interface to send Response Status to the Caller
        void onHttpResponse(Boolean response, SignUpModel signUpModel);

    }

    /**
     * Written only by SignUp2's listeners: 1 after a successful reply, 2 after an error, and 0
     * before any reply. SignUp2 does not reset it, so until a new reply arrives it still holds the
     * previous outcome.
     */
    public static int result = 0;

    private static final int TIMEOUT = 30000;
    public static final String TAG = SignUpReq.class.getSimpleName();
    private static String URI_SignUp = MyVariables.BASEIP + "/api/caravan/user_signup";

    /**
     * Both passwords are sent as given and are not compared here, so any mismatch check happens on
     * the server. The device type is always "android".
     */
    public static void SignUp(final Context context, String first_name, String last_name, String cellphone_no,
                              String phone, String address, String email, String password, String password_repeat,
                              String organization, String organization_role, String website, String push_notif_identifier, final CallbackForSignUp callback) {


        JSONObject JB = new JSONObject();
        try {
            JB.put("first_name", first_name);
            JB.put("last_name", last_name);
            JB.put("cellphone_no", cellphone_no);
            JB.put("address", address);
            JB.put("organization", organization);
            JB.put("organization_role", organization_role);
            JB.put("device_type", "android");
            JB.put("email", email);
            JB.put("password", password);
            JB.put("password_repeat", password_repeat);
            JB.put("push_notif_identifier", push_notif_identifier);
            JB.put("website", website);
            JB.put("phone", phone);
            // Sent as the string "false", not as a JSON boolean.
            JB.put("baarbari", "false");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Recomputed per call so that the current MyVariables.BASEIP is used. SignUp2 then reuses
        // the value stored here.
        URI_SignUp = MyVariables.BASEIP + "/api/caravan/user_signup";
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                URI_SignUp, JB, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A reply whose fields don't match SignUpModel throws JsonSyntaxException and
                    // yields false with null.
                    SignUpModel model = new Gson().fromJson(response.toString(), SignUpModel.class);

                    callback.onHttpResponse(true, model);

                } catch (JsonSyntaxException ex) {
                    callback.onHttpResponse(false, null);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure with no server response leaves nothing to parse, so the caller gets
                // false with null.
                if (error == null || error.networkResponse == null || error.networkResponse.data == null) {
                    callback.onHttpResponse(false, null);
                    return;
                }

                try {
                    String body;
                    // Decodes the error body as UTF-8 so Gson can fill SignUpModel from it. A
                    // decoding or parsing failure lands in one of the catch blocks below, and both
                    // give false with null.
                    body = new String(error.networkResponse.data, "UTF-8");
                    SignUpModel model = new Gson().fromJson(body, SignUpModel.class);

                    callback.onHttpResponse(false, model);
                } catch (UnsupportedEncodingException e1) {
                    // Couldn't properly decode data to string
                    callback.onHttpResponse(false, null);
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
                // The API token here comes from MyVariables, while SignUp2 uses MyVari.TOKEN.
                headers.put("APIToken", MyVariables.TOKEN);
                return headers;
            }
        };


        // Allows one retry. A timed-out first attempt waits 30 000 ms, and the second waits 30 000
        // + 30 000 × 1 = 60 000 ms, since Volley's default backoff multiplier is 1. So the server
        // may receive the signup twice.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        VolleySingleton.getInstance(context).addToRequestQueue(jsonObjReq, TAG);


    }

    /**
     * Runs without a callback: the outcome appears only in result, as 1 or 2, after the request
     * finishes.
     */
    public static void SignUp2(final Context context, String first_name, String last_name, String phone, String cellphone_no, String address,
                               String email, String password, String password_repeat, String device_type, String push_notif_identifier,
                               String organization, String organization_role, String website) {


        JSONObject JB = new JSONObject();
        try {
            JB.put("first_name", first_name);
            JB.put("last_name", last_name);
            // The cellphone number goes under the key "phone_no" here, not "cellphone_no" as in
            // SignUp, and "baarbari" is not sent.
            JB.put("phone_no", cellphone_no);
            JB.put("phone", phone);
            JB.put("address", address);
            JB.put("email", email);
            JB.put("password", password);
            JB.put("password_repeat", password_repeat);
            JB.put("device_type", "android");
            JB.put("push_notif_identifier", push_notif_identifier);
            JB.put("organization", organization);
            JB.put("organization_role", organization_role);
            JB.put("website", website);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                URI_SignUp, JB, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {


                // Only the outcome is kept; the reply body is discarded.
                result = 1;
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Marks failure whatever the error was; the error body is not read.
                result = 2;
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
                return headers;
            }
        };


        // Unlike SignUp, this request is sent only once.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        VolleySingleton.getInstance(context).addToRequestQueue(jsonObjReq, TAG);


    }

}
