/*
 * Sends a full set of order fields for an existing order to the modify_order endpoint with an HTTP
 * PUT, and reports the result as a ModifyOrderModel through CallbackForAddOrder. AddOrder copies
 * its twenty-four string arguments into JSON keys one to one, with the order identified by
 * each_code. Headers carry the API and user tokens, and the request is queued once on the shared
 * VolleySingleton queue. Replies and error bodies are both parsed with Gson and told apart by the
 * success flag.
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

import models.AddOrder.ModifyOrderModel;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class ModifyOrderReq {
    public final static String TAG = SignInReq.class.getSimpleName();

    private static String URI_ModifyOrder = MyVariables.BASEIP + "/api/caravan/modify_order";
    private final static int TIMEOUT = 30000;

    public interface CallbackForAddOrder {
        /**
         * mModifyOrderModel is null when parsing failed or no response body arrived. It may hold a
         * parsed error body when success is false.
         */
        void onHttpResponse(boolean success, ModifyOrderModel mModifyOrderModel);
    }

    /**
     * Every value is sent as a JSON string exactly as passed, so numbers arrive quoted: a
     * cargoWeight of "1500" becomes "weight":"1500". A null argument drops its key. Argument names
     * do not always match the keys they fill (Transporter_Type fills baarnameh_type,
     * requiredUnloadingID fills unload_option), so check the puts below when adding a field.
     */
    public static void AddOrder(final Context context, String cargoWeight, String cargoPrice, String originCityID, String destinationCityIDs, String pickupDate, String vehicleTypeID, String vehicleLoadingTypeID
            , String vehicleOptionIDs, String pickupTimeID, String cargoType, String description, String cargoPackaging, String lengthCargo, String weightCargo, String heightCargo
            , String Automobile_Type, String Transporter_Type, String requiredUnloadingID, String source_city_region_id, String destination_city_region_id, String addressID
            , String address_id_destination, String suspension, String each_code, final CallbackForAddOrder callback) {

        JSONObject jrequest = new JSONObject();
        try {
            jrequest.put("weight", cargoWeight);
            jrequest.put("price", cargoPrice);
            jrequest.put("source_city", originCityID);
            jrequest.put("destination_city", destinationCityIDs);
            jrequest.put("dispatch_date", pickupDate);
            jrequest.put("vehicle_type", vehicleTypeID);
            jrequest.put("load_type", vehicleLoadingTypeID);
            jrequest.put("vehicle_options", vehicleOptionIDs);
            jrequest.put("dispatch_hour", pickupTimeID);
            jrequest.put("load_value", cargoType);
            jrequest.put("description", description);
            jrequest.put("package_options", cargoPackaging);
            jrequest.put("length", lengthCargo);
            jrequest.put("width", weightCargo);
            jrequest.put("height", heightCargo);
            jrequest.put("baarnameh", Automobile_Type);
            jrequest.put("baarnameh_type", Transporter_Type);
            jrequest.put("unload_option", requiredUnloadingID);
            jrequest.put("source_region_id", source_city_region_id);
            jrequest.put("destination_region_id", destination_city_region_id);
            jrequest.put("address_id_source", addressID);
            jrequest.put("address_id_destination", address_id_destination);
            jrequest.put("vehicle_suspension_type", suspension);
            // each_code goes out as order_code, the key the other order requests here also use for
            // the order.
            jrequest.put("order_code", each_code);

        } catch (JSONException e) {
            // This is only logged, and the PUT is still sent with the keys added up to that point.
            e.printStackTrace();
        }

        // Rebuilt on each call so the current BASEIP is used.
        URI_ModifyOrder = MyVariables.BASEIP + "/api/caravan/modify_order";

        JsonObjectRequest jsObjRequest =
                new JsonObjectRequest(Request.Method.PUT, URI_ModifyOrder, jrequest, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            ModifyOrderModel mModifyOrderModel = (new Gson()).fromJson(response.toString(), ModifyOrderModel.class);
                            callback.onHttpResponse(true, mModifyOrderModel);

                        } catch (JsonSyntaxException e2) {
                            callback.onHttpResponse(false, null);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Reached for HTTP error statuses that have a body. Timeouts and
                        // connection failures lack networkResponse and report false with null.
                        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                            try {
                                String responseBody = new String(error.networkResponse.data, "UTF-8");
                                // The error body is parsed into the same ModifyOrderModel, so
                                // callers must check success to tell a rejected modification from
                                // an accepted one.
                                ModifyOrderModel mModifyOrderModel = (new Gson()).fromJson(new String(error.networkResponse.data, "UTF-8"), ModifyOrderModel.class);
                                callback.onHttpResponse(false, mModifyOrderModel);

                            } catch (UnsupportedEncodingException eUe) {
                                callback.onHttpResponse(false, null);
                            } catch (Exception eE) {
                                callback.onHttpResponse(false, null);
                            }
                        } else {
                            callback.onHttpResponse(false, null);
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                final String APIToken = MyVari.TOKEN;
                final String USERToken = MyVari.getUserToken(context);

                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("APIToken", APIToken);
                params.put("USERToken", USERToken);
                return params;
            }

        };

        // Zero retries keep Volley from resending the PUT after a timeout. The single attempt
        // waits up to 30000 ms.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest, TAG);
    }
}
