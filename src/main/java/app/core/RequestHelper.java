/*
 * Forwards to HttpUtil.post with the same arguments, so these requests get its tagging, shared
 * queue and error logging.
 */
package app.core;

import android.content.Context;

import com.android.volley.Response;

import java.util.Map;

import util.HttpUtil;

/**
 * The app.core name of HttpUtil.post.
 */
public class RequestHelper {

    public static void sendRequest(Context context, String tag, String url, String desc, Map<String, String> params,
                                   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        HttpUtil.post(context, tag, url, desc, params, listener, errorListener);
    }
}
