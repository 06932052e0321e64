/*
 * Sends changed order fields for the order named by each_code to the modify_order endpoint with an
 * HTTP PUT, and delivers the reply parsed as AddOrderModel through CallbackForModifyOrder.
 * ModifyOrder builds the JSON body, converting the packaging value through MyFunctions before it
 * is sent. It then adds API and user token headers and queues one attempt on the shared
 * VolleySingleton queue. Success and error replies are both parsed with Gson and told apart by the
 * success flag, and failures without a parsable body give null.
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

import models.AddOrder.AddOrderModel;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyFunctions;
import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class ModifyOrderReqOld {
    public final static String TAG = SignInReq.class.getSimpleName();

    private static String URI_ModifyOrder = MyVariables.BASEIP + "/api/caravan/modify_order";
    private final static int TIMEOUT = 30000;

    public interface CallbackForModifyOrder {
        /**
         * mAddOrderModel is an AddOrderModel, not the ModifyOrderModel that ModifyOrderReq returns
         * for the same endpoint.
         */
        void onHttpResponse(boolean success, AddOrderModel mAddOrderModel);
    }

    /**
     * Argument order differs from ModifyOrderReq.AddOrder: requiredUnloadingID comes before
     * Transporter_Type, and addressID comes before the two region ids, so calls cannot be moved
     * between the two classes by position. All values are strings sent as given, and a null drops
     * its key from the body.
     */
    public static void ModifyOrder(final Context context, String cargoWeight, String cargoPrice, String originCityID, String destinationCityIDs, String pickupDate, String vehicleTypeID, String vehicleLoadingTypeID
            , String vehicleOptionIDs, String pickupTimeID, String cargoType, String description, String cargoPackaging, String lengthCargo, String weightCargo, String heightCargo
            , String Automobile_Type, String requiredUnloadingID, String Transporter_Type, String addressID, String source_city_region_id, String destination_city_region_id
            , String address_id_destination, String each_code, final CallbackForModifyOrder callback) {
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
            // This is the only key that is transformed. cargoPackaging is passed with the context
            // to MyFunctions.packegeOptionToEnglish, and the return value is what the server
            // receives.
            jrequest.put("package_options", MyFunctions.packegeOptionToEnglish(context,cargoPackaging));
            jrequest.put("length", lengthCargo);
            jrequest.put("width", weightCargo);
            jrequest.put("height", heightCargo);
            jrequest.put("baarnameh", Automobile_Type);
            // requiredUnloadingID is sent under baarnameh_options here, while ModifyOrderReq sends
            // it as unload_option.
            jrequest.put("baarnameh_options", requiredUnloadingID);
            jrequest.put("source_region_id", source_city_region_id);
            jrequest.put("destination_region_id", destination_city_region_id);
            jrequest.put("address_id_source", addressID);
            jrequest.put("address_id_destination", address_id_destination);
            // each_code goes out as order_code, the key the other order requests also use for the
            // order.
            jrequest.put("order_code", each_code);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Built into a local, so the static URI_ModifyOrder keeps its class-load value and is not used
        // by this request.
        String url = MyVariables.BASEIP + "/api/caravan/modify_order";

        JsonObjectRequest jsObjRequest =
                new JsonObjectRequest(Request.Method.PUT, url, jrequest, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AddOrderModel mAddOrderModel = (new Gson()).fromJson(response.toString(), AddOrderModel.class);
                            callback.onHttpResponse(true, mAddOrderModel);

                        } catch (JsonSyntaxException e2) {
                            callback.onHttpResponse(false, null);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // All three checks must pass for a body to exist. Timeouts and connection
                        // failures stop here and report false with null.
                        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                            try {
                                String responseBody = new String(error.networkResponse.data, "UTF-8");
                                // Decoding and Gson failures are caught below, so a non-JSON error
                                // page yields false with null.
                                AddOrderModel mAddOrderModel = (new Gson()).fromJson(new String(error.networkResponse.data, "UTF-8"), AddOrderModel.class);
                                callback.onHttpResponse(false, mAddOrderModel);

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
                // Read when Volley performs the request, so the token stored at send time is used.
                final String USERToken = MyVari.getUserToken(context);

                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("APIToken", APIToken);
                params.put("USERToken", USERToken);
                return params;
            }

        };

        // No retries, so Volley does not send a PUT again after it times out at 30000 ms.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest, TAG);
    }
}
