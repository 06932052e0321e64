/*
 * Posts a complete order to the server's add_order endpoint as one JSON body. The body holds cargo
 * weight, value and size, cities, dispatch date and hour, vehicle and load options, payment type,
 * sender and receiver names, phones, companies, addresses and neighborhoods, and region ids.
 * AddOrder builds the body, attaches the API and user tokens as headers, queues the request on
 * VolleySingleton and returns. The reply later reaches CallbackForAddOrder as an AddOrderModel,
 * and only a 2xx reply that Gson can map reports success.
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

public class AddOrderReq {
    /**
     * Private queue tag handed to VolleySingleton; it evaluates to SignInReq's simple name, not
     * this class's.
     */
    private static final String TAG = SignInReq.class.getSimpleName();
    private static String URI_AddOrder = MyVariables.BASEIP + "/api/caravan/add_order";
    /**
     * Timeout in milliseconds for the single attempt: 30000 ms is 30 seconds.
     */
    private static final int TIMEOUT = 30000;// 30 SECOND


    /**
     * Every field arrives as a String and is sent as a JSON string, so numeric fields reach the
     * server quoted: a weight of "120" goes out as "weight":"120". A null argument drops that key
     * from the body instead of sending JSON null.
     */
    public static void AddOrder(final Context context,
                                   String weight,
                                   String price,
                                   String source_city,
                                   String destination_city,
                                   String sender_phone,
                                   String receiver_phone,
                                   String source_address,
                                   String destination_address,
                                   String dispatch_date,
                                   String vehicle_type,
                                   String load_type,
                                   String vehicle_options,
                                   String dispatch_hour,
                                   String load_value,
                                   String description,
                                   String sender_name,
                                   String receiver_name,
                                   String payment_type,
                                   String sender_company,
                                   String receiver_company,
                                   String package_options,
                                   String length,
                                   String width,
                                   String height,
                                   String baarnameh,
                                   String baarnameh_type,
                                   String unload_option,
                                   String sender_mobile_phone,
                                   String receiver_mobile_phone,
                                   String announce_type,
                                   String source_neighborhood,
                                   String receiver_neighborhood,
                                   String source_region_id,
                                   String destination_region_id,


                                   final CallbackForAddOrder callback) {
        JSONObject params = new JSONObject();
        try {

            params.put("weight", weight);
            params.put("price", price);
            params.put("source_city", source_city);
            params.put("destination_city", destination_city);
            params.put("sender_phone", sender_phone);
            params.put("receiver_phone", receiver_phone);

            params.put("source_address", source_address);
            params.put("destination_address", destination_address);
            params.put("dispatch_date", dispatch_date);
            params.put("vehicle_type", vehicle_type);
            params.put("load_type", load_type);
            params.put("vehicle_options", vehicle_options);

            params.put("dispatch_hour", dispatch_hour);
            params.put("load_value", load_value);
            params.put("description", description);
            params.put("sender_name", sender_name);
            params.put("receiver_name", receiver_name);
            params.put("payment_type", payment_type);

            params.put("sender_company", sender_company);
            params.put("receiver_company", receiver_company);
            params.put("package_options", package_options);
            params.put("length", length);
            params.put("width", width);
            params.put("height", height);

            params.put("baarnameh", baarnameh);
            params.put("baarnameh_type", baarnameh_type);
            params.put("unload_option", unload_option);
            params.put("sender_mobile_phone", sender_mobile_phone);
            params.put("receiver_mobile_phone", receiver_mobile_phone);
            params.put("announce_type", announce_type);

            params.put("source_neighborhood", source_neighborhood);
            params.put("receiver_neighborhood", receiver_neighborhood);
            params.put("source_region_id", source_region_id);
            params.put("destination_region_id", destination_region_id);

        } catch (JSONException e) {
            // The method does not stop on a JSON error. Whatever was added before the failure is
            // still posted below.
            e.printStackTrace();
        }

        // Rebuilt on every call so the URL follows MyVariables.BASEIP as it is at call time, not
        // only its value when the class was first loaded.
        URI_AddOrder = MyVariables.BASEIP + "/api/caravan/add_order";

        JsonObjectRequest signInReq = new JsonObjectRequest(Request.Method.POST, URI_AddOrder, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Maps the 2xx body onto AddOrderModel. A body that doesn't fit throws
                            // JsonSyntaxException and the caller gets false with no model.
                            AddOrderModel addOrderModel = new Gson().fromJson(response.toString(), AddOrderModel.class);
                            callback.onHttpResponse(true, addOrderModel);
                        } catch (JsonSyntaxException e) {
                            callback.onHttpResponse(false, null);

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A timeout or lost connection leaves no network response or body, so there is
                // nothing to parse and the caller gets false and null.
                if (error == null || error.networkResponse == null || error.networkResponse.data == null) {
                    callback.onHttpResponse(false, null);
                } else {
                    try {
                        String body;
                        //get response body and parse with appropriate encoding
                        body = new String(error.networkResponse.data, "UTF-8");
                        // For a non-2xx reply, the body is decoded as UTF-8 and mapped to
                        // AddOrderModel, so server-supplied error fields reach the caller while
                        // success stays false. Any exception here falls to the catches, which
                        // report false with null.
                        AddOrderModel addOrderModel = new Gson().fromJson(new String(error.networkResponse.data, "UTF-8") , AddOrderModel.class);
                        callback.onHttpResponse(false, addOrderModel);

                    } catch (UnsupportedEncodingException e1) {// exception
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
                // Volley asks for headers when it sends the request, so USERToken is read from
                // MyVari through the captured context at send time rather than when AddOrder was
                // called.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("APIToken", MyVari.TOKEN);
                params.put("USERToken", MyVari.getUserToken(context));
                return params;
            }

        };
        // Retry count is zero, so a request that times out after 30 seconds is not resent and the
        // error listener runs once.
        signInReq.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).addToRequestQueue(signInReq, TAG);
    }


    /**
     * true arrives only with a mapped 2xx reply. false may come with a model parsed from an error
     * body or with null when nothing could be read, so implementations must null-check the model.
     */
    public interface CallbackForAddOrder {
        void onHttpResponse(boolean success, AddOrderModel addOrderModel);
    }
}
