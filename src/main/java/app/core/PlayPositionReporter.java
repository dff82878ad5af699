/*
 * Sends the last play position of a video or live lesson to the server, and runs a caller-supplied
 * periodic task on one background thread. Both position setters send only while running is true.
 * running starts false and is changed by the caller through setRunning, and the server's replies
 * are ignored. The constructor creates the executor, and startTimer and stopTimer manage the
 * scheduled task on it.
 */
package app.core;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.bean.HomeSelectCourse;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PlayPositionReporter {
    private Context context;
    private HomeSelectCourse.CourseListBean course;
    ScheduledExecutorService executor;
    private Future scheduledTask;
    private Boolean running=false;

    public PlayPositionReporter(Context context) {
        this.context = context;
        // A single worker thread means one run of the timer task never overlaps another.
        executor = new ScheduledThreadPoolExecutor(1);
    }

    public void setCourse(HomeSelectCourse.CourseListBean course) {
        this.course = course;
    }

    public Boolean getRunning() {
        return running;
    }

    public void setRunning(Boolean running) {
        this.running = running;
    }

    //设置某个视频最后播放的位置
    public void setPlayPosition(final String code, final String lastposition, final String type, String unitid, String courseId) {
        if (!running) {
            return;
        }
        // When no course was set, the app's selected course is filled in; the request itself sends
        // the courseId argument.
        if (course == null) {
            course = App.getInstance().selectedCourse;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", App.getUser(context).getUid());
        params.put("sessionid", App.getUser(context).getSessionid());
        params.put("courseid", courseId);
        params.put("type", type);
        params.put("code", code);
        params.put("lastposition", lastposition);

        // Both listeners are empty, so a failed save is neither retried nor reported.
        RequestHelper.sendRequest(context, this.getClass().getSimpleName(), (App.baseUrl + "/video/setLastPlayPosition"), "【动态视频】设置某个视频最后播放的位置",
                params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    /**
     * 设置用户观看直播最后的位置
     *
     * @param channelnumber      直播间号码
     * @param unitid             直播课程的小节ID
     * @param unitname           直播课程的小节名称
     */
    public void setLivePlayPosition(final String channelnumber, final String lastposition, final String type, final String unitid, final String unitname,String courseId) {
        if (!running) {
            return;
        }
        if (course == null) {
            course = App.getInstance().selectedCourse;

        }
        Map<String, String> params = new HashMap<String, String>();
        // Unlike setPlayPosition, this request carries no sessionid but adds the unit id and name,
        // and the channel number goes under the key "code".
        params.put("code", channelnumber);//直播间号码
        params.put("uid", App.getUser(context).getUid());
        params.put("lastposition", lastposition);
        params.put("type", type);
        params.put("courseid",courseId);
        params.put("unitid", unitid);//小节id
        params.put("unitname", unitname);//小节名称

        RequestHelper.sendRequest(context, this.getClass().getSimpleName(), (App.baseUrl + "/live/setlastplayposition"), "【直播】设置用户观看最后的位置",
                params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    /**
     * First run after 10 s, then 10 s after each run ends (fixed delay, not fixed rate). Calling
     * it again without stopTimer replaces the stored Future, and the earlier task keeps running.
     * After stopTimer, a new single-thread scheduler takes the place of the one shut down.
     */
    public void startTimer(TimerTask task) {
        if (executor.isShutdown())
            executor = new ScheduledThreadPoolExecutor(1);
        scheduledTask = executor.scheduleWithFixedDelay(task, 10 * 1000, 10 * 1000, TimeUnit.MILLISECONDS);
    }

    public void stopTimer() {
        if (scheduledTask != null) {
            // cancel(true) interrupts the task if it is mid-run, and clearing the Future means a
            // second stopTimer only shuts the executor down again.
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
        // Its thread ends, so a stopped reporter that is discarded leaves no thread behind.
        executor.shutdownNow();
    }

}
