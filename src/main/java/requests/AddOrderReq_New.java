/*
 * Posts an order to the same add_order endpoint as AddOrderReq, but names the source and
 * destination by stored address ids instead of sending contact names, phones and addresses, and
 * adds vehicle_suspension_type. AddOrder builds the JSON body, queues a POST carrying the API and
 * user tokens on VolleySingleton, and returns at once. The reply is decoded into AddOrderModel and
 * passed to this class's own CallbackForAddOrder, with success true only for a 2xx reply that Gson
 * can map.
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

import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class AddOrderReq_New {
    public static final String TAG = SignInReq.class.getSimpleName();
    /**
     * Socket timeout in milliseconds: 30000 ms gives the one attempt 30 seconds.
     */
    private static final int TIMEOUT = 30000;// 30 SECOND
    private static String URI_AddOrder = MyVariables.BASEIP + "/api/caravan/add_order";


    /**
     * Every argument is a String and goes out as a JSON string. A null one is left out of the body
     * rather than sent as JSON null, so the server sees that field as absent.
     */
    public static void AddOrder(final Context context,
                                   String weight,
                                   String price,
                                   String source_city,
                                   String destination_city,
                                   String dispatch_date,
                                   String vehicle_type,
                                   String load_type,
                                   String vehicle_options,
                                   String dispatch_hour,
                                   String load_value,
                                   String description,
                                   String package_options,
                                   String length,
                                   String width,
                                   String height,
                                   String baarnameh,
                                   String baarnameh_type,
                                   String unload_option,
                                   String source_region_id,
                                   String destination_region_id,
                                   String address_id_source,
                                   String address_id_destination,
                                   String vehicle_suspension_type,

                                   final CallbackForAddOrder callback) {
        JSONObject params = new JSONObject();
        try {

            params.put("weight", weight);
            params.put("price", price);
            params.put("source_city", source_city);
            params.put("destination_city", destination_city);

            params.put("dispatch_date", dispatch_date);
            params.put("vehicle_type", vehicle_type);
            params.put("load_type", load_type);
            params.put("vehicle_options", vehicle_options);

            params.put("dispatch_hour", dispatch_hour);
            params.put("load_value", load_value);
            params.put("description", description);
            params.put("package_options", package_options);
            params.put("length", length);
            params.put("width", width);
            params.put("height", height);

            params.put("baarnameh", baarnameh);
            params.put("baarnameh_type", baarnameh_type);
            params.put("unload_option", unload_option);
            params.put("source_region_id", source_region_id);
            params.put("destination_region_id", destination_region_id);
            // These two ids take the place of the sender and receiver name, phone, company,
            // address and neighborhood fields that AddOrderReq sends.
            params.put("address_id_source", address_id_source);
            params.put("address_id_destination", address_id_destination);
            params.put("vehicle_suspension_type", vehicle_suspension_type);

        } catch (JSONException e) {
            // No early return, so the request goes out with whatever fields were added before the
            // exception.
            e.printStackTrace();
        }

        // Reassigned each call so the URL is built from MyVariables.BASEIP as it stands now.
        URI_AddOrder = MyVariables.BASEIP + "/api/caravan/add_order";

        JsonObjectRequest signInReq = new JsonObjectRequest(Request.Method.POST, URI_AddOrder, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // A 2xx body that doesn't match AddOrderModel raises
                            // JsonSyntaxException and is reported as failure with a null model.
                            AddOrderModel addOrderModel = new Gson().fromJson(response.toString(), AddOrderModel.class);
                            callback.onHttpResponse(true, addOrderModel);
                        } catch (JsonSyntaxException e) {// Error
                            callback.onHttpResponse(false, null);

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Without a network response or body, as on a timeout, the caller gets false and
                // null.
                if (error == null || error.networkResponse == null || error.networkResponse.data == null) {
                    callback.onHttpResponse(false, null);
                } else {
                    try {
                        String body;
                        //get response body and parse with appropriate encoding
                        body = new String(error.networkResponse.data, "UTF-8");
                        // A non-2xx body is decoded as UTF-8 and mapped to AddOrderModel so the
                        // caller can read the server's error fields, with success false. Any
                        // exception on the way yields false and null.
                        AddOrderModel addOrderModel = new Gson().fromJson(new String(error.networkResponse.data, "UTF-8") , AddOrderModel.class);
                        callback.onHttpResponse(false, addOrderModel);

                    } catch (UnsupportedEncodingException e1) {// Error
                        callback.onHttpResponse(false, null);
                    }catch (Exception e) {
                        callback.onHttpResponse(false, null);
                    }
                }
            }
        }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("APIToken", MyVari.TOKEN);
                // Computed when Volley sends the request, so the user token is taken from MyVari
                // at that moment through the captured context.
                params.put("USERToken", MyVari.getUserToken(context));
                return params;
            }

        };
        // No retries: one attempt of up to 30 seconds, then the error listener fires once.
        signInReq.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).addToRequestQueue(signInReq, TAG);
    }


    /**
     * This is a separate type from AddOrderReq.CallbackForAddOrder despite the same name and
     * method. A listener written for one can't be passed to the other unless it implements both.
     */
    public interface CallbackForAddOrder {
        void onHttpResponse(boolean success, AddOrderModel addOrderModel);
    }
}
