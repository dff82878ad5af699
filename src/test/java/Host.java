/*
 * Static helpers the tests share: fixture users from data.json, a stored login, request tracking
 * and waiting on the main looper. track adds a listener to App's request queue that fills
 * requested and counts the open requests. settle then idles the looper until that count is zero,
 * so track must run first for settle to wait on anything. toastText and shownDialog read
 * Robolectric's shadows.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.android.volley.RequestQueue;
import com.prisavan.App;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part, shared by the tests and the start example: the stub server, a stored login as
 * the login page leaves it, and waiting for Volley's answers on the main looper.
 */
final class Host {

    static JsonObject user(int index) throws Exception {
        // The path is relative to the working directory, so tests must run from the project root;
        // AppTestBase logs in index 0.
        String json = new String(Files.readAllBytes(Path.of("stubs/server/data.json")), StandardCharsets.UTF_8);
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("users").get(index).getAsJsonObject();
    }

    /** Stores the login of data.json's user, with the given session, as the login page would. */
    static void login(Context context, JsonObject user, String sessionid) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("uid", user.get("uid").getAsString())
                .putString("sessionid", sessionid)
                .putString("nickname", user.get("nickname").getAsString())
                .putString("username", user.get("username").getAsString())
                .putBoolean("login_state", true)
                .commit();
    }

    /** The urls of the requests queued since track(), and how many are not finished yet. */
    static final List<String> requested = new ArrayList<>();
    /**
     * Goes up on REQUEST_QUEUED and down on REQUEST_FINISHED, so zero means every request queued
     * since track has finished.
     */
    private static int pending;

    static void track() {
        requested.clear();
        pending = 0;
        // Each call adds one more listener without removing earlier ones; the static counters are
        // reset just above.
        App.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                requested.add(request.getUrl());
                pending++;
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                pending--;
            }
        });
    }

    /** Runs the main looper until every request queued has been answered and handled. */
    static void settle() throws InterruptedException {
        idleUntil(() -> pending == 0);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first runs posted callbacks, such as Volley delivering responses on the main
            // thread, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that turns true on the
            // last idle still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            // The sleep gives background threads, such as Volley's network dispatcher, time to
            // post their results before the next idle.
            Thread.sleep(10);
        }
    }

    /** The text of the last toast, whether made by Toast.makeText or with CustomToast's view. */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast whose view is a TextView is read from that view; any other toast falls back to
        // the text Robolectric recorded.
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed counts as none, so tests can assert a closed
        // dialog with assertNull.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
