/*
 * Fetches the user's saved addresses. GetMyAddress packs the four filter values into a JSON body,
 * POSTs it through the shared Volley queue with token headers, and parses the reply with Gson into
 * a MyAddressModel. Each path through the two listeners ends in one call to CallbackForMyAddress.
 * Status is true only when a 2xx body parses; an error body is still parsed and passed with status
 * false so callers can read what the server sent.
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

import models.MyAddress.MyAddressModel;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class MyAddressReq {

    public static final String TAG = SignInReq.class.getSimpleName();
    private static final int TIMEOUT = 30000;    //30seconds

    /**
     * Built from MyVariables.BASEIP when the class initializes; GetMyAddress rebuilds it on every
     * call so a later change to BASEIP is picked up.
     */
    private static String URI_AddressList = MyVariables.BASEIP+"/api/caravan/address_list";

    public static void GetMyAddress(Context context, String mobileNo, String addressTitle, String regionId, String addressId, CallbackForMyAddress Callback) {
        // A null argument makes org.json drop that key instead of sending JSON null; if a put
        // throws, the request still goes out with only the keys added before it.
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("mobile_no", mobileNo);
            bodyParams.put("address_title", addressTitle);
            bodyParams.put("region_id", regionId);
            bodyParams.put("address_id", addressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        URI_AddressList = MyVariables.BASEIP+"/api/caravan/address_list";

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                URI_AddressList,
                bodyParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only JsonSyntaxException is caught, so a 2xx body whose shape does
                            // not fit the model gives (false, null); other runtime exceptions from
                            // Gson or the callback escape this listener.
                            MyAddressModel responsePOJO = new Gson().fromJson(response.toString(), MyAddressModel.class);
                            Callback.onHttpResponse(true, responsePOJO);
                        } catch (JsonSyntaxException e) {
                            Callback.onHttpResponse(false, null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts and connection failures carry no networkResponse, so they skip parsing
                // and report (false, null).
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    try {
                        String responseBody = new String(error.networkResponse.data, "UTF-8");
                        // The error body is decoded as UTF-8 and mapped onto the same model; an
                        // empty body makes Gson return null, so the caller then gets (false, null)
                        // too.
                        MyAddressModel responsePOJO = new Gson().fromJson(new String(error.networkResponse.data, "UTF-8"), MyAddressModel.class);
                        Callback.onHttpResponse(false, responsePOJO);
                    } catch (UnsupportedEncodingException e) {
                        Callback.onHttpResponse(false, null);
                    } catch (Exception e) {
                        Callback.onHttpResponse(false, null);
                    }
                } else {
                    Callback.onHttpResponse(false, null);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("APIToken", MyVari.TOKEN);
                headers.put("USERToken", MyVari.getUserToken(context));
                return headers;
            }
        };

        // 30000 ms per attempt with zero retries means exactly one attempt; the backoff multiplier
        // has no effect.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); //no retries

        VolleySingleton.getInstance(context).addToRequestQueue(jsonRequest, TAG);
    }


    /**
     * A non-null model can arrive with status false, when the server's error body parsed.
     */
    public interface CallbackForMyAddress {
        void onHttpResponse(boolean status, MyAddressModel model);
    }


}
