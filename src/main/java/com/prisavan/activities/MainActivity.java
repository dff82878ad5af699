/*
 * Runs the app's main screen: a tab bar drawn by a RecyclerView, and a content frame where
 * showFragment swaps in one fragment per tab type. onCreate records screen metrics and reads
 * per-user preferences, then takes one of two paths. Offline, it opens tab 6 from the course data
 * cached on App. Online, it resolves the exam and course data from the intent, the cached
 * "App_category" JSON, or a course-list request whose reply arrives as handler message 1824, and
 * passes it to handleCourse. handleCourse picks the bar list, normalises the requested tab,
 * chooses the current course, shows the fragment and may request an ad. Static fields on App,
 * mainly jumpTab, currentTab, currentCourse and homeSelectCourse, decide which tab opens across
 * onResume, onNewIntent, bar clicks and back presses.
 */
package com.prisavan.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.prisavan.App;
import com.prisavan.BuildConfig;
import com.prisavan.R;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.MainBarList;
import com.prisavan.bean.ViewPagerBanner;
import com.prisavan.fragments.ClassFragment;
import com.prisavan.fragments.FeaturedCourseFragment;
import com.prisavan.fragments.FreeCollarFragment;
import com.prisavan.fragments.HomeFragment;
import com.prisavan.fragments.LiveFragmentNew;
import com.prisavan.fragments.MyClassFragment;
import com.prisavan.fragments.MyFragment;
import com.prisavan.fragments.MyQuestionsFragment;
import com.prisavan.fragments.PublicClassFragment;
import com.prisavan.fragments.bktk_module.HomeFragmentTwo;
import com.prisavan.fragments.bktk_module.MyBKTKFragment;
import com.prisavan.fragments.bktk_module.QuestionBankFragment;
import com.prisavan.fragments.module.FeaturedCourseOneFragment;
import com.prisavan.fragments.module.MineFragment;
import com.prisavan.fragments.module.ModuleHomeFragment1;
import com.prisavan.fragments.module2.FeaturedCourseTowFragment;
import com.prisavan.fragments.module2.FindFragment;
import com.prisavan.fragments.module2.MTowMineFragment;
import com.prisavan.fragments.module2.StudyFragment;
import com.prisavan.view.CommonDialog;
import com.prisavan.view.MyScrollView;
import com.prisavan.view.CustomToast;
import com.gensee.vod.VodSite;
import com.google.gson.Gson;
import com.growingio.android.sdk.collection.GrowingIO;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.MainBarAdapter;

import dialog.AdDialog;

import prefs.PrefsManager;

import util.ListUtils;
import util.NetworkUtil;
import util.JumpHelper;
import util.LogUtil;
import util.HttpUtil;
import util.ExitHelper;

import sdk.SdkInitializer;

