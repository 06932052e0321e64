/*
 * Asks the server which vehicle suits a load of a given weight, length, width and height, and
 * returns the answer as a SuitableVehicleModel through a callback. GetSuitabeVehicle packs the
 * four strings into a JSON POST body. The request sends both the APIToken and the signed-in user's
 * token as headers and is queued on the shared VolleySingleton with a single 30 second attempt.
 * The success listener passes true with the parsed model. The error listener passes false with a
 * model parsed from the error body, or null when there is no body or parsing fails.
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

import models.SuitableVehicle.SuitableVehicleModel;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class SuitabeVehicleReg {
    public  static final String TAG = SuitabeVehicleReg.class.getSimpleName();
    private static final int TIMEOUT = 30000;

    private static String URI_SuitableVehicle = MyVariables.BASEIP+"/api/caravan/suitable_vehicle";


    /**
     * The four dimensions are sent as strings exactly as given, with no check of format or units
     * here. The method returns at once, and the answer arrives only through callback.
     */
    public static void GetSuitabeVehicle(final Context context, String weightLoad,String lengthLoad,
                                         String widthLoad,String heightLoad,
                                         final CallbackForSuitabeVehicle callback)
    {
        JSONObject params = new JSONObject();
        try {

            params.put("weight_load",weightLoad);
            params.put("length_load",lengthLoad);
            params.put("width_load",widthLoad);
            params.put("height_load",heightLoad);

        }
        catch (JSONException e){
            e.printStackTrace();
        }

        // Rebuilt per call so a changed MyVariables.BASEIP is picked up.
        URI_SuitableVehicle = MyVariables.BASEIP+"/api/caravan/suitable_vehicle";

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, URI_SuitableVehicle, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    response.toString();

                    SuitableVehicleModel suitableVehicleModel = new SuitableVehicleModel();
                    Gson gson = new Gson();
                    // The whole response body is mapped onto SuitableVehicleModel. JSON of the
                    // wrong shape throws JsonSyntaxException and is reported as false with null.
                    suitableVehicleModel = gson.fromJson(response.toString(), SuitableVehicleModel.class);

                    callback.onHttpResponse(true ,suitableVehicleModel);

                }
                catch (JsonSyntaxException ex) {
                    callback.onHttpResponse(false ,null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse (VolleyError error){

                // Timeouts and connection failures carry no networkResponse and take the else
                // branch.
                if (error != null && error.networkResponse != null && error.networkResponse.data != null){
                    String responseBody = null;
                    try {
                        // The error body is read as UTF-8 so the server's JSON error can still
                        // reach the caller as a model, with the flag set to false.
                        responseBody = new String(error.networkResponse.data, "UTF-8");
                        Gson gson = new Gson();
                        SuitableVehicleModel suitableVehicleModel = gson.fromJson(responseBody, SuitableVehicleModel.class);

                        callback.onHttpResponse(false ,suitableVehicleModel);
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
                // The user token is read from MyVari for this context when Volley builds the
                // headers, so this endpoint receives a user token as well as APIToken.
                headers.put("USERToken", MyVari.getUserToken(context));
                return headers;
            }
        };

        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).addToRequestQueue(jsonRequest, TAG);

    }
    public interface CallbackForSuitabeVehicle {
        void onHttpResponse(Boolean statusReq,  SuitableVehicleModel suitableVehicleModel);
    }
}
