/*
 * Submits changes to an existing order as a PUT to modify_order. PUT copies most of its string
 * arguments into one flat JSON body, converting package_options with
 * MyFunctions.packegeOptionToEnglish first, and sends it on the shared Volley queue with token
 * headers. The reply is not parsed into a model: both listeners extract the "detail" text and pass
 * it to CallbackForEditOrder, with status true for a 2xx reply and false for an error reply.
 */
package requests;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.MyFunctions;
import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class Order_EditReq {
    public static final String TAG = "Order_EditReq";
    private static final int TIMEOUT = 30000;    //30seconds

    /**
     * Reassigned from MyVariables.BASEIP at each call, so a base address changed after class load
     * is used.
     */
    private static String URI_ModifyOrder = MyVariables.BASEIP + "/api/caravan/modify_order";

    public static int result;

    // unload_option and announce_type are accepted but not sent
    public static void PUT(Context context, String weight, String price, String source_city, String destination_city, String dispatch_date, String vehicle_type, String load_type, String vehicle_options,
                           String dispatch_hour, String load_value, String description, String package_options, String length, String width, String height,
                           String baarnameh, String baarnameh_options, String unload_option, String announce_type, String source_region_id, String destination_region_id, String address_id_source, String address_id_destination, String order_code, CallbackForEditOrder Callback) {

        // Every value is sent as a JSON string, so a weight of 120 goes out as "weight":"120"; a
        // null argument drops its key, because org.json removes keys put with null.
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("weight", weight);
            bodyParams.put("price", price);
            bodyParams.put("source_city", source_city);
            bodyParams.put("destination_city", destination_city);
            bodyParams.put("dispatch_date", dispatch_date);
            bodyParams.put("vehicle_type", vehicle_type);
            bodyParams.put("load_type", load_type);
            bodyParams.put("vehicle_options", vehicle_options);
            bodyParams.put("dispatch_hour", dispatch_hour);
            bodyParams.put("load_value", load_value);
            bodyParams.put("description", description);
            // Only package_options is transformed before sending; the helper receives the context
            // and the raw value, and whatever it returns is what the server sees.
            bodyParams.put("package_options", MyFunctions.packegeOptionToEnglish(context,package_options));
            bodyParams.put("length", length);
            bodyParams.put("width", width);
            bodyParams.put("height", height);
            bodyParams.put("baarnameh", baarnameh);
            bodyParams.put("baarnameh_options", baarnameh_options);
            // If a put throws, the remaining keys are never added and the request still goes out
            // with the partial body.
            bodyParams.put("source_region_id", source_region_id);
            bodyParams.put("destination_region_id", destination_region_id);
            bodyParams.put("address_id_source", address_id_source);
            bodyParams.put("address_id_destination", address_id_destination);
            // order_code is sent in the same flat body as the order fields; the URL carries no
            // identifier.
            bodyParams.put("order_code", order_code);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        URI_ModifyOrder = MyVariables.BASEIP+"/api/caravan/modify_order";
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.PUT,
                URI_ModifyOrder,
                bodyParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // {"detail":"saved"} gives (true, "saved"); a reply without detail
                            // gives (true, null), so status still reflects only the HTTP outcome.
                            Callback.onResponse(true, response.get("detail").toString());
                        } catch (JSONException e) {
                            Callback.onResponse(true, null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    try {
                        // The server's detail text is passed on for a failed request; if the body
                        // is empty, is not JSON or lacks detail, the caller gets (false, null).
                        String responseBody = new String(error.networkResponse.data, "UTF-8");
                        JSONObject errorBody = new JSONObject(responseBody);
                        Callback.onResponse(false, errorBody.getString("detail"));
                    } catch (Exception e) {
                        Callback.onResponse(false, null);
                    }
                } else {
                    Callback.onResponse(false, null);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("APIToken", MyVariables.TOKEN);
                headers.put("USERToken", MyVari.getUserToken(context));
                return headers;
            }
        };

        // 30000 ms timeout with zero retries; a slow server yields one TimeoutError and no second
        // PUT.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); //no retries

        VolleySingleton.getInstance(context).addToRequestQueue(jsonRequest, TAG);
    }


    /**
     * Same shape as Order_DeleteReq's callback: status marks the HTTP outcome, and result is the
     * detail text or null.
     */
    public interface CallbackForEditOrder {
        void onResponse(Boolean status, String result);
    }


}
