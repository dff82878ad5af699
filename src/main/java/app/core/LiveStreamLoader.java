/*
 * Fetches a live room's parameters by channel number and opens the live or replay screen that
 * matches the returned source. A caller builds it with the room number plus an optional module,
 * course, preview flag or request code, then calls loadPlayUrl, or reload to repeat with the last
 * definition. handleLiveParameters parses the reply into LiveParametersV2, picks the activity and
 * starts it for a result. The two static helpers, fetchLastPlayPosition and fetchEvaluationStatus,
 * touch no activity and post their outcome to the caller's Handler. In every path a network
 * failure ends in a toast.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import cn.bkw_futures.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.activities.BaseActivity;
import com.prisavan.baijiayun.activity.BaiJiaYunLiveChatRoomActivity;
import com.prisavan.baijiayun.activity.BaiJiaYunReplayChatRoomActivity;
import com.prisavan.bean.LiveParametersV2;
import com.prisavan.view.CustomToast;
import com.prisavan.zhanshi.activity.LiveChatRoomActivity;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 根据直播间号码读取直播参数，并进入对应的直播页面
 */

public class LiveStreamLoader {

    private String tag = this.getClass().getSimpleName();
    private BaseActivity activity;
    /**
     * Starts as "ld" and is overwritten by each loadPlayUrl call, so reload repeats the most
     * recent definition.
     */
    private String definition = "ld";
    private String channelNumber;
    private ErrorListener errorListener;
    /**
     * Only the three-argument constructor sets this; the other constructors leave it false.
     */
    private boolean livePreview =false;
    private String module;
    private String courseId;
    private String courseName;
    /**
     * Passed to every startActivityForResult call; it stays 0 unless the requestCode constructor
     * is used.
     */
    private int requestCode;

    /**
     * Leaves module, courseId and courseName null, so the opened screen's module comes from the
     * server's livetype.
     */
    public LiveStreamLoader(BaseActivity activity, String channelnumber, boolean livePreview) {
        this.activity = activity;
        this.channelNumber = channelnumber;
        this.livePreview = livePreview;
    }

    public LiveStreamLoader(BaseActivity activity, String channelNumber, String module, String courseId) {
        this.activity = activity;
        this.channelNumber = channelNumber;
        this.module = module;
        this.courseId = courseId;
    }

    public LiveStreamLoader(BaseActivity activity, String channelNumber, String module, String courseId, String courseName) {
        this.activity = activity;
        this.channelNumber = channelNumber;
        this.module = module;
        this.courseId = courseId;
        this.courseName = courseName;
    }

    public LiveStreamLoader(BaseActivity activity, String channelNumber, String module, String courseId, int requestCode) {
        this.activity = activity;
        this.channelNumber = channelNumber;
        this.module = module;
        this.courseId = courseId;
        this.requestCode = requestCode;
    }

    /**
     * Before any loadPlayUrl call, this requests the default "ld" definition.
     */
    public void reload() {
        loadPlayUrl(definition);
    }

    /**
     * Created once and reused, so every request from this loader shares the same handler, which
     * hides the loading view.
     */
    public ErrorListener getErrorListener() {
        if (errorListener == null) {
            this.errorListener = new ErrorListener();
        }
        return errorListener;
    }

    public void loadPlayUrl(String definition) {
        this.definition = definition;
        // The loading view shown here is hidden at the top of the success callback and in
        // ErrorListener.
        activity.showLoading(true);
        Map<String, String> params = new HashMap<String, String>(6);
        params.put("uid", App.getUser(activity).getUid());
        params.put("sessionid", App.getUser(activity).getSessionid());
        params.put("channelnumber", channelNumber);
        params.put("definition", definition);
        RequestHelper.sendRequest(activity, tag,(App.baseUrl + "/live/getvideocodebychannelnumber_v2"), "【班级】读取直播节点相关参数_v2",
                params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        activity.hideLoading();
                        try {
                            JSONObject result = new JSONObject(response);
                            int errCode = result.optInt("errcode");
                            String errMsg = result.optString("errmsg");
                            // Only errcode 0 goes on to parse the parameters. Any other code shows
                            // the server's errmsg, and a reply that fails to parse shows the
                            // unknown-error text.
                            if (errCode == 0) {
                                handleLiveParameters(response);
                            } else {
                                activity.showToast(errMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            activity.showToast(R.string.unknown_error);
                        }
                    }
                }, getErrorListener());
    }

