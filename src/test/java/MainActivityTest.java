/*
 * Robolectric tests for MainActivity against the stub server. They cover where the course list
 * comes from and which course and tab open. They also cover the modal ad, tab clicks and red dots,
 * offline mode, pending jumps, back-press exit, the notification dialog, losing the connection and
 * the online-session check. start launches through the package's launch intent plus the given
 * extras and settles every request before it returns. Tests call start more than once to relaunch
 * on the same stored preferences, and shown and bars always read the latest activity.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.udesk.UdeskSDKManager;

import com.google.gson.Gson;
import com.growingio.android.sdk.collection.GrowingIO;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.SelectExaminActivity;
import com.prisavan.activities.SelectSubjectActivity;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.MainBarList;
import com.prisavan.fragments.FeaturedCourseFragment;
import com.prisavan.fragments.MyClassFragment;
import com.prisavan.fragments.bktk_module.HomeFragmentTwo;
import com.prisavan.fragments.bktk_module.MyBKTKFragment;
import com.prisavan.fragments.bktk_module.QuestionBankFragment;
import com.prisavan.loginandregister.ChooseLoginModeActivity;
import com.prisavan.view.CommonDialog;

import dialog.AdDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

public class MainActivityTest extends AppTestBase {

    /**
     * A cached course list in the form stored under App_category: category 8 with courses 801, 802
     * and 803.
     */
    private static final String COURSES = "{\"categoryId\":8,\"courseList\":[{\"id\":\"801\"},{\"id\":\"802\"},{\"id\":\"803\"}]}";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private MainActivity start(Intent extras) throws InterruptedException {
        // The launcher intent makes MainActivity start as it would from the home screen, with the
        // extras merged onto it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtras(extras);
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // Each start replaces the stored activity and controller; earlier activities are not
        // destroyed.
        activity = controller.get();
        Host.settle();
        return activity;
    }

    private MainActivity start() throws InterruptedException {
        return start(new Intent());
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content_fl);
    }

    /** The bar titles as shown, the selected one marked with *. */
    private String bars() {
        RecyclerView rv = activity.findViewById(R.id.mainbar_rv);
        StringBuilder sb = new StringBuilder();
        // Only the RecyclerView's laid-out children are read, in order, and the * comes from each
        // title's selected state.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.item_bar_tv);
            sb.append(i > 0 ? "," : "").append(title.getText()).append(title.isSelected() ? "*" : "");
        }
        return sb.toString();
    }

    private void clickBar(int index) throws InterruptedException {
        RecyclerView rv = activity.findViewById(R.id.mainbar_rv);
        // Settling after the click waits for any requests that the newly shown tab queued.
        rv.getChildAt(index).performClick();
        Host.settle();
    }

    private SharedPreferences userPrefs() {
        // A per-user preferences file, named after the uid, that holds App_category and
        // default_course.
        return app.getSharedPreferences("user_" + user.get("uid").getAsString(), Context.MODE_PRIVATE);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private void resume() throws InterruptedException {
        // Pausing first lets resume run onResume again on the same activity instead of launching a
        // new one.
        controller.pause().resume();
        Host.settle();
    }

    @Test
    public void startWithoutCacheLoadsCourseListFromServer() throws Exception {
        start();
        // With no cache the list must be fetched, the first bar selected and the first course,
        // 801, made current.
        assertTrue(Host.requested.contains(server.url() + "/exam/findCourseList"));
        assertEquals("首页*,题库,我的", bars());
        assertTrue(shown() instanceof HomeFragmentTwo);
        assertEquals("801", App.getInstance().currentCourse.getId());
        // The fetched list is cached in the user's preferences, so it includes course 803.
        assertTrue(userPrefs().getString("App_category", "").contains("\"803\""));
        assertEquals("10001", GrowingIO.getInstance().getUserId());
        // The stub server records the analytics binding with the user id and the app's package
        // name.
        assertEquals("10001", server.gioBindings.get(0).get("userid"));
        assertEquals("cn.bkw_futures", server.gioBindings.get(0).get("package_name"));
    }

    @Test
    public void startFromCacheShowsScreenWithServerStopped() throws Exception {
        userPrefs().edit().putString("App_category", COURSES).commit();
        // With the cache present and the server stopped, start must show the screen without any
        // network access.
        server.stop();
        start();
        assertFalse(Host.requested.contains(server.url() + "/exam/findCourseList"));
        assertEquals("首页*,题库,我的", bars());
        assertTrue(shown() instanceof HomeFragmentTwo);

        // An empty cached course list makes MainActivity start SelectExaminActivity instead.
        userPrefs().edit().putString("App_category", "{\"categoryId\":8,\"courseList\":[]}").commit();
        start();
        assertEquals(SelectExaminActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedCourseAndShowtagChooseCourseAndTab() throws Exception {
        userPrefs().edit().putString("App_category", COURSES).putString("default_course", "{\"id\":\"802\"}").commit();
        // default_course 802 overrides the list order, and showtag 19 selects the second bar.
        start(new Intent().putExtra("showtag", 19));
        assertEquals("802", App.getInstance().currentCourse.getId());
        assertEquals("首页,题库*,我的", bars());
        assertTrue(shown() instanceof QuestionBankFragment);

        // 4 is a tab of other templates, but no bar of this one: the first bar opens.
        start(new Intent().putExtra("showtag", 4));
        assertEquals("首页*,题库,我的", bars());
        assertTrue(shown() instanceof HomeFragmentTwo);
        // The package's module template wins over the server's templateId 0.
        assertEquals(4, activity.getTemplateType());
    }

    @Test
    public void modalAdOpensOnlyForCurrentCourse() throws Exception {
        start();
        // With the first course current the ad dialog shows; making 803 current leaves no dialog,
        // so the ad depends on the course.
        assertTrue(Host.shownDialog() instanceof AdDialog);

        userPrefs().edit().putString("default_course", "{\"id\":\"803\"}").commit();
        start();
        assertEquals("803", App.getInstance().currentCourse.getId());
        assertNull(Host.shownDialog());
    }

    @Test
    public void tabBarClicksSwitchAndReselectScrollsHomeToTop() throws Exception {
        start();
        clickBar(1);
        assertTrue(shown() instanceof QuestionBankFragment);
        assertEquals("首页,题库*,我的", bars());
        Fragment bank = shown();
        // A reselected page without home_scrollview stays as it is.
        clickBar(1);
        // The same fragment instance after a reselect shows the page was not replaced.
        assertTrue(shown() == bank);

        clickBar(0);
        ScrollView scroll = shown().getView().findViewById(R.id.home_scrollview);
        // Smooth scrolling would animate over later looper turns; turning it off makes both
        // scrollTo and the reset immediate.
        scroll.setSmoothScrollingEnabled(false);
        scroll.scrollTo(0, 500);
        assertEquals(500, scroll.getScrollY());
        clickBar(0);
        assertEquals(0, scroll.getScrollY());
    }

    @Test
    public void redDotFollowsServerFlag() throws Exception {
        start();
        // A fourth bar with tag 8 is appended straight to mainBars; checkRedDot is then called
        // with "8" and later "9" against it, showing and then hiding its dot.
        activity.mainBars.add(new MainBarList(R.drawable.main_icon_study_selector, "错题", 8));
        activity.checkRedDot("8", "8");
        Host.settle();
        RecyclerView rv = activity.findViewById(R.id.mainbar_rv);
        // Waiting for four children covers the RecyclerView laying out again after the bar was
        // added.
        Host.idleUntil(() -> rv.getChildCount() == 4);
        assertEquals(View.VISIBLE, rv.getChildAt(3).findViewById(R.id.item_bar_dot).getVisibility());

        activity.checkRedDot("9", "8");
        Host.settle();
        assertEquals(View.GONE, rv.getChildAt(3).findViewById(R.id.item_bar_dot).getVisibility());
    }

    @Test
    public void offlineStartShowsOfflineBar() throws Exception {
        start(new Intent().putExtra("offlineTag", true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.offline_ll).getVisibility());
        assertTrue(shown() instanceof MyBKTKFragment);
        // An offline start queues no request at all, and the offline bar's home button still leads
        // to the home page.
        assertTrue(Host.requested.isEmpty());
        activity.findViewById(R.id.main_homebar_ll).performClick();
        Host.settle();
        assertTrue(shown() instanceof HomeFragmentTwo);
    }

    @Test
    public void jumpsOpenTheirPages() throws Exception {
        userPrefs().edit().putString("App_category", COURSES).commit();
        prefs().edit().putString("jump_param", "{\"tab\":4}").commit();
        start();
        assertTrue(shown() instanceof FeaturedCourseFragment);
        // The stored jump_param with tab 4 opens the featured course page at start, is removed
        // once consumed and leaves jumpTab at -1.
        assertFalse(prefs().contains("jump_param"));
        assertEquals(-1, App.jumpTab);

        // jumpTab alone, set before a new intent, switches to MyClassFragment when that intent
        // arrives.
        App.jumpTab = 9528;
        controller.newIntent(new Intent());
        Host.settle();
        assertTrue(shown() instanceof MyClassFragment);

        App.jumpTab = 9527;
        // Tab 9527 with category 8, the cached category, and a pending course opens
        // SelectSubjectActivity for category 8 and clears pendingCourse.
        App.jumpExam = new Gson().fromJson("{\"tab\":9527,\"categoryId\":\"8\"}", JumpParam.class);
        App.pendingCourse = new Gson().fromJson("{\"id\":\"802\"}", HomeSelectCourse.CourseListBean.class);
        resume();
        Intent subject = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectSubjectActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals("8", subject.getStringExtra("categoryId"));
        assertNull(App.pendingCourse);

        App.jumpTab = 9527;
        // Category 9 differs from the cached 8, so a CommonDialog shows instead, and jumpTab is
        // still reset.
        App.jumpExam = new Gson().fromJson("{\"tab\":9527,\"categoryId\":\"9\"}", JumpParam.class);
        resume();
        assertEquals(-1, App.jumpTab);
        Dialog dialog = Host.shownDialog();
        assertTrue(dialog instanceof CommonDialog);
        // The left button sets up the customer-service SDK with user id 10001 and a default
        // nick_name; the right button then closes the dialog.
        dialog.findViewById(R.id.dialog_left_btn).performClick();
        assertEquals("10001", UdeskSDKManager.getInstance().getUserId());
        assertEquals("张三", UdeskSDKManager.getInstance().getConfig().getDefaultUserInfo().get("nick_name"));
        dialog.findViewById(R.id.dialog_right_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void launchAndNewIntentOpenTheirTabOnceListArrives() throws Exception {
        start(new Intent().putExtra("showtag", 19));
        // With no cache, the tab from showtag can only be applied once the fetched list arrives.
        assertTrue(Host.requested.contains(server.url() + "/exam/findCourseList"));
        assertEquals("首页,题库*,我的", bars());
        assertTrue(shown() instanceof QuestionBankFragment);

        // Removing the cache makes the new intent fetch again; showtag 6 and courseId 802 then
        // select the third bar and course 802.
        userPrefs().edit().remove("App_category").commit();
        controller.newIntent(new Intent().putExtra("showtag", 6).putExtra("courseId", "802"));
        Host.settle();
        assertEquals("首页,题库,我的*", bars());
        assertTrue(shown() instanceof MyBKTKFragment);
        assertEquals("802", App.getInstance().currentCourse.getId());
    }

    @Test
    public void backLeavesFreeBarThenExitsOnSecondPress() throws Exception {
        start();
        clickBar(1);
        // showFragment(3) hides main_menu; the first back press restores the menu and the tab that
        // was selected before.
        activity.showFragment(3);
        assertEquals(View.GONE, activity.findViewById(R.id.main_menu).getVisibility());
        activity.onBackPressed();
        Host.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_menu).getVisibility());
        assertTrue(shown() instanceof QuestionBankFragment);
        assertEquals("首页,题库*,我的", bars());

        // Values that the exiting back press must remove before the process ends.
        prefs().edit().putString("jump_param", "{\"tab\":4}").putBoolean("notification_dialog_closed", true).commit();
        activity.onBackPressed();
        // On a tab page the first back press only warns with a toast, and the second finishes the
        // activity and kills the process.
        assertEquals("再按一次退出程序", Host.toastText());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertFalse(prefs().contains("jump_param"));
        assertFalse(prefs().contains("notification_dialog_closed"));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // destroy tears down the finished activity so it does not stay behind.
        controller.destroy();
    }

    @Test
    public void notificationDialogClosesOrOpensSettings() throws Exception {
        start();
        activity.showNotificationDialog();
        Dialog dialog = Host.shownDialog();
        // The close icon dismisses the dialog and records notification_dialog_closed; btn_go then
        // opens the notification settings for the app's package.
        dialog.findViewById(R.id.close_iv).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs().getBoolean("notification_dialog_closed", false));

        activity.showNotificationDialog();
        Host.shownDialog().findViewById(R.id.btn_go).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals("cn.bkw_futures", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void lostConnectionShowsNetworkError() throws Exception {
        start();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The mobile and wifi infos stay as they were, but clearing the active one makes the
        // broadcast read as a lost connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The wait is on the toast rather than on requests, because the receiver reacts on the
        // main looper and queues nothing.
        Host.idleUntil(() -> app.getString(R.string.network_error).equals(Host.toastText()));
    }

    @Test
    public void onlineCheckSendsStaleSessionToLogin() throws Exception {
        // A session other than the user's current one makes the online check clear the login
        // flags, open ChooseLoginModeActivity with isOnline and finish MainActivity.
        Host.login(app, user, "s-elsewhere");
        start();
        assertFalse(prefs().getBoolean("login_state", true));
        assertFalse(prefs().getBoolean("weixinlogin", true));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseLoginModeActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isOnline", false));
        assertTrue(activity.isFinishing());

        Host.login(app, user, user.get("sessionid").getAsString());
        start();
        assertTrue(Host.requested.contains(server.url() + "/userInfo/checkUserOnline"));
        assertTrue(prefs().getBoolean("login_state", false));
        assertFalse(activity.isFinishing());

        Host.requested.clear();
        // For data.json's third user, even with a stale session, no checkUserOnline request is
        // sent and the activity stays open.
        Host.login(app, Host.user(2), "s-elsewhere");
        start();
        assertFalse(Host.requested.contains(server.url() + "/userInfo/checkUserOnline"));
        assertFalse(activity.isFinishing());
    }
}
