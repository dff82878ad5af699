/*
 * Robolectric tests for the core pieces: LiveStreamLoader opening live rooms and fetching through
 * a Handler, PlayPositionReporter and its timer thread, AppLogger's daily files and
 * NetworkChangeReceiver. Each test triggers Volley requests against AppTestBase's stub server. It
 * then waits on the main looper with Host.settle or Host.idleUntil before it asserts. Fetch
 * answers arrive on the shared handler, and the handler collects them into msgs.
 */
import static android.net.ConnectivityManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.core.*;
import com.android.volley.RequestQueue;
import com.prisavan.App;
import com.prisavan.activities.SelectExaminActivity;
import com.prisavan.bean.LiveParametersV2;
import cn.bkw_futures.R;

import java.io.File;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

public class AppCoreTest extends AppTestBase {

    private final List<Message> msgs = new ArrayList<>();
    /**
     * Message.obtain(m) keeps a copy because the looper recycles the original after the callback
     * returns, which would clear what, arg1 and arg2 before the asserts read them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), m -> msgs.add(Message.obtain(m)));

    /**
     * Builds a resumed SelectExaminActivity that serves as the Context and launcher for
     * LiveStreamLoader.
     */
    private SelectExaminActivity act() {
        return Robolectric.buildActivity(SelectExaminActivity.class).setup().get();
    }

