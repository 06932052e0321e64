/*
 * Registers this device's push messaging id with the server by posting it with the device type as
 * a JSON body. The request is authenticated by the app's APIToken and the user's token. The entry
 * point builds the body and queues the request on the shared VolleySingleton. Volley's success and
 * error listeners then map the reply onto UpdatePushIdModel and report it through
 * CallbackForPushId. A true flag comes only from a parsed success body; failures give false with a
 * parsed error model or null.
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

import models.ForceUpdate.UpdatePushIdModel;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class UpdatePushIdReq {

    public  static final String TAG = UpdatePushIdReq.class.getSimpleName();
    private static final int TIMEOUT = 40000;
    private static String URI_GET_Push = MyVariables.BASEIP+"/api/caravan/update_push_ids";


    /**
     * Posts only fcmId and a fixed device type. The method returns at once, and results come
     * through callback.
     */
    public static void GetActiveOrders(final Context context, String fcmId,
                                       final CallbackForPushId callback)
    {
        JSONObject params = new JSONObject();
        try {
            params.put("fcm_id",fcmId);
            // device_type is always the literal "android".
            params.put("device_type","android");
        }
        catch (JSONException e){
            e.printStackTrace();
        }

        // Recomputed per call so the current MyVariables.BASEIP is used.
        URI_GET_Push = MyVariables.BASEIP+"/api/caravan/update_push_ids";

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, URI_GET_Push, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                        Gson gson = new Gson();
                        UpdatePushIdModel updatePushIdModel = gson.fromJson(response.toString(),UpdatePushIdModel.class);

                        callback.onHttpResponse(true ,updatePushIdModel);

                }
                catch (JsonSyntaxException ex) {
                    callback.onHttpResponse(false ,null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse (VolleyError error){

                // No networkResponse means a timeout or connection failure, which is reported as
                // false with null.
                if (error != null && error.networkResponse != null && error.networkResponse.data != null){
                    String responseBody = null;
                    try {
                        // The error body is decoded so the server's JSON reason can reach the
                        // caller. Any exception while doing so becomes false with null.
                        responseBody = new String(error.networkResponse.data, "UTF-8");
                        Gson gson = new Gson();
                        UpdatePushIdModel updatePushIdModel = gson.fromJson(responseBody, UpdatePushIdModel.class);

                        callback.onHttpResponse(false ,updatePushIdModel);
                    } catch (Exception eee) {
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
                headers.put("APIToken", MyVari.TOKEN);
                // The user token is read when Volley asks for headers, so it reflects the token
                // stored at send time.
                headers.put("USERToken", MyVari.getUserToken(context));
                return headers;
            }
        };

        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).addToRequestQueue(jsonRequest, TAG);

    }

    public interface CallbackForPushId {
        void onHttpResponse(Boolean statusReq,  UpdatePushIdModel updatePushIdModel);
    }

}
