/*
 * Static helpers for choosing a subject. requestCourseList posts the category ids and the market
 * to findCourseList. When errcode is 0 it parses the whole body into a HomeSelectCourse for the
 * caller's handler. Server errors, unreadable JSON and network failures become toasts. start opens
 * the screen with the course list, category id, position and type as extras.
 */
package com.prisavan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.HomeSelectCourse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.HttpUtil;

/**
 * The subject choice of a category; its own screen is not part of this code.
 */
public class SelectSubjectActivity extends BaseActivity {

    /**
     * Fetches the course set of the categories and hands it to the handler as message 1824.
     */
    public static void requestCourseList(final Context context, final Handler handler, String categoryIds) {
        Map<String, String> params = new HashMap<>();
        // Sent exactly as passed in; the caller formats several ids into this one string.
        params.put("categoryId", categoryIds);
        params.put("market", App.market);
        // When the context is a BaseActivity, the tag equals its requestTag, so the request is
        // dropped when that screen is destroyed. desc is used only in HttpUtil's error log.
        HttpUtil.post(context, context.getClass().getSimpleName(), App.baseUrl + "/exam/findCourseList", "【选择科目】获取课程列表",
                params, response -> {
                    try {
                        JSONObject result = new JSONObject(response);
                        // optInt gives 0 when errcode is missing, so a body without it counts as
                        // success.
                        if (result.optInt("errcode") == 0) {
                            handler.obtainMessage(1824, new Gson().fromJson(response, HomeSelectCourse.class)).sendToTarget();
                        } else {
                            // Uses BaseActivity's static toast because the context may not be this
                            // activity.
                            toast(context, result.optString("errmsg"));
                        }
                    } catch (JSONException e) {
                        toast(context, context.getString(R.string.unknown_error));
                    }
                }, error -> toast(context, context.getString(R.string.network_error)));
    }

    public static void start(Context context, List<HomeSelectCourse.CourseListBean> courseList, String categoryId, int position, int type) {
        // The list is copied into an ArrayList because putExtra needs a Serializable, and
        // CourseListBean is Serializable.
        context.startActivity(new Intent(context, SelectSubjectActivity.class)
                .putExtra("courseList", new ArrayList<>(courseList))
                .putExtra("categoryId", categoryId)
                .putExtra("position", position)
                .putExtra("type", type));
    }
}