    /**
     * Asks for the hd definition and expects a progress dialog while the request is in flight and
     * none once it settles. It returns the next activity started for result, or null when none was
     * started, as in the error cases.
     */
    private ShadowActivity.IntentForResult load(SelectExaminActivity a, LiveStreamLoader l) throws Exception {
        l.loadPlayUrl("hd");
        assertNotNull(Host.shownDialog());
        Host.settle();
        assertNull(Host.shownDialog());
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /**
     * Checks the started page class and the room extras, then returns the intent so that a caller
     * can check more extras.
     */
    private Intent room(ShadowActivity.IntentForResult r, Class<?> page, String ch, String course, String module, String source) {
        Intent i = r.intent;
        assertEquals(page.getName(), i.getComponent().getClassName());
        assertEquals(ch, i.getStringExtra("channelnumber"));
        assertEquals(course, i.getStringExtra("courseId"));
        assertEquals(module, i.getStringExtra("module"));
        assertEquals(source, ((LiveParametersV2) i.getSerializableExtra("liveParameters")).getLivesource());
        return i;
    }

    @Test // job 13: each livesource opens its page with the extras
    public void liveRoomOpensPagePerLivesource() throws Exception {
        SelectExaminActivity a = act();
        room(load(a, new LiveStreamLoader(a, "1003", "module", "801")), com.prisavan.zhanshi.activity.LiveChatRoomActivity.class, "1003", "801", "module", "2");
        room(load(a, new LiveStreamLoader(a, "1001", "module", "801")), com.prisavan.activities.LiveChatRoomActivity.class, "1001", "801", "module", "1");
        // The five-argument constructor's last value, 7, must come back as the request code of the
        // started activity.
        ShadowActivity.IntentForResult r = load(a, new LiveStreamLoader(a, "1004", "module", "801", 7));
        room(r, com.prisavan.baijiayun.activity.BaiJiaYunLiveChatRoomActivity.class, "1004", "801", "module", "3");
        assertEquals(7, r.requestCode);
        // The two-argument constructor with true opens the replay page with no courseId, module
        // "2" and isLivePreview set.
        Intent i = room(load(a, new LiveStreamLoader(a, "1005", true)), com.prisavan.baijiayun.activity.BaiJiaYunReplayChatRoomActivity.class, "1005", null, "2", "3");
        assertTrue(i.getBooleanExtra("isLivePreview", false));
    }

    @Test // job 13: toasts for bad rooms, the server's errmsg and network_error, no page opened
    public void liveRoomErrorsShowToasts() throws Exception {
        SelectExaminActivity a = act();
        String[][] cases = {{"1002", "直播播放地址错误，请联系客服处理！"}, {"1006", "直播正在完善中，请耐心等待！"},
                {"9999", "直播间不存在"}, {"1003", a.getString(R.string.network_error)}};
        for (String[] c : cases) {
            // Room 1003 opens normally in the test above, so stopping the server just before it
            // turns the same request into a network failure; it comes last because the server
            // stays stopped.
            if (c[0].equals("1003")) server.stop();
            // load still expects the dialog to appear and then vanish, so error paths must dismiss
            // it too.
            assertNull(load(a, new LiveStreamLoader(a, c[0], "module", "801")));
            assertEquals(c[1], Host.toastText());
        }
    }

    @Test // job 13: reload() sends the last definition again
    public void liveRoomReloadRepeatsDefinition() throws Exception {
        List<String> bodies = new ArrayList<>();
        // The listener is added before the activity exists so that the body of the first load is
        // captured as well.
        App.getInstance().getRequestQueue().addRequestEventListener((r, e) -> {
            try {
                // getBody and the UTF-8 decode both declare checked exceptions, which this
                // listener lambda cannot throw, so they are rethrown unchecked.
                if (e == RequestQueue.RequestEvent.REQUEST_QUEUED) bodies.add(new String(r.getBody(), "UTF-8"));
            } catch (Exception x) {
                throw new RuntimeException(x);
            }
        });
        SelectExaminActivity a = act();
        LiveStreamLoader l = new LiveStreamLoader(a, "1003", "module", "801");
        load(a, l);
        l.reload();
        Host.settle();
        // Two bodies means reload queued exactly one more request, and the second must carry the
        // hd definition from the earlier loadPlayUrl.
        assertEquals(2, bodies.size());
        assertTrue(bodies.get(1), bodies.get(1).contains("definition=hd"));
        // load consumed the first started intent, so a second one here shows the reload opened the
        // room again.
        assertNotNull(shadowOf(a).getNextStartedActivityForResult());
    }

    /**
     * Clears msgs, starts the fetch and waits for the first message; every play-position answer
     * must have what 4882, with the values in arg1 and arg2.
     */
    private Message fetch(String type, String code) throws Exception {
        msgs.clear();
        LiveStreamLoader.fetchLastPlayPosition(app, handler, "801", type, code);
        Host.idleUntil(() -> !msgs.isEmpty());
        assertEquals(4882, msgs.get(0).what);
        return msgs.get(0);
    }

    @Test // job 14: positions stored while running come back as 4882; none gives 0,0; stopped sends nothing, its thread ends
    public void playPositionsRoundTrip() throws Exception {
        // initExtra creates the reporter read on the next line; releaseExtra below must stop its
        // timer.
        App.getInstance().initExtra();
        PlayPositionReporter r = App.getInstance().playPositionReporter;
        // A snapshot of the live threads, so that the set difference after startTimer isolates the
        // threads the timer started.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // An empty task is enough because only the thread's lifetime is observed.
        r.startTimer(new TimerTask() {
            public void run() {
            }
        });
        Set<Thread> timer = new HashSet<>(Thread.getAllStackTraces().keySet());
        timer.removeAll(before);
        assertFalse(timer.isEmpty());
        r.setPlayPosition("v-801-1", "120", "1", "5", "801");
        r.setLivePlayPosition("1003", "300", "2", "42", "unit", "801");
        // The setters queue requests; settling first makes the fetches below read the stored
        // values.
        Host.settle();
        assertEquals(120, fetch("1", "v-801-1").arg1);
        // For type "2" both values come back: 300 in arg1 and 42 in arg2.
        Message m = fetch("2", "1003");
        assertEquals(300, m.arg1);
        assertEquals(42, m.arg2);
        // An unknown code must still get an answer; the sum checks the expected 0,0 in one assert.
        m = fetch("1", "v-none");
        assertEquals(0, m.arg1 + m.arg2);
        App.getInstance().releaseExtra();
        for (Thread t : timer) {
            // Each join waits up to 5 s, so a timer that never stops fails here instead of hanging
            // the test.
            t.join(5000);
            assertFalse(t.getName(), t.isAlive());
        }
        // After release, both setters must queue nothing, and clearing first lets a failure
        // message list any late request.
        Host.requested.clear();
        r.setPlayPosition("v-801-2", "9", "1", "5", "801");
        r.setLivePlayPosition("1004", "9", "2", "1", "unit", "801");
        assertTrue(Host.requested.toString(), Host.requested.isEmpty());
    }

    @Test // job 15: evaluated video gives false, others true
    public void evaluationStatus() throws Exception {
        // Only v-801-1 is expected to answer false, so one video of each status is covered; obj is
        // compared as a boxed Boolean.
        for (String vid : new String[] {"v-801-1", "v-801-2"}) {
            msgs.clear();
            LiveStreamLoader.fetchEvaluationStatus(app, handler, "1", "801", "module", vid);
            Host.idleUntil(() -> !msgs.isEmpty());
            assertEquals(4886, msgs.get(0).what);
            assertEquals(!vid.equals("v-801-1"), msgs.get(0).obj);
        }
    }

    @Test // both fetches show network_error and send nothing when the server is gone
    public void fetchesWithoutServerShowNetworkError() throws Exception {
        // With the server gone, each fetch fails on its own, so two toasts appear and no message
        // reaches the handler.
        server.stop();
        LiveStreamLoader.fetchLastPlayPosition(app, handler, "801", "1", "v");
        LiveStreamLoader.fetchEvaluationStatus(app, handler, "1", "801", "m", "v");
        Host.settle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.network_error), Host.toastText());
        assertTrue(msgs.isEmpty());
    }

    /**
     * Points external storage at /sdcard and deletes ytklog in reverse path order, files before
     * their folders, so each test starts with no log files; the folder is not recreated here.
     */
    private File logDir() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
        File d = new File("/sdcard/ytklog");
        if (d.exists()) Files.walk(d.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        return d;
    }

    @Test // job 16: warn/error lines go to today's file; logcat only in debugMode
    public void loggerWritesLines() throws Exception {
        File d = logDir();
        Date now = new Date();
        AppLogger.logWarn("T", "m1");
        AppLogger.logError("T", "m2");
        // With debugMode off, nothing reaches logcat for tag T.
        assertTrue(ShadowLog.getLogsForTag("T").isEmpty());
        List<String> lines = new ArrayList<>(Files.readAllLines(new File(d, new SimpleDateFormat("yyyyMMdd").format(now) + ".txt").toPath()));
        // The day's file may hold lines from other code, so only lines from this test's tag are
        // kept.
        lines.removeIf(x -> !x.contains(" T m"));
        String day = new SimpleDateFormat("yyyy-MM-dd ").format(now);
        assertEquals(2, lines.size());
        // The first 19 characters are the timestamp, which must begin with today's date followed
        // by a space.
        assertTrue(lines.get(0), lines.get(0).startsWith(day) && lines.get(0).matches(".{19} warn的日志 T m1"));
        assertTrue(lines.get(1), lines.get(1).matches(".{19} error的日志 T m2"));
        AppLogger.debugMode = true;
        try {
            AppLogger.logWarn("T", "m3");
            AppLogger.logError("T", "m4");
        } finally {
            // Restores the static flag so that later tests do not log to logcat.
            AppLogger.debugMode = false;
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
        // No T entries existed before debugMode was set, so these two are m3 as WARN and m4.
        assertEquals(2, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("m4", logs.get(1).msg);
    }

    @Test // job 16: with 18 .txt files the 3 oldest go, other files stay
    public void loggerKeepsFifteenFiles() throws Exception {
        File d = logDir();
        d.mkdirs();
        // Seventeen dated files plus today's file, written by logWarn below, make 18 .txt files;
        // keeping 15 removes days 01 to 03.
        for (int i = 1; i <= 17; i++) new File(d, String.format("200001%02d.txt", i)).createNewFile();
        new File(d, "keep.log").createNewFile();
        AppLogger.logWarn("T", "m");
        for (int i = 1; i <= 4; i++) assertEquals(i > 3, new File(d, String.format("200001%02d.txt", i)).exists());
        assertTrue(new File(d, "keep.log").exists());
        // Sixteen entries: the 15 remaining .txt files and keep.log.
        assertEquals(16, d.list().length);
    }

    @Test // job 17: -1, mobile and wifi reach the listener, wifi without a mobile radio too; no infos call nothing; unregister twice
    public void networkReceiver() {
        List<Integer> got = new ArrayList<>();
        // The listener receives the connected type as an int, or -1 when nothing is connected.
        NetworkChangeReceiver rec = new NetworkChangeReceiver(app, got::add);
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE));
        NetworkInfo mobOn = info(TYPE_MOBILE, true), mobOff = info(TYPE_MOBILE, false), wifiOn = info(TYPE_WIFI, true);
        net(cm, null, mobOff, info(TYPE_WIFI, false));
        net(cm, mobOn, mobOn, info(TYPE_WIFI, false));
        net(cm, wifiOn, mobOff, wifiOn);
        net(cm, null, null, info(TYPE_WIFI, false));
        // Wifi still reaches the listener when the mobile info is null, as on a device without a
        // mobile radio.
        net(cm, wifiOn, null, wifiOn);
        assertEquals(Arrays.asList(-1, TYPE_MOBILE, TYPE_WIFI, -1, TYPE_WIFI), got);
        // With every info null the receiver calls nothing, so the count stays at 5.
        net(cm, null, null, null);
        assertEquals(5, got.size());
        rec.unregister();
        // A second unregister must not throw, and later broadcasts must no longer reach the
        // listener.
        rec.unregister();
        net(cm, wifiOn, mobOff, wifiOn);
        assertEquals(5, got.size());
    }

    private NetworkInfo info(int type, boolean on) {
        // Builds an info that is always available and is connected only when on, with subtype 0.
        return ShadowNetworkInfo.newInstance(on ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, type, 0, true, on);
    }

    private void net(ShadowConnectivityManager cm, NetworkInfo active, NetworkInfo mobile, NetworkInfo wifi) {
        cm.setActiveNetworkInfo(active);
        cm.setNetworkInfo(TYPE_MOBILE, mobile);
        cm.setNetworkInfo(TYPE_WIFI, wifi);
        app.sendBroadcast(new Intent(CONNECTIVITY_ACTION));
        // Idling delivers the broadcast to the receiver on the main thread before the next state
        // is installed.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
