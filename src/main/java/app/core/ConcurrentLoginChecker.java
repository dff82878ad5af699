/*
 * Asks the server whether the current user's session is still the active one. When the reply says
 * the account is signed in elsewhere, it logs the user out locally and opens the login-mode
 * screen. execute builds the request from the stored user's uid and sessionid plus the device
 * uuid, and hands the reply to OnlineCheckListener. No error listener is passed, so a network
 * failure gets no reaction here.
 */
package app.core;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.android.volley.Response;
import com.prisavan.App;
import com.prisavan.activities.BaseActivity;
import com.prisavan.loginandregister.ChooseLoginModeActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConcurrentLoginChecker extends BaseActivityTask {


    private OnlineCheckListener listener;

    public ConcurrentLoginChecker(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void execute() {
        // A uid equal to this one fixed value skips the check entirely, and no request is sent.
        if (TextUtils.equals("462D049EB2338AFA", App.getUser(activity).getUid())) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", App.getUser(activity).getUid());
        params.put("sessionid", App.getUser(activity).getSessionid());
        params.put("uuid", App.getUuid(activity));
        listener = new OnlineCheckListener();
        RequestHelper.sendRequest(activity, this.getClass().getSimpleName(), (App.baseUrl + "/userInfo/checkUserOnline"), "【登录_注册】检查同时在线",
                params,listener, null);

    }


    class OnlineCheckListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            try {
                JSONObject object = new JSONObject(response);
                // optInt yields 0 when errcode is missing, so such a reply, like any code other
                // than 10005, leaves the session as it is.
                int errorCode = object.optInt("errcode");
                // 10005：账号已在别处登录，退回登录页
                if (errorCode==10005) {
                    cancel();
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    // Both stored flags are set to false before the login screen starts and every
                    // activity is finished, so the saved state already reads as logged out.
                    preferences.edit().putBoolean("login_state", false).commit();
                    preferences.edit().putBoolean("weixinlogin", false).commit();
                    activity.startActivity(new Intent(activity, ChooseLoginModeActivity.class).putExtra("isOnline",true));
                    App.finishAllActivities();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
