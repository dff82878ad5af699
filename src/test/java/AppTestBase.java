/*
 * Robolectric base for the app tests: startHost resets the static jump and course state that tests
 * share through App and logs a user in. stopHost shuts the stub server down after each test.
 * Subclasses read server, app and user, which startHost fills in that order.
 */
import android.app.Application;

import com.google.gson.JsonObject;
import com.prisavan.App;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test: a fresh stub server that App.baseUrl points at, no jump pending, data.json's first
 * user logged in with the current session, and the app's requests tracked.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;
    protected Application app;
    protected JsonObject user;

    @Before
    public void startHost() throws Exception {
        server = StubServer.start();
        // Pointing baseUrl at this test's own server keeps the requests away from servers that
        // earlier tests stopped.
        App.baseUrl = server.url();
        App.jumpTab = -1;
        App.jumpExam = null;
        App.pendingCourse = null;
        App.featuredCourseId = -1;
        app = RuntimeEnvironment.getApplication();
        user = Host.user(0);
        Host.login(app, user, user.get("sessionid").getAsString());
        // track runs last, so requested and the pending count start empty for the test body.
        Host.track();
    }

    @After
    public void stopHost() {
        server.stop();
    }
}
