/*
 * Asks the signup-check endpoint about a cellphone number and returns the parsed answer through a
 * callback. Check builds a one-field JSON body and queues a POST on the shared VolleySingleton
 * queue. Both listeners decode into SignupCheckModel, and the Boolean flag separates a successful
 * reply from an error reply. The APIToken header comes from this class's own constant, not from
 * MyVari or MyVariables.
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

import models.SignUp.SignupCheckModel;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVariables;

import volley.VolleySingleton;

public class SignupCheckReq {

    /**
     * Gets true with a model on success, false with a model parsed from an error body, or false
     * with null.
     */
    public interface CallbackForSignupCheck {
        // Interface to send Response Status to the Caller
        void onHttpResponse(Boolean response, SignupCheckModel signupCheckModel);

    }


    private static final int TIMEOUT = 30000;
    public static final String TAG = SignupCheckReq.class.getSimpleName();
    /**
     * This is the only token this request sends; no user token is added.
     */
    private static final String TokenForLoginCheck = "YOUR_API_TOKEN";
    private static String URI_SignupCheck = MyVariables.BASEIP + "/api/caravan/signup_check";

    public static void Check(final Context context, String cellphone_no, final CallbackForSignupCheck callback) {

        JSONObject jb = new JSONObject();
        try {
            jb.put("cellphone_no", cellphone_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Recomputed per call so that the current MyVariables.BASEIP is used.
        URI_SignupCheck = MyVariables.BASEIP + "/api/caravan/signup_check";
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                URI_SignupCheck, jb, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A mismatched reply shape throws JsonSyntaxException and becomes false with
                    // null.
                    SignupCheckModel model = new Gson().fromJson(response.toString(), SignupCheckModel.class);

                    callback.onHttpResponse(true, model);

                } catch (JsonSyntaxException ex) {

                    callback.onHttpResponse(false, null);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // With no networkResponse, as after a timeout, there is no body to decode.
                if (error == null || error.networkResponse == null || error.networkResponse.data == null) {
                    callback.onHttpResponse(false, null);
                    return;
                }

                try {

                    // Reads the error body as UTF-8 and maps it onto SignupCheckModel; any
                    // exception gives false with null.
                    String body = new String(error.networkResponse.data, "UTF-8");
                    SignupCheckModel model = new Gson().fromJson(body, SignupCheckModel.class);

                    callback.onHttpResponse(false, model);
                } catch (Exception ex) {
                    callback.onHttpResponse(false, null);

                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("APIToken", TokenForLoginCheck);
                return headers;
            }
        };


        // Sent once, with a 30-second limit and no retries.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        VolleySingleton.getInstance(context).addToRequestQueue(jsonObjReq, TAG);


    }

}
