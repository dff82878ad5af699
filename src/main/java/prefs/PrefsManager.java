/*
 * Process-wide singleton over the default preferences for two keys: a pending jump stored as JSON,
 * and a flag that the notification dialog was closed. clearOnExit removes both.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.prisavan.bean.JumpParam;

/**
 * Values in the default preferences that last one run: the pending jump and the closed
 * notification dialog.
 */
public class PrefsManager {

    private static final String JUMP_PARAM = "jump_param";
    private static final String NOTIFICATION_DIALOG_CLOSED = "notification_dialog_closed";
    private static final PrefsManager INSTANCE = new PrefsManager();

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    /**
     * The pending jump, or null; it is removed, so a jump runs once.
     */
    public JumpParam getJumpParam(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String json = sp.getString(JUMP_PARAM, null);
        if (json == null) {
            return null;
        }
        // Removed before parsing, so the same stored jump is never returned twice. apply updates
        // the in-memory preferences at once.
        sp.edit().remove(JUMP_PARAM).apply();
        // Gson leaves missing fields at defaults: tab and courseId 0, categoryId null.
        return new Gson().fromJson(json, JumpParam.class);
    }

    public void onNotificationDialogClosed(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(NOTIFICATION_DIALOG_CLOSED, true).apply();
    }

    public void clearOnExit(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(JUMP_PARAM).remove(NOTIFICATION_DIALOG_CLOSED).apply();
    }
}
