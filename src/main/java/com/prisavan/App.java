/*
 * Process-wide state lives here. Static fields hold the base URL and market read from resources,
 * pending jump targets and feature flags; instance fields hold the current course. Live activities
 * are tracked so finishAllActivities can close them. The class owns one lazily built Volley queue.
 * initMain with setMainActivity, and initExtra, start the network watcher, the login checker and
 * the play position reporter; releaseMain and releaseExtra stop them. getUser and getUuid read the
 * default preferences.
 */
package com.prisavan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.prisavan.activities.MainActivity;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.User;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.core.ConcurrentLoginChecker;
import app.core.NetworkChangeReceiver;
import app.core.PlayPositionReporter;

public class App extends Application {

    /**
     * Null until onCreate runs. A URL built from it before then starts with the text "null".
     */
    public static String baseUrl;
    public static String market;
    public static boolean isVisitor = false;
    public static boolean isOffline;
    public static int currentTab;
    /**
     * -1: no jump pending.
     */
    public static int jumpTab = -1;
    public static JumpParam jumpExam;
    public static HomeSelectCourse.CourseListBean pendingCourse;
    public static int featuredCourseId = -1;
    public static boolean needExtraInit = true;
    public static boolean adEnabled = true;

    private static App instance;

    public HomeSelectCourse.CourseListBean currentCourse;
    public HomeSelectCourse.CourseListBean selectedCourse;
    public HomeSelectCourse homeSelectCourse;
    public boolean gioEnabled = true;
    public PlayPositionReporter playPositionReporter;

    private final List<Activity> activities = new ArrayList<>();
    private RequestQueue requestQueue;
    private NetworkChangeReceiver networkChangeReceiver;
    private MainActivity mainActivity;
    private ConcurrentLoginChecker loginChecker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance works for anything onCreate leads to; before this it
        // returns null.
        instance = this;
        baseUrl = getString(R.string.base_url);
        market = getString(R.string.market);
    }

    public static App getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // Built on the first call and reused after that. Requests and image loads all share one
        // queue, which lets BaseActivity.onDestroy cancel by tag across it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * The login that the login page stored; empty values when nobody is logged in.
     */
    public static User getUser(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing keys become empty strings, so a logged-out user has empty uid and sessionid,
        // never null.
        return new User(sp.getString("uid", ""), sp.getString("sessionid", ""),
                sp.getString("nickname", ""), sp.getString("username", ""));
    }

    /**
     * This install's id, made on first use.
     */
    public static String getUuid(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            // A random UUID is written with apply, so later calls and later runs get the same
            // value until the preferences are cleared.
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getPhoneUuid(Context context) {
        return getUuid(context);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAllActivities() {
        // Loops over a copy because each activity's onDestroy calls removeActivity and changes the
        // list.
        for (Activity activity : new ArrayList<>(instance.activities)) {
            activity.finish();
        }
    }

    public static void exit() {
        finishAllActivities();
    }

    public void initMain() {
        // Only -1 is acted on, and only while a main activity is set; after releaseMain the
        // callback does nothing.
        networkChangeReceiver = new NetworkChangeReceiver(this, networkType -> {
            if (networkType == -1 && mainActivity != null) {
                mainActivity.onConnectFailed();
            }
        });
    }

    public void setMainActivity(MainActivity activity) {
        mainActivity = activity;
        // The checker is tied to this activity and keeps running until releaseMain cancels it.
        loginChecker = new ConcurrentLoginChecker(activity);
        loginChecker.start();
    }

    public void releaseMain() {
        if (networkChangeReceiver != null) {
            networkChangeReceiver.unregister();
            networkChangeReceiver = null;
        }
        if (loginChecker != null) {
            loginChecker.cancel();
            loginChecker = null;
        }
        // Cleared last, which turns the network callback into a no-op.
        mainActivity = null;
    }

    public void initExtra() {
        playPositionReporter = new PlayPositionReporter(this);
        playPositionReporter.setRunning(true);
    }

    public void releaseExtra() {
        if (playPositionReporter != null) {
            // The reporter object is kept after it stops; initExtra replaces it with a new one.
            playPositionReporter.stopTimer();
            playPositionReporter.setRunning(false);
        }
    }
}
