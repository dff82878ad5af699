/*
 * Sends form POST requests through App's single Volley queue.
 */
package util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.prisavan.App;

import java.util.Map;

public class HttpUtil {

    /**
     * Posts params as a form on App's queue, tagged with tag. The body and any error reach the
     * listeners on the main thread; an error is also logged with desc and the url.
     */
    public static void post(Context context, String tag, final String url, final String desc, final Map<String, String> params,
                            Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        // The wrapper logs every failure, even when errorListener is null.
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, error -> {
            LogUtil.e("HttpUtil", desc + " " + url + " " + error);
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the body; a null or empty map gives no body.
                return params;
            }
        };
        // The tag lets cancelAll(tag) drop the request; BaseActivity uses its requestTag for this.
        request.setTag(tag);
        App.getInstance().getRequestQueue().add(request);
    }
}
