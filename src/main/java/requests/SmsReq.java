/*
 * Sends a phone number and an SMS code as a JSON POST to a signup verification endpoint and
 * reports the result through a callback. Verify builds the body and queues the request on the
 * shared VolleySingleton under TAG. Volley's success and error listeners both map the server's
 * JSON onto SmsModel. The callback's flag is true only when a success body parses. An error with a
 * body gives false plus the parsed model; anything else gives false with null.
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

import models.SignIn.SmsModel;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class SmsReq {
    /**
     * Queued requests are labelled with this tag in the VolleySingleton queue.
     */
    public  static final String TAG = SignInReq.class.getSimpleName();
    private static final int TIMEOUT = 3000;

    private static String URI_Sms = MyVariables.BASEIP+"/api/caravan/signup_check_sms_verification";


    /**
     * Returns at once, and the callback runs later from a Volley listener. The phone number is
     * read from MyVari for this context, not passed in by the caller.
     */
    public static void Verify(final Context context,String  SmsCode, final CallbackForSms callback)
    {
        JSONObject params = new JSONObject();
        try {
            params.put("cellphone_no",MyVari.getUserCellPhoneNum(context));
            params.put("sms_code",SmsCode);
        }
        catch (JSONException e){
            e.printStackTrace();
        }

        // Rebuilt on each call so the current MyVariables.BASEIP is used, not the value read when
        // the class loaded.
        URI_Sms = MyVariables.BASEIP+"/api/caravan/signup_check_sms_verification";

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, URI_Sms, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                                    Gson gson = new Gson();
                                    SmsModel smsModel = gson.fromJson(response.toString(), SmsModel.class);
                                    callback.onHttpResponse(true ,smsModel);

                        }
                catch (JsonSyntaxException ex) {
                    callback.onHttpResponse(false ,null);
                }
            }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse (VolleyError error){

                // A timeout or connection failure has no networkResponse, so it falls to the bare
                // failure branch.
                if (error != null && error.networkResponse != null && error.networkResponse.data != null){
                    String responseBody = null;
                    try {
                        // The error body is decoded as UTF-8 so the server's error JSON, for
                        // example a rejected code, can still reach the caller as SmsModel.
                        responseBody = new String(error.networkResponse.data, "UTF-8");
                        Gson gson = new Gson();
                        SmsModel smsModel = gson.fromJson(responseBody, SmsModel.class);

                        callback.onHttpResponse(false ,smsModel);
                    } catch (UnsupportedEncodingException | JsonSyntaxException eee) {
                        callback.onHttpResponse(false ,null);
                    }
                }else{
                    callback.onHttpResponse(false ,null);
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                // Every request carries the app-wide APIToken; no user token is sent at this step.
                headers.put("APIToken", MyVari.TOKEN);
                return headers;
            }
        };

        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).addToRequestQueue(jsonRequest, TAG);

    }

    public interface CallbackForSms {
        void onHttpResponse(Boolean statusReq,  SmsModel smsModel);
    }
}