/**
 * Implements View.OnClickListener only for the two fixed bar layouts wired in initViews; bars in
 * the RecyclerView report clicks through MainBarAdapter's own listener.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    public HomeFragment homeFragment;
    public ModuleHomeFragment1 moduleHomeFragment;
    public ClassFragment classFragment;
    public MyClassFragment myClassFragment;
    public LiveFragmentNew liveFragment;
    public FreeCollarFragment freeCollarFragment;
    public HomeSelectCourse homeSelectCourse;
    public HomeSelectCourse.CourseListBean selectedCourse;
    private int currentPosition = Integer.MIN_VALUE;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; onBackPressed
     * compares against it for the two-second exit window.
     */
    private long lastBackTime = 0;
    /**
     * Copied from the "offlineTag" intent extra and mirrored to App.isOffline. When true,
     * showFragment highlights the fixed bar layouts through selectBar instead of relying on the
     * adapter.
     */
    private boolean offline = false;
    /**
     * Set in onCreate and cleared only after an ad dialog is actually shown, so each handleCourse
     * run until then may request ads again.
     */
    private boolean checkAd = false;
    /**
     * The screen fields are static and filled in onCreate. Other classes can read them only after
     * a MainActivity has been created.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Dp sizes are pixel sizes divided by density and truncated, e.g. 1080 px at density 3.0 gives
     * 360 dp.
     */
    public static int screenWidthDp;
    public static int screenHeightDp;
    public static int densityDpi;
    public static float density;
    /**
     * Bar descriptions fed to MainBarAdapter. handleCourse or the server reply refills this list
     * or replaces it outright, and in handleCourse's default template case it can become null.
     */
    public List<MainBarList> mainBars = new ArrayList<>();
    public static boolean isFirstLoad = true;

    public LinearLayout offlineLayout;
    public LinearLayout mainMenu;

    private FeaturedCourseFragment featuredCourseFragment;
    private FeaturedCourseOneFragment featuredCourseOneFragment;
    private MyFragment myFragment;
    private MineFragment mineFragment;
    private FrameLayout contentLayout;
    private TextView selectedBarText;
    private LinearLayout selectedBarLayout;
    private ImageView selectedBarIcon;

    private LinearLayout homeBarLayout, myBarLayout;
    private List<HomeSelectCourse.CourseListBean> courseList;
    /**
     * Per-user preference file named "user_" plus the uid. It holds "default_course" (a course
     * JSON) and "App_category" (the cached HomeSelectCourse JSON).
     */
    private SharedPreferences userPreferences;
    public static int lastTabIndex;
    public static int lastTabType;
    private RecyclerView mainBarRecycler;
    public static boolean isFirstShow = true;
    private boolean hasRedDot = false;
    /**
     * Counts how many times handleCourse re-requested the course data after finding no bar list.
     * It is never reset in this class.
     */
    private int retryCount = 0;
    public static boolean isRunning;
    /**
     * Read from the "tag" intent extra, defaulting to 2.
     */
    public int launchTag;
    public SharedPreferences defaultPreferences;
    /**
     * True while tab 3 is shown with the bottom menu hidden; onBackPressed uses it to restore the
     * previous tab instead of exiting.
     */
    private boolean freeBarShown;
    /**
     * Course id from the latest onNewIntent. It is used only when the course list has to be
     * fetched and arrives through handleMessage.
     */
    private String pendingCourseId;
    /**
     * Tab requested while the course list is being fetched; -1 means nothing is pending.
     * handleMessage consumes it and resets it to -1.
     */
    private int pendingShowTag = -1;
    public MainBarAdapter mainBarAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tags the GrowingIO session with the current uid before any screen is built.
        GrowingIO.getInstance().setUserId(App.getUser(context).getUid());

        setContentView(R.layout.com_main_layout);
        DisplayMetrics metric = new DisplayMetrics();
        // Fills metric with the default display's pixel size and density; the static screen fields
        // below are derived from it.
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        densityDpi = metric.densityDpi;
        density = metric.density;
        screenWidthDp = (int) (screenWidth / density);
        screenHeightDp = (int) (screenHeight / density);

        // The file name must match the one handleCourse opens, so default_course written there is
        // read back here.
        userPreferences = getSharedPreferences("user_" + App.getUser(context).getUid(), Context.MODE_PRIVATE);
        // Gson returns null for an empty string, so selectedCourse is null here until handleCourse
        // picks a course when no default course was stored.
        selectedCourse = new Gson().fromJson(userPreferences.getString("default_course", ""), HomeSelectCourse.CourseListBean.class);

        Intent intent = getIntent();
        // launchTag defaults to 2 and showtag to 1. A showtag of 1 makes handleCourse open
        // whichever tab type the first bar has.
        launchTag = intent.getIntExtra("tag", 2);
        checkAd = true;
        // Both the activity field and the App-wide flag take the same value, so other classes can
        // check offline mode through App.
        App.isOffline = offline = intent.getBooleanExtra("offlineTag", false);
        int showtag = intent.getIntExtra("showtag", 1);
        // Offline mode builds no bar adapter and makes no network calls. It shows the offline
        // layout and opens tab 6 with the course data App kept from an earlier online session
        // (handleCourse stores it there).
        if (offline) {

            initViews();
            offlineLayout.setVisibility(View.VISIBLE);
            homeSelectCourse = App.getInstance().homeSelectCourse;

            showFragment(6);

        } else {
            // Kept in a field for use by other classes; onCreate itself reads only the per-user
            // file.
            defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            homeSelectCourse = (HomeSelectCourse) intent.getSerializableExtra("homeSelectCourse");


            // initViews must run before showCourse or loadInterestCourse, because both end up
            // touching mainBarRecycler and mainMenu.
            initViews();


            // initExtra runs only when App.needExtraInit is set. onDestroy releases both parts
            // unconditionally.
            App.getInstance().initMain();
            if (App.needExtraInit)
                App.getInstance().initExtra();

            App.getInstance().setMainActivity(this);


            // Intent data is used directly only when it has at least one course and a non-empty
            // bar list. Otherwise the data is loaded from cache or server, keeping the same
            // showtag.
            if (homeSelectCourse != null && !ListUtils.isEmpty(homeSelectCourse.getCourseList()) && !homeSelectCourse.isEmptyBarList())
                showCourse(showtag);
            else
                loadInterestCourse(showtag);

            if (App.getInstance().gioEnabled)
                bindGioInfo();


        }

        // Runs in both offline and online modes, after the first screen has been requested.
        SdkInitializer.getInstance().init(context);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A re-launch resets the requested tab. The menu is made visible again because tab 3 hides
        // it.
        int showtag = intent.getIntExtra("showtag", 1);
        mainMenu.setVisibility(View.VISIBLE);
        homeSelectCourse = (HomeSelectCourse) intent.getSerializableExtra("homeSelectCourse");
        // Stored for the fetch path: handleMessage passes it to handleCourse so that course
        // becomes current instead of the first one.
        pendingCourseId = intent.getStringExtra("courseId");
        // An App.jumpTab of 9528 forces showtag 9528, which handleCourse turns into tab 5 and
        // which also skips the stored default course.
        if (App.jumpTab == 9528) {
            showtag = 9528;
        }
        // The homeSelectCourse read from the intent above is replaced by whatever
        // loadInterestCourse loads.
        loadInterestCourse(showtag);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isRunning is set again in onResume. Other classes can use it to tell whether the main
        // screen is alive.
        isRunning = false;
        // Undoes App.initMain and App.initExtra from onCreate, then removes the update download
        // listener.
        App.getInstance().releaseMain();
        App.getInstance().releaseExtra();
        Beta.unregisterDownloadListener();
    }

    /**
     * 第四步：获取首页顶部选择的考试及科目
     */
    public void loadInterestCourse(final int showtag) {
        // A comma-separated id list goes to the server. A single id uses the category JSON cached
        // in the per-user preferences, or asks for a fresh course list when none is cached.
        String categoryIds = "8";
        // A comma in categoryIds selects the server path below.
        if (categoryIds.contains(",")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("sessionid", App.getUser(context).getSessionid());
            params.put("uid", App.getUser(context).getUid());
            params.put("market", App.market);

            // Each callback calls hideDialog first, so the loading dialog closes on both success
            // and failure.
            showLoading(false);
            HttpUtil.post(context, requestTag, App.baseUrl + "/exam/findUserInterestCourse", "【首页】第四步_获取首页顶部选择的考试及科目", params, response -> {
                hideDialog();
                try {
                    JSONObject resp = new JSONObject(response);
                    if (resp.optInt("errcode") == 0) {
                        JSONObject interestExam = resp.optJSONObject("interestExam");
                        homeSelectCourse = new Gson().fromJson(interestExam.toString(), HomeSelectCourse.class);
                        // isShowUnit sits at the top level of the reply, not inside interestExam,
                        // so it is copied onto the parsed object by hand.
                        homeSelectCourse.setIsShowUnit(resp.optInt("isShowUnit"));
                        JSONArray appTabbarList = resp.optJSONArray("appTabbarList");
                        // Bars are replaced only when the reply carries a non-empty tab list.
                        // Otherwise mainBars keeps its earlier contents and is not attached to
                        // homeSelectCourse.
                        if (appTabbarList != null && appTabbarList.length() > 0) {
                            mainBars.clear();
                            for (int i = 0; i < appTabbarList.length(); i++) {
                                MainBarList list = new Gson().fromJson(appTabbarList.opt(i).toString(), MainBarList.class);
                                mainBars.add(list);
                            }
                            homeSelectCourse.setAppTabbarList(mainBars);
                        }
                        // isContain ends true only when the user's category id is missing from the
                        // comma list. With "8,12", category 12 gives false and category 5 gives
                        // true.
                        boolean isContain = false;
                        if (categoryIds.contains(",")) {
                            String categoryId = String.valueOf(homeSelectCourse.getCategoryId());
                            String[] split = categoryIds.split(",");
                            isContain = split.length > 0;
                            for (String id : split) {
                                if (id.equals(categoryId)) {
                                    isContain = false;
                                    break;
                                }
                            }
                        }

                        // 判断是否有未选择的考试及科目
                        if (isContain && categoryIds.contains(",")) {
                            // The selection screen opens instead of the main content; a build with
                            // application id "com.bkquestionbank" uses the second selection
                            // activity.
                            Intent intent = new Intent(context, SelectExaminActivity.class);

                            if ("com.bkquestionbank".equals(BuildConfig.APPLICATION_ID)) {
                                intent = new Intent(context, SelectExaminTwoActivity.class);
                            }

                            startActivity(intent);
                            // Returning here skips showCourse, so the bar and fragment stay as
                            // they were until the user has chosen.
                            return;
                        }

                        // Posted to mainHandler so that showCourse runs outside the response
                        // callback.
                        mainHandler.post(() -> showCourse(showtag));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }, error -> {
                hideDialog();
                showToast(R.string.network_error);
            });
        } else {
            // "App_category" is written by handleMessage case 1824. Once it holds JSON, later
            // calls skip the request and show the cached data at once.
            String categorys = userPreferences.getString("App_category", null);
            if (TextUtils.isEmpty(categorys)) {
                // The tab is kept so that handleMessage can open it when the requested course list
                // arrives on mainHandler.
                pendingShowTag = showtag;
                SelectSubjectActivity.requestCourseList(context, mainHandler, categoryIds);
            } else {
                homeSelectCourse = new Gson().fromJson(categorys, HomeSelectCourse.class);
                showCourse(showtag);
            }
        }
    }

    /**
     * Asks the server whether the category has a class module. When isShow is "1", it opens
     * SelectSubjectActivity with the course waiting in App.pendingCourse. Any other isShow value
     * shows a dialog offering a chat with customer service. A reply without isShow, a non-zero
     * errcode or a parse error changes nothing.
     */
    public void checkClassTabbar(String categoryId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("market", App.market);
        params.put("categoryId", categoryId);
        showLoading(false);
        HttpUtil.post(context, requestTag, App.baseUrl + "/exam/findClassTabbar", "【首页】获取该考试是否有班级", params, response -> {
            hideDialog();
            try {
                JSONObject resp = new JSONObject(response);
                if (resp.optInt("errcode") == 0) {
                    if (resp.has("isShow")) {
                        if (resp.optString("isShow").equals("1")) {
                            List<HomeSelectCourse.CourseListBean> courseLists = new ArrayList<>();
                            // The pending course is handed over once and then cleared. Without
                            // one, only App.jumpTab is reset, so onResume stops retrying 9527.
                            if (null != App.pendingCourse) {
                                courseLists.add(App.pendingCourse);
                                SelectSubjectActivity.start(context, courseLists, categoryId, 0, -2);
                                App.pendingCourse = null;
                            } else {
                                App.jumpTab = -1;
                            }
                        } else {
                            showDialog(null, "暂无班级学习功能模块，如有疑问请联系客服", "联系客服", new CommonDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(int whichButton, View v) {
                                    // The chat opens only with a network connection. The uid
                                    // doubles as the chat SDK token, and nickname and username are
                                    // sent as contact details.
                                    if (NetworkUtil.isConnected(MainActivity.this)) {
                                        String userId = App.getUser(context).getUid();
                                        Map<String, String> infoMap = new HashMap<>();
                                        infoMap.put("sdk_token", userId);
                                        infoMap.put("nick_name", App.getUser(context).getNickname());
                                        infoMap.put("cellphone", App.getUser(context).getUsername());
                                        infoMap.put("description", "用户");
                                        UdeskConfig.Builder builder = new UdeskConfig.Builder();
                                        builder.setdefaultUserInfo(infoMap);
                                        UdeskSDKManager.getInstance().entryChat(context, builder.build(), userId);
                                    } else {
                                        hideDialog();
                                        showToast(R.string.network_error);
                                    }
                                }
                            }, "我知道了", new CommonDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(int whichButton, View v) {
                                    hideDialog();
                                }
                            });
                            // Reset right after showing the dialog, so the next onResume does not
                            // call this method again.
                            App.jumpTab = -1;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> {
            hideDialog();
            showToast(R.string.network_error);
        });
    }

    /**
     * Uses the same endpoint as checkClassTabbar, adding a type, uid and session id, and reads
     * only the "redDot" flag from the reply.
     */
    public void checkRedDot(String categoryId, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("market", App.market);
        params.put("categoryId", categoryId);
        params.put("type", type);
        params.put("uid", App.getUser(context).getUid());
        params.put("sessionid", App.getUser(context).getSessionid());
        showLoading(false);
        HttpUtil.post(context, requestTag, App.baseUrl + "/exam/findClassTabbar", "【首页】获取该考试是否有班级", params, response -> {
            hideDialog();
            try {
                JSONObject resp = new JSONObject(response);
                if (resp.optInt("errcode") == 0) {
                    // Any value other than the string "1", including a missing key, clears the red
                    // dot.
                    if (resp.has("redDot") && "1".equals(resp.optString("redDot"))) {
                        hasRedDot = true;
                    } else {
                        hasRedDot = false;
                    }
                    // The adapter can be null if the reply arrives before initMainBar has run; the
                    // flag is then only kept in hasRedDot.
                    if (mainBarAdapter != null) {
                        mainBarAdapter.setRedDot(hasRedDot);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> {
            hideDialog();
            showToast(R.string.network_error);
        });
    }

    /**
     * Rebuilds the bar from mainBars with a new adapter each time, so the selected bar and the red
     * dot are set again from scratch. It needs homeSelectCourse to be non-null for the red-dot
     * request.
     */
    public void initMainBar(int showtag, boolean tag, boolean choose) {
        if (mainBars == null) {
            showToast(R.string.unknown_error);
            return;
        }
        // The span count equals the number of bars, so all bars share one row; three bars get a
        // third of the width each.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, mainBars.size());
        mainBarRecycler.setLayoutManager(gridLayoutManager);
        RecyclerView.RecycledViewPool pool = mainBarRecycler.getRecycledViewPool();
        // Lets up to 10 recycled views of view type 0 be kept; the pool is set back on the same
        // RecyclerView.
        pool.setMaxRecycledViews(0, 10);
        mainBarRecycler.setRecycledViewPool(pool);
        mainBarAdapter = new MainBarAdapter(showtag, context, mainBars, getTemplateType(), tag, choose);
        mainBarRecycler.setAdapter(mainBarAdapter);
        // Type "8" asks the server for the red-dot flag of the current category. The result lands
        // on the adapter created just above.
        checkRedDot(String.valueOf(homeSelectCourse.getCategoryId()), "8");
        mainBarAdapter.setOnBarClickListener(new MainBarAdapter.OnBarClickListener() {
            @Override
            public void onBarClick(View view) {
                int position = mainBarRecycler.getChildAdapterPosition(view);
                // Compares the clicked bar's type, parsed from its string, with App.currentTab, so
                // tapping the current tab goes to onBarReselected instead.
                if (App.currentTab != Integer.valueOf(mainBars.get(position).getType())) {
                    mainBarAdapter.setSelectedType(Integer.valueOf(mainBars.get(position).getType()));
                    // The adapter's selection is updated before the fragment switch, so the bar
                    // shows the new tab even though the transaction commits later.
                    showFragment(Integer.valueOf(mainBars.get(position).getType()));
                }
            }

            @Override
            public void onBarReselected(View view) {
                // This scrolls the shown fragment back to the top when the fragment in
                // main_content_fl contains R.id.home_scrollview; other fragments stay as they are.
                MyScrollView scrollView = getSupportFragmentManager().findFragmentById(R.id.main_content_fl).getView().findViewById(R.id.home_scrollview);
                if (scrollView != null)
                    scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    public void setupMainBar(int showtag) {
        // Both flags passed to MainBarAdapter are false; the shown code gives no other values for
        // them.
        initMainBar(showtag, false, false);
    }

    public MainBarAdapter getMainBarAdapter() {
        return mainBarAdapter;
    }

    /**
     * 3.处理考试科目信息
     *
     * @param showtag
     * @param courseId
     */
    private void handleCourse(int showtag, String courseId) {
        // Without a course list nothing can be shown. The user is sent to the exam selection
        // screen and this run stops before any bar is built.
        if (homeSelectCourse == null || ListUtils.isEmpty(homeSelectCourse.getCourseList())) {
            LogUtil.e("VolleyHttpUtil", "-----------homeSelectCourse is null or homeSelectCourse.getCourseList() is null");
            startActivity(new Intent(context, SelectExaminActivity.class));
            return;
        }
        //模块模版_主页bar选择样式
        switch (BuildConfig.APPLICATION_ID) {
            case "cn.bkw_fire_control":
            case "com.prisavan_abuildingtfw":
                mainBars.clear();
                mainBars.add(new MainBarList(R.drawable.main_homebar_selector, "学习", 1));
                mainBars.add(new MainBarList(R.drawable.main_icon_study_selector, "精选", 4));
                mainBars.add(new MainBarList(R.drawable.main_mybar_selector, "我的", 6));
                break;
            default:
                switch (getTemplateType()) {
                    case 1:
                        mainBars.clear();
                        mainBars.add(new MainBarList(R.drawable.main_homebar_selector1, "学习", 1));
                        mainBars.add(new MainBarList(R.drawable.main_icon_study_selector1, "精选", 4));
                        mainBars.add(new MainBarList(R.drawable.main_mybar_selector1, "我的", 6));
                        break;
                    case 3:
                        mainBars.clear();
                        mainBars.add(new MainBarList(R.drawable.main_icon_find_selector, "发现", 1));
                        mainBars.add(new MainBarList(R.drawable.main_icon_study_selector, "学习", 15));
                        mainBars.add(new MainBarList(R.drawable.main_icon_hot_sale_selector, "热卖", 4));
                        mainBars.add(new MainBarList(R.drawable.main_icon_my_selector, "我的", 6));
                        break;
                    case 4:
                        mainBars.clear();
                        mainBars.add(new MainBarList(R.drawable.main_homebar_selector3, "首页", 1));
                        mainBars.add(new MainBarList(R.drawable.main_icon_tiku_selector, "题库", 19));
                        mainBars.add(new MainBarList(R.drawable.main_mybar_selector3, "我的", 6));
                        break;
                    default:
                        // Only this case uses the server's tab list, and it shares that list
                        // object rather than copying it; it may be null.
                        mainBars = homeSelectCourse.getAppTabbarList();
                        break;
                }
                break;

        }

        // A null bar list triggers at most two reloads, each with showtag 1. On the third null
        // result it shows an error and stops. Counting: retryCount goes 0→1, then 1→2, then the
        // error.
        if (mainBars == null) {
            if (retryCount >= 2) {
                showToast(R.string.unknown_error);
            } else {
                loadInterestCourse(1);
                retryCount++;
            }
            return;
        }
        // A showtag of 1 means "the first bar's type". Any other showtag but 9528 is kept only if
        // some bar has that type. For example, with bar types 1, 4 and 6, a showtag of 15 becomes
        // 1, while 4 stays 4.
        if (mainBars.size() > 0) {
            if (1 == showtag) {
                showtag = Integer.parseInt(mainBars.get(0).getType());
            } else {
                // isBarMissing is set only when the loop reaches the last bar without a match. An
                // early match breaks out first and leaves it false.
                boolean isBarMissing = false;
                for (int i = 0; i < mainBars.size(); i++) {
                    if (showtag == Integer.parseInt(mainBars.get(i).getType())) {
                        break;
                    }
                    if (i == mainBars.size() - 1) {
                        isBarMissing = true;
                    }
                }
                if (isBarMissing && 9528 != showtag) {
                    showtag = Integer.parseInt(mainBars.get(0).getType());
                }
            }
            // The bar is built with the corrected tab, so the adapter's selection matches the
            // fragment opened below.
            setupMainBar(showtag);
        } else {
            showToast(R.string.unknown_error);
        }
        // Kept on App so that a later offline launch can show it without a request.
        App.getInstance().homeSelectCourse = homeSelectCourse;
        // 获取要跳转到的那一个CourseListBean
        courseList = homeSelectCourse.getCourseList();
        int courseIndex = 0;
        // A courseId of "0", an empty one or one not found in the list all leave index 0, the
        // first course.
        if (!"0".equals(courseId) && !TextUtils.isEmpty(courseId)) {
            for (int i = 0; i < courseList.size(); i++) {
                if (courseId.equals(courseList.get(i).getId())) {
                    courseIndex = i;
                    break;
                }
            }
        }
        // Sets both the activity field and App's current course to the same list entry.
        selectedCourse = App.getInstance().currentCourse = courseList.get(courseIndex);

        SharedPreferences preferences = context.getSharedPreferences("user_" + App.getUser(context).getUid(),
                Context.MODE_PRIVATE);
        String default_course = preferences.getString("default_course", null);
        // A stored default course wins only if its id is still in the current course list and the
        // tab is not 9528. The object parsed from preferences is used, not the matching list
        // entry.
        if (!TextUtils.isEmpty(default_course) && 9528 != showtag) {
            HomeSelectCourse.CourseListBean defaultCourse = new Gson().fromJson(default_course,
                    HomeSelectCourse.CourseListBean.class);
            for (HomeSelectCourse.CourseListBean course : homeSelectCourse.getCourseList()) {
                if (course.getId().equals(defaultCourse.getId())) {
                    App.getInstance().currentCourse = defaultCourse;
                    selectedCourse = App.getInstance().currentCourse;
                    break;
                }
            }
        }
        // Each listed tab is passed through unchanged; any other value opens tab 1, except 9528,
        // which opens tab 5. showFragment may still swap the tab for App.jumpTab.
        switch (showtag) {
            case 2:
                showFragment(2);
                break;
            case 9:
                /**
                 * 跳转到公开班
                 */
                showFragment(9);
                break;
            case 4:
                showFragment(4);
                break;
            case 6:
                showFragment(6);
                break;
            case 3:
                showFragment(3);
                break;
            case 5:
                showFragment(5);
                break;
            case 7:
                showFragment(7);
                break;
            case 8:
                showFragment(8);
                break;
            case 15:
                showFragment(15);
                break;
            case 19:
                showFragment(19);
                break;
            default:
                if (showtag == 9528) {
                    showFragment(5);
                } else {
                    showFragment(1);
                }
                break;
        }

        // A pending jump stored in preferences is carried out after the main fragment has been
        // committed.
        JumpParam jump = PrefsManager.getInstance().getJumpParam(context);
        if (jump != null)
            JumpHelper.getInstance().jump(context, jump);

        // Ads are requested only while checkAd is still set and the build is not the classroom
        // app. A category id of zero or less is sent as an empty string.
        if (checkAd && !isClassroom()) {
            // 第五步：获取首页广告图片
            if (App.adEnabled) {
                loadAdList(homeSelectCourse.getCategoryId() > 0 ? String.valueOf(homeSelectCourse.getCategoryId()) : "", selectedCourse.getId());
            }
        }
    }

    private void showCourse(int showtag) {
        handleCourse(showtag, "0");
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // Caches the received course data as JSON in "App_category", so the next
            // loadInterestCourse call uses the cache instead of the server.
            case 1824:
                // A message with a null obj is dropped and nothing is shown.
                if (msg.obj != null) {
                    homeSelectCourse = (HomeSelectCourse) msg.obj;
                    userPreferences.edit().putString("App_category", new Gson().toJson(homeSelectCourse)).apply();
                    // The showtag kept while the list was fetched is shown, with the courseId kept
                    // from onNewIntent. Otherwise the first bar and the first course are shown.
                    if (pendingShowTag != -1) {
                        handleCourse(pendingShowTag, pendingCourseId);
                        pendingShowTag = -1;
                    } else {
                        showCourse(1);
                    }
                }

                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    /**
     * 第五步：获取首页广告图片
     */
    private void loadAdList(String categoryId, String courseId) {
        HashMap<String, String> params = new HashMap<>();
        // The courseid parameter is left out when the course id is empty, so the request then
        // covers only the category.
        params.put("type", "modalBanner");
        params.put("market", App.market);
        params.put("categoryid", categoryId);
        if (!TextUtils.isEmpty(courseId)) {
            params.put("courseid", courseId);
        }
        showLoading(false);
        HttpUtil.post(context, requestTag, App.baseUrl + "/userInfo/getAdList", "【首页】获取广告列表", params, response -> {
            hideDialog();
            try {
                JSONObject res = new JSONObject(response);
                if (res.optInt("errcode") == 0) {
                    // The full reply is parsed again into ADMData after the errcode check;
                    // showAdDialog decides whether anything is actually shown.
                    ADMData resp = new Gson().fromJson(response, ADMData.class);
                    if (resp != null) {
                        showAdDialog(resp);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            hideDialog();
            // A failed ad request goes to the shared failure handling and leaves checkAd set.
            onRequestFailed();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the jump handling, so other classes see the screen as running even when the
        // method returns early.
        isRunning = true;
        if (App.jumpTab != -1) {
            // 9527 runs the class-module check for App.jumpExam's category and leaves jumpTab as
            // it is; checkClassTabbar resets it in some of its paths.
            if (App.jumpTab == 9527) {
                if (null != App.jumpExam && null != App.jumpExam.getCategoryId()) {
                    checkClassTabbar(App.jumpExam.getCategoryId());
                }
            } else if (App.jumpTab == 9528) {
                // jumpTab 9528 is left set on purpose here: onNewIntent and showFragment read it
                // and turn it into tab 5.
                return;
            } else {
                // Any other jump value is treated as a tab type, shown once and then cleared.
                showFragment(App.jumpTab);
                App.jumpTab = -1;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initViews() {
        mainMenu = findViewById(R.id.main_menu);
        mainBarRecycler = findViewById(R.id.mainbar_rv);
        contentLayout = findViewById(R.id.main_content_fl);
        offlineLayout = findViewById(R.id.offline_ll);

        homeBarLayout = findViewById(R.id.main_homebar_ll);
        myBarLayout = findViewById(R.id.main_mybar_ll);

        // Only these two fixed bar layouts get click handling here; they are the bars onClick and
        // selectBar work with.
        homeBarLayout.setOnClickListener(this);

        myBarLayout.setOnClickListener(this);
    }

    public void showFragment(int n) {
        // A pending App.jumpTab overrides the requested tab. A jump of 9528 is then turned into
        // tab 5, so a value set elsewhere wins over every caller's argument.
        if (App.jumpTab != -1)
            n = App.jumpTab;
        if (App.jumpTab == 9528)
            n = 5;
        // Each case replaces whatever fragment is in main_content_fl; fragments for other tabs are
        // not kept.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        switch (n) {
            case 1:
                // App.currentTab is what the bar click handler and onBackPressed read to know the
                // active tab.
                App.currentTab = 1;
                // Module-template builds get HomeFragmentTwo without arguments. The break here
                // also skips the offline bar highlight below.
                if (isModuleTemplate()) {
                    HomeFragmentTwo homeFragmentTwo = new HomeFragmentTwo();
                    beginTransaction.replace(R.id.main_content_fl, homeFragmentTwo);
                    break;
                } else {
                    Bundle bundle = new Bundle();
                    // The home fragments get the course chosen in handleCourse under the key
                    // "courseListBean"; with no course chosen yet, that value is null.
                    bundle.putSerializable("courseListBean", selectedCourse);

                    if (getTemplateType() == 1) {
                        moduleHomeFragment = new ModuleHomeFragment1();
                        moduleHomeFragment.setArguments(bundle);
                        beginTransaction.replace(R.id.main_content_fl, moduleHomeFragment);
                    } else if (getTemplateType() == 3) {
                        FindFragment findFragment = new FindFragment();
                        beginTransaction.replace(R.id.main_content_fl, findFragment);
                    } else if (getTemplateType() == 4) {
                        HomeFragmentTwo homeFragmentTwo = new HomeFragmentTwo();
                        beginTransaction.replace(R.id.main_content_fl, homeFragmentTwo);
                    } else {
                        homeFragment = new HomeFragment();
                        homeFragment.setArguments(bundle);
                        beginTransaction.replace(R.id.main_content_fl, homeFragment);
                    }
                }

                if (offline)
                    selectBar(R.id.main_homebar_ll, R.id.main_homebar_iv, R.id.main_homebar_tv);

                break;
            case 2:
                App.currentTab = 2;

                classFragment = new ClassFragment();
                Bundle bundle = new Bundle();
                // The flag comes from the intent that started this activity, not from the latest
                // onNewIntent.
                bundle.putInt("isClass", getIntent().getIntExtra("isClass", 0));
                classFragment.setArguments(bundle);
                beginTransaction.replace(R.id.main_content_fl, classFragment);
                break;
            case 3:
                // Tab 3 leaves App.currentTab unchanged and hides the menu, so onBackPressed can
                // return to the tab shown before it.
                freeBarShown = true;
                mainMenu.setVisibility(View.GONE);
                freeCollarFragment = new FreeCollarFragment();
                Bundle bundles = new Bundle();
                bundles.putBoolean("isFreeBar", true);
                freeCollarFragment.setArguments(bundles);
                beginTransaction.replace(R.id.main_content_fl, freeCollarFragment);
                break;
            case 4:
                App.currentTab = 4;
                bundle = new Bundle();
                bundle.putBoolean("isFreeBar", false);
                // A featured course id set on App is passed only once and then reset to -1, so
                // reopening the tab shows the default list.
                if (App.featuredCourseId != -1) {
                    bundle.putInt("courseId", App.featuredCourseId);
                    App.featuredCourseId = -1;
                }
                if (getTemplateType() == 1) {
                    featuredCourseOneFragment = new FeaturedCourseOneFragment();
                    featuredCourseOneFragment.setArguments(bundle);
                    beginTransaction.replace(R.id.main_content_fl, featuredCourseOneFragment);
                } else if (getTemplateType() == 3) {
                    FeaturedCourseTowFragment featuredCourseTowFragment = new FeaturedCourseTowFragment();
                    beginTransaction.replace(R.id.main_content_fl, featuredCourseTowFragment);
                } else {
                    featuredCourseFragment = new FeaturedCourseFragment();
                    featuredCourseFragment.setArguments(bundle);
                    beginTransaction.replace(R.id.main_content_fl, featuredCourseFragment);
                }

                break;
            case 5:
                App.currentTab = 5;
                myClassFragment = new MyClassFragment();
                beginTransaction.replace(R.id.main_content_fl, myClassFragment);
                break;
            case 6:
                App.currentTab = 6;
                // As with tab 1, module-template builds break out early and skip the offline
                // highlight.
                if (isModuleTemplate()) {
                    MyBKTKFragment myBKTKFragment = new MyBKTKFragment();
                    beginTransaction.replace(R.id.main_content_fl, myBKTKFragment);
                    break;
                } else {
                    if (getTemplateType() == 1) {
                        mineFragment = new MineFragment();
                        beginTransaction.replace(R.id.main_content_fl, mineFragment);
                    } else if (getTemplateType() == 3) {
                        MTowMineFragment mTowMineFragment = new MTowMineFragment();
                        beginTransaction.replace(R.id.main_content_fl, mTowMineFragment);
                    } else if (getTemplateType() == 4) {
                        MyBKTKFragment myBKTKFragment = new MyBKTKFragment();
                        beginTransaction.replace(R.id.main_content_fl, myBKTKFragment);
                    } else {
                        myFragment = new MyFragment();
                        beginTransaction.replace(R.id.main_content_fl, myFragment);
                    }
                }
                if (offline)
                    selectBar(R.id.main_mybar_ll, R.id.main_mybar_iv, R.id.main_mybar_tv);
                break;
            case 7:
                App.currentTab = 7;
                LiveFragmentNew liveFragmentNew = new LiveFragmentNew();
                beginTransaction.replace(R.id.main_content_fl, liveFragmentNew);
                break;
            case 8:
                App.currentTab = 8;
                MyQuestionsFragment myQuestionsFragment = MyQuestionsFragment.newInstance(false);
                beginTransaction.replace(R.id.main_content_fl, myQuestionsFragment);
                break;
            case 9:
				App.currentTab = 9;
				PublicClassFragment publicClassFragment = new PublicClassFragment();
				beginTransaction.replace(R.id.main_content_fl, publicClassFragment);
				break;
            case 15:
                App.currentTab = 15;
                StudyFragment studyFragment = new StudyFragment();
                beginTransaction.replace(R.id.main_content_fl, studyFragment);
                break;
            case 19:
                App.currentTab = 19;
                QuestionBankFragment questionBankFragment = new QuestionBankFragment();
                beginTransaction.replace(R.id.main_content_fl, questionBankFragment);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch happen even after the state has been saved,
        // accepting that it may be lost if the activity is recreated.
        beginTransaction.commitAllowingStateLoss();
        // After a jump has been applied, the bar is rebuilt with that tab selected and the jump is
        // cleared, so each jump is used only once.
        if (App.jumpTab != -1) {
            setupMainBar(App.jumpTab);
            App.jumpTab = -1;
        }
    }

    /**
     * Unselects the previously selected layout, icon and text, then finds the three views by id
     * and selects them. The ids must exist in the current layout.
     */
    public void selectBar(int layoutId, int iconId, int textId) {
        if (selectedBarLayout != null) {
            selectedBarLayout.setSelected(false);
        }
        if (selectedBarIcon != null)
            selectedBarIcon.setSelected(false);
        if (selectedBarText != null)
            selectedBarText.setSelected(false);
        selectedBarLayout = findViewById(layoutId);
        selectedBarIcon = findViewById(iconId);
        selectedBarText = findViewById(textId);
        selectedBarLayout.setSelected(true);
        selectedBarIcon.setSelected(true);
        selectedBarText.setSelected(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_homebar_ll:
                showFragment(1);
                break;
            case R.id.main_mybar_ll:
                showFragment(6);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving tab 3 restores the tab recorded in App.currentTab, selects it in the adapter and
        // shows the menu again.
        if (freeBarShown) {
            freeBarShown = false;
            mainBarAdapter.setSelectedType(App.currentTab);
            mainMenu.setVisibility(View.VISIBLE);
            showFragment(App.currentTab);
        } else if (System.currentTimeMillis() - lastBackTime > 2000) {
            CustomToast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackTime = System.currentTimeMillis();
        } else {
            // Preferences are cleared before super.onBackPressed; playback and app resources are
            // released only after it.
            PrefsManager.getInstance().clearOnExit(context);
            super.onBackPressed();
            VodSite.release();
            App.exit();
            ExitHelper.onExit();

        }
    }

    @Override
    public void onConnectFailed() {
        super.onConnectFailed();
    }

    /**
     * 展示广告弹窗
     *
     * @param data 广告条目数据
     */
    private void showAdDialog(final ADMData data) {
        // Only the first ad in the list is considered. It is shown only when it names a course id
        // equal to App's current course.
        if (data != null && data.getList().size() > 0) {
            ADMData.ListBean bean = data.getList().get(0);
            if (bean != null && App.getInstance().currentCourse != null && !bean.isEmptyCourseid()) {
                if (TextUtils.equals(bean.getCourseid(), App.getInstance().currentCourse.getId())) {
                    ViewPagerBanner pic = new ViewPagerBanner();
                    pic.setUrlType(bean.getUrlType());
                    // The image URL goes into both the image link and the image fields of the
                    // banner.
                    pic.setImgLink(bean.getImg());
                    pic.setImg(bean.getImg());
                    pic.setLink(bean.getLink());
                    pic.setId(bean.getId());
                    pic.setPosition(bean.getPosition());
                    if (bean.getAppPage() != null) {
                        pic.setAppPage(bean.getAppPage().getAdType(), bean.getAppPage().getModule());
                    }
                    pic.setTitle(bean.getTitle());
                    pic.setCourseid(bean.getCourseid());
                    if (null != context) {
                        AdDialog adDialog = new AdDialog(this, pic);
                        adDialog.show();
                    }
                    // Cleared only when a matching ad was shown; a non-matching ad leaves checkAd
                    // set, so the next handleCourse run asks again.
                    checkAd = false;
                }
            }
        }

    }

    /**
     * 开启推送
     */
    public void showNotificationDialog() {
        final Dialog dialog = new Dialog(context);

        Window window = dialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            // requestWindowFeature has to come before setContentView, which runs further down.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowParams);
        }
        // The dialog cannot be dismissed by back press or an outside tap; only the close and go
        // buttons dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_notification_msg, null);
        view.findViewById(R.id.close_iv).setOnClickListener(v -> this.onLaterClick(dialog, v));
        View btnGo = view.findViewById(R.id.btn_go);
        btnGo.setSelected(true);
        btnGo.setOnClickListener(v -> this.onGoClick(dialog, v));
        // Reconciles the stored "isOpenNoticeAuthority" flag with the system state through
        // homeFragment. If notifications are on and the flag is "0", homeFragment is told "1". If
        // they are off and the flag is "1", it is told "0". Otherwise nothing is sent.
        String isOpenNoticeAuthority = PreferenceManager.getDefaultSharedPreferences(context).getString("isOpenNoticeAuthority", "");
        if (areNotificationsEnabled(this) && !TextUtils.isEmpty(isOpenNoticeAuthority)) {
            if ("0".equals(isOpenNoticeAuthority)) {
                homeFragment.setNoticeAuthority("1");
            }
        } else {
            if ("1".equals(isOpenNoticeAuthority)) {
                homeFragment.setNoticeAuthority("0");
            }
        }

        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * Besides dismissing, the close button lets PrefsManager record that the prompt was closed.
     */
    final void onLaterClick(Dialog dialog, View v) {
        dialog.dismiss();
        PrefsManager.getInstance().onNotificationDialogClosed(context);
    }

    final void onGoClick(Dialog dialog, View v) {
        dialog.dismiss();
        Intent mIntent = new Intent();
        // Builds a settings intent matching the platform level. From API 26 the package goes in
        // EXTRA_APP_PACKAGE; from API 21 up to 25 it goes in the "app_package" and "app_uid"
        // extras; older versions open the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android 8.0引导
            mIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            mIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android 5.0-7.0
            mIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            mIntent.putExtra("app_package", getPackageName());
            mIntent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            // 其他
            mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            mIntent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        // NEW_TASK is set on the intent before it is started from this activity.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainActivity.this.startActivity(mIntent);
    }

    /**
     * APP是否打开了通知
     *
     * @param context
     * @return true 表示开启
     */
    public boolean areNotificationsEnabled(Context context) {
        boolean isOpened;
        // Any exception from the notification manager counts as notifications being off.
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            isOpened = manager.areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            isOpened = false;
        }
        return isOpened;
    }

    /**
     * Also changes homeSelectCourse. When it is null, an empty one with template 0 is created;
     * otherwise the module build check sets template 4, or failing that the template-three check
     * sets 3. A server template of 1 in a module build therefore reads as 4, and in other builds
     * stays 1.
     */
    public int getTemplateType() {
        if (homeSelectCourse == null) {
            homeSelectCourse = new HomeSelectCourse();
            homeSelectCourse.setTemplateId(0);
        } else if (isModuleTemplate()) {
            homeSelectCourse.setTemplateId(4);
        } else if (isTemplateThree()) {
            homeSelectCourse.setTemplateId(3);
        }
        return homeSelectCourse.getTemplateId();
    }

    /**
     * Classroom status depends only on the build's application id; handleCourse uses it to skip
     * ads.
     */
    public static boolean isClassroom() {
        switch (BuildConfig.APPLICATION_ID) {
            case "com.bkclassroom":
                return true;
            default:
                return false;
        }
    }

    /**
     * 模板以模块形式展示
     */
    public static boolean isModuleTemplate() {
        switch (BuildConfig.APPLICATION_ID) {
            case "com.bkquestionbank_abuilding":
                return true;
            case "cn.bkw_builderstw":
                return true;
            case "cn.bkw_cpa":
                return true;
            case "cn.bkw_fund":
                return true;
            case "com.bkquestionbank_teacher":
                return true;
            case "cn.bkw_futures":
                return true;
            case "com.bkquestionbank_institute":
                return true;
            case "cn.bkw_bank":
                return true;
            case "com.bkquestionbank_bankrecruit":
                return true;
            case "cn.bkw_securities":
                return true;
            case "cn.bkw_middle_accounts":
                return true;
            case "cn.bkw_middle_economists":
                return true;
            case "cn.bkw_account_sub":
                return true;
            case "cn.bkw_Junior_accountant":
                return true;
            default:
                return false;
        }
    }

    /**
     * 云题库模板
     */
    public static boolean isTemplateThree() {
        switch (BuildConfig.APPLICATION_ID) {
            case "com.cloudquestionbank_junioraccountant":
                return true;
            case "com.cloudquestionbank_erjian":
                return true;
            case "com.cloudquestionbank_fund":
                return true;
            case "com.cloudquestionbank_health":
                return true;
            case "com.cloudquestionbank_teacher":
                return true;
            case "com.cloudquestionbank_meconomist":
                return true;
            case "com.cloudquestionbank_futures":
                return true;
            case "com.cloudquestionbank_abuilding":
                return true;
            case "com.cloudquestionbank_bankrecruit":
                return true;
            case "com.cloudquestionbank_bank":
                return true;
            case "com.cloudquestionbank_institute":
                return true;
            case "com.cloudquestionbank_security":
                return true;
            case "com.cloudquestionbank_maccounting":
                return true;
            case "com.cloudquestionbank_registaccountant":
                return true;
            case "cn.yutk_fire":
                return true;
            default:
                return false;
        }
    }

    /**
     * True only for the application ids listed in the switch.
     */
    public static boolean isTfkingPackage() {
        switch (BuildConfig.APPLICATION_ID) {
            case "com.cqwgquestionbank_firetfw":
                return true;
            case "com.prisavan_registaccountanttfw":
                return true;
            case "com.prisavan_abuildingtfw":
                return true;
            case "com.tfking_junioraccountant":
                return true;
            case "com.tfking_teacher":
                return true;
            case "com.tfking_fund":
                return true;
            case "com.tfking_securities":
                return true;
            case "com.tfking_erjian":
                return true;
            case "com.tfking_meconomist":
                return true;
            case "com.tfking_maccounting":
                return true;
            case "com.tfking_health":
                return true;
            case "com.tfking_bank":
                return true;
            case "com.tfking_institute":
                return true;
            case "com.tfking_futures":
                return true;
            case "com.tfking_bankrecruit":
                return true;
            default:
                return false;
        }
    }


    /**
     * Returns a constant false.
     */
    public static boolean isTestBuild() {
        return false;
    }

    /**
     * Sends the device id, user id, package name, market, visitor state and platform code "2" to
     * the server. The reply is ignored, and only a failure is handled. onCreate calls this only
     * online and only when App.gioEnabled.
     */
    private void bindGioInfo() {
        // gio添加用户自定义维度信息
        HashMap<String, String> params = new HashMap<>(8);
        params.put("phone_uuid", App.getPhoneUuid(context));
        params.put("userid", App.getUser(context).getUid());
        params.put("package_name", BuildConfig.APPLICATION_ID);
        params.put("market", App.market);
        params.put("is_visitor", App.isVisitor ? "1" : "0");
        params.put("platform", "2");
        HttpUtil.post(context, requestTag, App.baseUrl + "/index/addGIOMsg", "添加gio绑定信息", params, response -> {
        }, error -> {
            onRequestFailed();
        });
    }
}