    public void handleLiveParameters(String response) {
        // The method is public, so it can be handed a reply directly, without the errcode check in
        // loadPlayUrl; a null result falls to the logged unknown-error branch at the end.
        LiveParametersV2 liveParametersV2 = new Gson().fromJson(response, LiveParametersV2.class);
        if (liveParametersV2 != null){
            //根据livesource来判断进入哪个直播页面
            if ("2".equals(liveParametersV2.getLivesource())) {
                // Each launch branch puts the same six extras; only the target class differs.
                activity.startActivityForResult( new Intent(activity, LiveChatRoomActivity.class)
                        .putExtra("channelnumber", channelNumber)
                        .putExtra("courseId",courseId)
                        .putExtra("courseName",courseName)
                        .putExtra("isLivePreview",livePreview)
                        //module为空时以接口返回的livetype为准
                        .putExtra("module", TextUtils.isEmpty(module)?liveParametersV2.getLivetype():module)
                        .putExtra("liveParameters",liveParametersV2)
                ,requestCode);
            }else if ("1".equals(liveParametersV2.getLivesource())){
                // Source "1" needs a non-empty videocode. Without one no screen opens, and the
                // user is told the play address is wrong.
                if(!TextUtils.isEmpty(liveParametersV2.getVideocode())){
                    activity.startActivityForResult(new Intent(activity, com.prisavan.activities.LiveChatRoomActivity.class)
                            .putExtra("channelnumber", channelNumber)
                            .putExtra("courseId",courseId)
                            .putExtra("courseName",courseName)
                            .putExtra("isLivePreview",livePreview)
                            //module为空时以接口返回的livetype为准
                            .putExtra("module", TextUtils.isEmpty(module)?liveParametersV2.getLivetype():module)
                            .putExtra("liveParameters",liveParametersV2)
                        ,requestCode);
                }else {
                    CustomToast toast = CustomToast.create(
                            activity,
                            "直播播放地址错误，请联系客服处理！", Toast.LENGTH_SHORT);
                    toast.show();
                    // Each shown toast is also passed to VdsAgent.showToast.
                    VdsAgent.showToast(toast);
                }
            }else if ("3".equals(liveParametersV2.getLivesource())){
                Class liveChat = BaiJiaYunLiveChatRoomActivity.class;
                // Source "3" picks the replay screen when state equals "vod", and the live screen
                // for any other state, null included.
                if (TextUtils.equals(liveParametersV2.getState(), "vod")) {//回放
                    liveChat = BaiJiaYunReplayChatRoomActivity.class;
                }
                activity.startActivityForResult(new Intent(activity,liveChat)
                        .putExtra("channelnumber", channelNumber)
                        .putExtra("courseId",courseId)
                        .putExtra("courseName",courseName)
                        .putExtra("isLivePreview",livePreview)
                        //module为空时以接口返回的livetype为准
                        .putExtra("module", TextUtils.isEmpty(module)?liveParametersV2.getLivetype():module)
                        .putExtra("liveParameters",liveParametersV2)
                        ,requestCode);

            }else{
                CustomToast toast = CustomToast.create(activity,
                        "直播正在完善中，请耐心等待！", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        }else {
            // Reached when Gson returns null, as it does for an empty reply; the case is also
            // written to the error log file.
            AppLogger.logError(tag, "\n ------liveParametersV2 is null---\n");
            activity.showToast(R.string.unknown_error);
        }
    }

    /**
     * 获取视频最后播放的位置
     */
    public static void fetchLastPlayPosition(final Context context, final Handler handler, String courseid, String type, String code) {
        // Needs no instance: the outcome reaches the caller only as a Message sent to handler with
        // what 4882.
        Map<String, String> params = new HashMap<String, String>(6);
        params.put("uid", App.getUser(context).getUid());
        params.put("type", type);
        params.put("courseid", courseid);
        params.put("code", code);

        RequestHelper.sendRequest(context, context.getClass().getSimpleName(), (App.baseUrl + "/live/getlastplayposition"), "【直播】获取用户观看最后的位置",
                params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject result = new JSONObject(response);
                            int errCode = result.optInt("errcode");
                            String errmsg = result.optString("errmsg");
                            // Both values start at 0, so a nonzero errcode still posts a message,
                            // after logging errmsg, with arg1 and arg2 both 0.
                            int lastposition = 0;
                            int unitid = 0;
                            if (errCode == 0) {
                                lastposition = result.optInt("lastposition");
                                unitid = result.optInt("unitid");
                            } else {
                                AppLogger.logError(context.getClass().getSimpleName(), "-----getLastPlayPosition 错误信息：" + errmsg + "-------");
                            }
                            // lastposition travels in arg1 and unitid in arg2. If parsing throws,
                            // no message is posted and only a toast appears, and a network error
                            // likewise posts nothing.
                            handler.obtainMessage(4882, lastposition, unitid).sendToTarget();
                        } catch (Exception e) {
                            Toast toast = CustomToast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast toast = CustomToast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                });
    }

    /**
     * 获取视频/直播课程是否评价
     */
    public static void fetchEvaluationStatus(final Context context, final Handler handler, String Type, String CourseId, String module, String vid) {
        Map<String, String> params = new HashMap<String, String>(6);
        params.put("uid", App.getUser(context).getUid());
        params.put("sessionid", App.getUser(context).getSessionid());
        // These keys are sent capitalised, as "Type" and "CourseId", unlike the lowercase keys of
        // the other requests in this class.
        params.put("Type", Type);
        params.put("CourseId", CourseId);
        params.put("module", module);
        params.put("vid", vid);
        RequestHelper.sendRequest(context, context.getClass().getSimpleName(), (App.baseUrl + "/video/isEvaluateAuditionClass"), "【直播】新帮考官网判断该视频、直播是否评价",
                params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject result = new JSONObject(response);
                            int errCode = result.optInt("errcode");
                            String errmsg = result.optString("errmsg");
                            boolean isFirstVideo = false;
                            // errcode 0 yields false; every other code yields true and is also
                            // logged, so the handler gets the same value for a server error as for
                            // a true result.
                            if (errCode == 0) {
                                isFirstVideo = false;
                            } else {
                                isFirstVideo = true;
                                AppLogger.logError(context.getClass().getSimpleName(), "-----getEvaluation 错误信息：" + errmsg + "-------");
                            }
                            // The boolean travels boxed in the message's obj field with what 4886;
                            // a parse failure posts nothing.
                            handler.obtainMessage(4886, isFirstVideo).sendToTarget();
                        } catch (Exception e) {
                            Toast toast = CustomToast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast toast = CustomToast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                });
    }

    /**
     * Shared by every loadPlayUrl call through getErrorListener; it undoes the showLoading from
     * loadPlayUrl and shows the network-error text.
     */
    class ErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            activity.hideLoading();
            activity.showToast(R.string.network_error);
        }
    }

}
