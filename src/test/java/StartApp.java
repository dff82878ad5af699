/*
 * Launches MainActivity the way the launcher would, under Robolectric, against an in-process
 * StubServer, then prints what the main screen shows: the titles of the visible bars in mainbar_rv
 * (marking the selected one), the fragment in main_content_fl, any dialog and toast text. It then
 * saves a PNG of the window. The base URL and the login are set before the activity is built. The
 * server is stopped in the finally block even when a step throws.
 */
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does, against the stub server, and prints the main screen:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            App.baseUrl = server.url();
            Application app = RuntimeEnvironment.getApplication();
            // Passes user 0's own sessionid; StubServer's /userInfo/checkUserOnline answers
            // errcode 10005 whenever the sent sessionid differs from the stored one.
            Host.login(app, Host.user(0), Host.user(0).get("sessionid").getAsString());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Robolectric's setup() runs create, start, postCreate, resume and visible, so the
            // views are laid out when get() returns, but the content fragment may not have been
            // added yet.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            // The fragment lookup further down dereferences the result without a null check, so it
            // relies on this wait.
            Host.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_content_fl) != null);

            RecyclerView bars = activity.findViewById(R.id.mainbar_rv);
            // getChildCount counts only the item views the RecyclerView has laid out, so bars
            // scrolled out of view are not printed.
            for (int i = 0; i < bars.getChildCount(); i++) {
                TextView title = bars.getChildAt(i).findViewById(R.id.item_bar_tv);
                System.out.println("bar: " + title.getText() + (title.isSelected() ? " (selected)" : ""));
            }
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_content_fl);
            System.out.println("main_content_fl: " + shown.getClass().getSimpleName());
            Dialog dialog = Host.shownDialog();
            System.out.println("dialog: " + (dialog == null ? "none" : dialog.getClass().getSimpleName()));
            System.out.println("toast: " + Host.toastText());

            View decor = activity.getWindow().getDecorView();
            // The decor view's size comes from the layout done by visible(); a zero width or
            // height would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target folder must already
            // exist or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: target/main-screen.png");
        } finally {
            server.stop();
        }
    }
}
